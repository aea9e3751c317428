package com.lanterel.common_base.api.exception

/**
 * 异常状态码
 */
object ErrorStatus {
    //正常
    const val SUCCESS = 0
    // 未知错误
    var UNKNOWN_ERROR = 1002
    //服务器错误
    var SERVER_ERROR = 1003
    //网络错误
    var NETWORK_ERROR = 1004
    //API错误
    const val API_ERROR = 1005

    //在其他设备登录
    const val LOGINOUT = 101
}
