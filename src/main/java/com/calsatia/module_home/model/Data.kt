/*
 * Immutable item record with category fields, description text, thumbnail strings, a type code and
 * integer times.
 */
package com.calsatia.module_home.model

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
