/*
 * Single-method callback, so Kotlin lambdas can serve as barrage click listeners.
 */
package com.lanterel.common_base.view.barrage.adapter

/**
 * 点击弹幕的回调（BarrageView.Options.setClick(true)时才会回调）
 */
fun interface AdapterListener<T> {
    fun onItemClick(holder: BarrageAdapter.BarrageViewHolder<T>, item: T)
}
