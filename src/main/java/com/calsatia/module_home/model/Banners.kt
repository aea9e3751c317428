/*
 * Immutable banner entry holding jump settings, title, image and link strings, a nested Data
 * record and integer times.
 */
package com.calsatia.module_home.model

data class Banners(
    val id: Int,
    val jump_type: Int,
    val posid: Int,
    val tid: Int,
    val title: String,
    val image: String,
    val jumpurl: String,
    val data: Data,
    val extension: String,
    val start_time: Int,
    val end_time: Int,
    val ctime: Int
)
