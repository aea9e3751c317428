package com.lanterel.common_base.utils

import android.app.Application
import com.lanterel.common_base.api.Api
import java.util.Properties

/**
 * 读取随应用发布的配置文件 assets/app_config.properties
 */
object AppConfig {

    fun initConfig(application: Application) {
        val config = Properties()
        application.assets.open("app_config.properties").use { config.load(it) }
        Api.baseUrl = config.getProperty("base_url")
        Api.SOCKET_URL = config.getProperty("socket_url")
        //七牛上传地址
        Api.uploadHost = config.getProperty("upload_host")
        System.setProperty("qiniu.up.host", Api.uploadHost)
    }
}
