package com.calsatia.module_mine.model

/**
 * value is held as a String, not a number. account lists BlackDiamondBean entries.
 */
data class MyBlackDiamondBean(val value:String,//海贝
                              val account:List<BlackDiamondBean>) {
}
