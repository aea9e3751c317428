/*
 * Single-method callback for an event that carries no arguments.
 */
package com.lanterel.common_base.utils.interfaces

interface OnComListener {

    fun onComClick()

}
