package com.lanterel.common_base.ext

fun getPicNamePath(path: String): String? {
    val name = path.substringAfterLast('/').substringAfterLast(':')
    return if (name.isEmpty()) null else "img/${System.currentTimeMillis()}_$name"
}
