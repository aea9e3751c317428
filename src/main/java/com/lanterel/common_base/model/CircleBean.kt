/*
 * Holds a mutable id, width, alpha and maxWidth, all set in the constructor.
 */
package com.lanterel.common_base.model

class CircleBean(
    var id: String,
    var width: Float,
    var alpha: Double,
    var maxWidth: Float

) {
    /**
     * Starts false for every new instance.
     */
    var isStartAnimate: Boolean = false
}
