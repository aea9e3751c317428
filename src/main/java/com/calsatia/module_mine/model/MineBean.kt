package com.calsatia.module_mine.model

/**
 * Profile summary of counters plus the nested user, which cannot be null.
 */
data class MineBean(val follow:Int,//关注
                    val fans:Int,//粉丝
                    val collect:Int,//点赞数
                    val cur_exp:Int,//经验值
                    val next_exp:Int,//下一级经验
                    val user:UserBean) {
}
