/*
 * Shows the chosen pictures as grid cells, plus one trailing add cell while fewer than selectMax
 * are chosen. The adapter keeps the caller's own list, so a delete here changes that list too. A
 * delete click removes the item, notifies the RecyclerView, then reports the old index and path.
 * The cell type depends only on whether the position equals the list size.
 */
package com.lanterel.common_base.view.nine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanterel.common_base.R
import com.luck.picture.lib.entity.LocalMedia

/**
 * 九宫格选图：已选图片后面跟一个"添加"格子（未满selectMax时），点添加回调onAddPicClick，
 * 点图片右上角删除时从列表移除并回调OnItemDelClickListener
 */
class GridImageAdapter(
    context: Context?,
    private val mOnAddPicClickListener: onAddPicClickListener
) : RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    /**
     * Null when no context was given; onCreateViewHolder then falls back to the parent's inflater.
     */
    private val mInflater: LayoutInflater? = context?.let { LayoutInflater.from(it) }
    private var list: MutableList<LocalMedia> = ArrayList()
    private var selectMax = 9
    private var mItemDelClickListener: OnItemDelClickListener? = null

    /**
     * 点击添加图片
     */
    interface onAddPicClickListener {
        fun onAddPicClick()
    }

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    /**
     * 保存的是调用方的列表本身，删除图片时会从这个列表里移除
     */
    fun setList(list: MutableList<LocalMedia>) {
        this.list = list
    }

    fun getData(): List<LocalMedia> = list

    fun setItemDelClickListener(listener: OnItemDelClickListener) {
        this.mItemDelClickListener = listener
    }

    /**
     * With selectMax 9, three pictures give four cells, the last being the add cell, and nine
     * pictures give nine cells with no add cell.
     */
    override fun getItemCount(): Int = if (list.size < selectMax) list.size + 1 else list.size

    override fun getItemViewType(position: Int): Int =
        if (isShowAddItem(position)) TYPE_CAMERA else TYPE_PICTURE

    /**
     * Only the position just after the last picture; when the list is full, getItemCount leaves
     * that position out, so it never shows.
     */
    private fun isShowAddItem(position: Int): Boolean = position == list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = mInflater ?: LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.item_nine_grid_image, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            //少于selectMax张，显示继续添加的图标
            holder.mImg.setImageResource(R.mipmap.icon_nine_add_pic)
            holder.mImg.setOnClickListener { mOnAddPicClickListener.onAddPicClick() }
            holder.mIvDel.visibility = View.INVISIBLE
        } else {
            holder.mIvDel.visibility = View.VISIBLE
            holder.mIvDel.setOnClickListener {
                // The position is read at click time rather than taken from the bound position,
                // because earlier deletes shift the rows.
                val index = holder.adapterPosition
                // 连点时位置可能已失效
                if (index != RecyclerView.NO_POSITION && index < list.size) {
                    val media = list[index]
                    list.removeAt(index)
                    notifyItemRemoved(index)
                    // Rebinds the rows from the removed index onward so their positions and the
                    // add cell refresh.
                    notifyItemRangeChanged(index, list.size + 1)
                    // A picture with no path is reported with an empty string.
                    mItemDelClickListener?.onItemDelClick(index, media.path ?: "")
                }
            }
            val media = list[position]
            // Shows the cropped file when the picture was cropped but not compressed, the
            // compressed file whenever it was compressed, and otherwise the original path.
            val path = when {
                media.isCut && !media.isCompressed -> media.cutPath // 裁剪过
                media.isCompressed || (media.isCut && media.isCompressed) -> media.compressPath // 压缩过
                else -> media.path // 原图
            }
            // Clears the add-cell click listener that a recycled holder may still carry.
            holder.mImg.setOnClickListener(null)
            Glide.with(holder.itemView.context)
                .load(path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mImg)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mImg: ImageView = view.findViewById(R.id.nine_iv_image)
        val mIvDel: ImageView = view.findViewById(R.id.nine_iv_del)
    }

    companion object {
        const val TYPE_CAMERA = 1
        const val TYPE_PICTURE = 2
    }
}
