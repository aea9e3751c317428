package com.calsatia.module_mine.model

/**
 * value and money are whole Ints. Mutable isSelectors also takes part in equality.
 */
data class ItemBean(var isSelectors: Boolean = false,
                    val id:Int,
                    val value:Int,//海贝
                    val money:Int) {//人民币
}
