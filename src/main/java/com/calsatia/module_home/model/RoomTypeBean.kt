/*
 * Immutable id and name pair; generated equals and hashCode use both.
 */
package com.calsatia.module_home.model

data class RoomTypeBean (val id:Int,val name:String)
