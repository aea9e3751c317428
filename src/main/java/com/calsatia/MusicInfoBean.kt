/*
 * Value holder whose fields are all read-only except isSelected.
 */
package com.calsatia

data class MusicInfoBean (
        val ctime: Long,
        val enable: Int,
        val id: Int,
        val ismy: Int,
        val music_size: String,
        val name: String,
        val path: String,
        val singer: String,
        val type: Int,
        val upload_user: String,
        val utime: Long,
        var isSelected :Boolean  = false)
