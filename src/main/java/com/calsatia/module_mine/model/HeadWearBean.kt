package com.calsatia.module_mine.model

/**
 * isSelectors is mutable and part of equals and hashCode, so toggling it changes equality.
 */
data class HeadWearBean(var isSelectors: Boolean = false,
                        val id:Int,
                        val name:String,//头像框
                        val img:String,
                        val select:Int,//1使用,0没有使用
                        val expire:String) {
}
