/*
 * Declares the single-method contract that each barrage item implements, exposing an integer type.
 */
package com.lanterel.common_base.view.barrage.model

/**
 * 弹幕数据，type决定弹幕的布局
 */
interface DataSource {
    fun getType(): Int
}
