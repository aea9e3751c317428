package com.lanterel.common_base.utils.ry

import io.rong.imkit.DefaultExtensionModule

/**
 * 会话输入栏的自定义扩展模块，替换融云默认模块（RyAbout.setInputProvider）
 */
class HpExtensionModule : DefaultExtensionModule()
