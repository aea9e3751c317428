package com.calsatia

//打赏礼物数据
data class Gift(
    val enable: Int,
    val hot: Int,
    val id: Int,
    val img: String,
    val imgeffect: String,
    val is_play: Int,
    val is_public_play: Int,
    val name: String,
    val price: String,
    val sort: Int,
    val type: Int,
    var isSelector: Boolean = false,
    var isChecked:Boolean=false,
    var page:Int?=null,
    var isGift:String="1",
    var num:Int=0,
    val target: Int,
    val targetid: Int
)
