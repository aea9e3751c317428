/*
 * Lays out up to nine picture views as a grid whose cell size follows its width; all of them are
 * laid out if setIsShowAll(true) was called before setUrlList. setUrlList rebuilds the children.
 * It hands loading to the subclass's displayImage, or for a single picture to displayOneImage,
 * which may size that view through setOneImageLayoutParams. onMeasure and onLayout then read the
 * list size, the column count and the saved single-picture size.
 */
package com.lanterel.common_base.view.nine

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 九宫格图片：一张图按比例显示，四张图2x2，其余每行3张
 */
abstract class NineGridLayout : ViewGroup {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var spacing = 3f
    private var isShowAll = false
    private var urlList: List<String> = ArrayList()
    private var columns = 3
    private var oneWidth = 0
    private var oneHeight = 0

    fun setIsShowAll(isShowAll: Boolean) {
        this.isShowAll = isShowAll
    }

    fun setSpacing(spacing: Float) {
        this.spacing = spacing
    }

    fun setUrlList(urlList: List<String>) {
        // Empty URLs are dropped before the cap of nine, so they never take a slot; four pictures
        // use two columns to form a 2x2 grid.
        this.urlList = urlList.filter { it.isNotEmpty() }.let { if (isShowAll) it else it.take(9) }
        columns = if (this.urlList.size == 4) 2 else 3
        // The single-picture size from an earlier list is reset, so onMeasure falls back to half
        // the width until a new size is set.
        oneWidth = 0
        oneHeight = 0
        removeAllViews()
        this.urlList.forEachIndexed { i, url ->
            val imageView = RatioImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setOnClickListener { onClickImage(i, url, this.urlList, imageView) }
            addView(imageView)
            if (this.urlList.size == 1) {
                // Bound before its first layout, the grid has no width yet: the picture is sized once it has one.
                val showOne = { if (displayOneImage(imageView, url, width)) setOneImageLayoutParams(imageView, width / 2, width / 2) }
                // The parent check skips a posted call whose view was removed by a later
                // setUrlList.
                if (width > 0) showOne() else post { if (imageView.parent === this) showOne() }
            } else {
                displayImage(imageView, url)
            }
        }
        requestLayout()
    }

    fun setOneImageLayoutParams(imageView: RatioImageView, width: Int, height: Int) {
        oneWidth = width
        oneHeight = height
        imageView.layoutParams = LayoutParams(width, height)
        requestLayout()
    }

    /**
     * Splits the width left after the gaps evenly: 360 px with spacing 3 and 3 columns gives (360
     * - 6) / 3 = 118 px.
     */
    private fun cellSize(width: Int) = ((width - spacing * (columns - 1)) / columns).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        if (urlList.size == 1) {
            // Without a size set, the single picture is a square half the width on a side.
            val w = if (oneWidth > 0) oneWidth else width / 2
            val h = if (oneHeight > 0) oneHeight else w
            getChildAt(0)?.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
            height = h
        } else if (urlList.isNotEmpty()) {
            val cell = cellSize(width)
            for (i in 0 until childCount) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY))
            }
            // Rounds up: 5 pictures in 3 columns need 2 rows, and with 118 px cells the height is
            // 118 * 2 + 3 = 239.
            val rows = (urlList.size + columns - 1) / columns
            height = (cell * rows + spacing * (rows - 1)).toInt()
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Column and row come from the index; every child is measured to the same cell size,
            // so each step is one cell plus the gap.
            val left = ((i % columns) * (child.measuredWidth + spacing)).toInt()
            val top = ((i / columns) * (child.measuredHeight + spacing)).toInt()
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    protected abstract fun displayOneImage(imageView: RatioImageView, url: String, parentWidth: Int): Boolean

    protected abstract fun displayImage(imageView: RatioImageView, url: String)

    protected abstract fun onClickImage(i: Int, url: String, urlList: List<String>, iv: ImageView)
}
