/*
 * Holds the barrage queue and recycles ViewHolders for BarrageView. add() appends an Entry and
 * wakes the attached view. The view then calls obtain, which takes the head entry and binds it to
 * a cached or newly inflated holder. The view later returns the holder with recycle, or with
 * putBack when no line was free. Each holder carries its data, its type and a show count, and that
 * count travels back into the queue so repeats can be limited.
 */
package com.lanterel.common_base.view.barrage.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanterel.common_base.view.barrage.model.DataSource
import com.lanterel.common_base.view.barrage.ui.BarrageView
import java.util.LinkedList

/**
 * 弹幕适配器：add()的数据排队，由BarrageView按间隔取出，
 * 用getItemLayout()的布局和onCreateViewHolder()的ViewHolder显示；划出屏幕后ViewHolder按type复用
 */
abstract class BarrageAdapter<T : DataSource>(
    private var mAdapterListener: AdapterListener<T>?,
    private val mContext: Context
) {

    /**
     * 等待显示的弹幕，shown是已经显示过的次数（重复播放用）
     */
    private class Entry<T>(val data: T, var shown: Int)

    /**
     * FIFO queue: obtain polls from the head, add and recycle append at the tail, and putBack
     * reinserts at the head.
     */
    private val mPending = LinkedList<Entry<T>>()

    /**
     * 按type缓存划出屏幕的ViewHolder
     */
    private val mTypeCache = SparseArray<LinkedList<BarrageViewHolder<T>>>()

    private var mBarrageView: BarrageView? = null

    /**
     * 创建ViewHolder，root是getItemLayout()加载出来的布局
     */
    abstract fun onCreateViewHolder(root: View, type: Int): BarrageViewHolder<T>

    /**
     * 这条弹幕用的布局
     */
    abstract fun getItemLayout(t: T): Int

    fun setAdapterListener(adapterListener: AdapterListener<T>?) {
        this.mAdapterListener = adapterListener
    }

    /**
     * 添加一条弹幕
     */
    fun add(data: T) {
        mPending.add(Entry(data, 0))
        // With no view attached the entry just waits; a later setAdapter starts launching it.
        mBarrageView?.onDataAdded()
    }

    internal fun attach(barrageView: BarrageView?) {
        mBarrageView = barrageView
    }

    internal fun hasPending(): Boolean = mPending.isNotEmpty()

    /**
     * 取出下一条弹幕并绑定到一个ViewHolder（复用或新建）
     */
    internal fun obtain(parent: ViewGroup, clickable: Boolean): BarrageViewHolder<T>? {
        val entry = mPending.poll() ?: return null
        val type = entry.data.getType()
        // A cached holder of the same type is reused; the layout is inflated only when this type's
        // cache is empty.
        val holder = mTypeCache.get(type)?.poll()
            ?: onCreateViewHolder(
                LayoutInflater.from(mContext).inflate(getItemLayout(entry.data), parent, false),
                type
            )
        holder.mData = entry.data
        holder.mType = type
        // mShown counts the current showing, so an entry that was shown once before becomes 2
        // here.
        holder.mShown = entry.shown + 1
        holder.onBind(entry.data)
        if (clickable) {
            holder.itemView.setOnClickListener {
                // entry.data is captured, so the click reports this item; the next obtain replaces
                // the listener when the holder is reused.
                mAdapterListener?.onItemClick(holder, entry.data)
            }
        } else {
            holder.itemView.setOnClickListener(null)
            // setOnClickListener(null) still leaves the view clickable, so clickable is cleared
            // explicitly to let touches pass through.
            holder.itemView.isClickable = false
        }
        return holder
    }

    /**
     * 弹幕划出屏幕：ViewHolder放回缓存；again为true时这条弹幕重新排队
     */
    @Suppress("UNCHECKED_CAST")
    internal fun recycle(barrageViewHolder: BarrageViewHolder<*>, again: Boolean) {
        val holder = barrageViewHolder as BarrageViewHolder<T>
        // A holder without data has already been returned, so a repeated call does nothing.
        val data = holder.mData ?: return
        cacheHolder(holder)
        if (again) {
            // The show count is carried over, so BarrageView can compare it with the repeat limit
            // the next time this entry finishes.
            mPending.add(Entry(data, holder.mShown))
        }
        holder.mData = null
    }

    /**
     * 这次没能发出（没有空行）：ViewHolder放回缓存，弹幕放回队首，不算显示过
     */
    @Suppress("UNCHECKED_CAST")
    internal fun putBack(barrageViewHolder: BarrageViewHolder<*>) {
        val holder = barrageViewHolder as BarrageViewHolder<T>
        val data = holder.mData ?: return
        cacheHolder(holder)
        // mShown - 1 undoes the increment made in obtain, so a failed launch does not count as a
        // showing.
        mPending.addFirst(Entry(data, holder.mShown - 1))
        holder.mData = null
    }

    private fun cacheHolder(holder: BarrageViewHolder<T>) {
        var cache = mTypeCache.get(holder.mType)
        if (cache == null) {
            cache = LinkedList()
            mTypeCache.put(holder.mType, cache)
        }
        cache.add(holder)
    }

    /**
     * 一条弹幕的ViewHolder，onBind把数据显示到itemView上
     */
    abstract class BarrageViewHolder<T>(val itemView: View) {
        internal var mData: T? = null
        internal var mType = 0
        internal var mShown = 0

        abstract fun onBind(item: T)
    }
}
