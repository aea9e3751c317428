/*
 * Callback whose optional payload defaults to null, so callers may omit it.
 */
package com.lanterel.common_base.utils.interfaces

interface OnXPopListener {
    fun onSetClick(data : Any? = null)
}
