/*
 * Immutable key and name pair; data class equality compares both values.
 */
package com.calsatia.module_home.model

data class HomeTagBean(val key:Int, val name:String)
