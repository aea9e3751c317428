/*
 * Immutable search result record holding a user's id, nickname, sex and is_follow value.
 */
package com.calsatia.module_home.model

data class SearchUser(val bright_num:String,val headimgurl:String,val id:Int,val is_follow:Int,val nickname:String,val sex:Int)
