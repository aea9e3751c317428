/*
 * Immutable banner record holding text, image, link and timestamp strings.
 */
package com.calsatia.module_home.model

data class BannerBean(
    val contents: String,
    val created_at: String,
    val id: Int,
    val img: String,
    val updated_at: String,
    val url: String
)
