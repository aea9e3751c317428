/*
 * Combines a banner, a value, ItemBean entries and the available Paychannel options.
 */
package com.calsatia.module_mine.model

data class RechargeBean(
    val banner: String,
    val value: String,
    val item: List<ItemBean>,
    val paychannel: List<Paychannel>
)
