/*
 * Immutable record of an item with its category name, colour and thumbnails, a description, a type
 * code and Int ctime and utime values.
 */
package com.calsatia.module_community.model

data class Data(
    val id: Int,
    val name: String,
    val catid: Int,
    val catname: String,
    val catcolor: String,
    val catthumb: String,
    val catthumbnail: String,
    val describe: String,
    val thumb: String,
    val type: Int,
    val token_url: String,
    val ctime: Int,
    val utime: Int
)
