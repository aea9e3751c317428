/*
 * Holds a named region together with its list of City entries.
 */
package com.lanterel.common_base.model

data class AddressBean(
    val city: ArrayList<City>,
    val name: String
)
