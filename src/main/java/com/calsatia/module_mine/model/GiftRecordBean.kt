/*
 * One page of gift records: page number, total and GiftBean entries.
 */
package com.calsatia.module_mine.model

data class GiftRecordBean(val page:Int,
                          val total:Int,
                          val list:List<GiftBean>) {
}
