/*
 * Creates one TTAdManager lazily on the first get() call and shares it afterwards.
 */
package com.lanterel.common_base.utils.adv.config

import com.bytedance.sdk.openadsdk.TTAdManager

/**
 * 穿山甲广告管理器，全局一个
 */
object TTAdManagerHolder {

    private val manager by lazy { TTAdManager() }

    fun get(): TTAdManager = manager
}
