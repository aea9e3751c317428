package com.lanterel.common_base.api

/**
 * 服务器地址：baseUrl、SOCKET_URL由AppConfig从配置文件读取
 */
object Api {
    var baseUrl = ""
    var SOCKET_URL = ""
    //七牛上传地址，上传的文件也从这里取
    var uploadHost = ""
    const val ryKey = "YOUR_RY_APP_KEY"

    //用户协议
    val loginUrl get() = baseUrl + "h5/agreement"

    //平台协议
    val ruleUrl get() = baseUrl + "h5/rule"

    //充值说明
    fun getRechargeUrl() = baseUrl + "h5/recharge"
}
