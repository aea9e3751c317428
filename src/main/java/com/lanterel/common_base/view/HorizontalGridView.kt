/*
 * ViewPager that shows data as pages of a fixed grid and draws its own page-indicator dots.
 * setAdapter passes the row and column counts to the nested Adapter. The Adapter builds each page
 * as a vertical LinearLayout of weighted horizontal rows and tracks the pages it has created, so
 * notifyDataSetChange can rebind them in place. initTab reserves room below the pages by growing
 * the bottom padding, and dispatchDraw paints the dots there; each page change invalidates the
 * view so the selected dot moves. The adapter never calls initTab, so callers must keep the page
 * count in step themselves.
 */
package com.lanterel.common_base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanterel.common_base.R
import com.lanterel.common_base.ext.dp2px

/**
 * 横向分页的网格（礼物、表情）：每页rows行columns列（布局属性hgv_row_count/hgv_column_count，默认2行4列），
 * 左右滑动翻页，页数多于1时底部显示页码圆点（initTab设置页数）
 */
class HorizontalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var mRows = DEFAULT_ROWS
    private var mColumns = DEFAULT_COLUMNS
    private var mTabCount = 0
    /**
     * Bottom padding from the layout, kept so initTab can add the dot strip on top of it again and
     * again without the padding growing on each call.
     */
    private val mBasePaddingBottom: Int
    private val mDotRadius = dp2px(3f).toFloat()
    private val mDotSpace = dp2px(8f)
    private val mTabHeight = dp2px(16f)
    private val mDotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalGridView)
            // coerceAtLeast(1) keeps pageSize positive, so getCount never divides by zero.
            mRows = a.getInt(R.styleable.HorizontalGridView_hgv_row_count, DEFAULT_ROWS).coerceAtLeast(1)
            mColumns = a.getInt(R.styleable.HorizontalGridView_hgv_column_count, DEFAULT_COLUMNS).coerceAtLeast(1)
            a.recycle()
        }
        mBasePaddingBottom = paddingBottom
        setWillNotDraw(false)
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                invalidate()
            }
        })
    }

    /**
     * 设置页数，多于1页时在底部显示圆点
     */
    fun initTab(pages: Int) {
        mTabCount = pages
        // Padding is recomputed from the base value each time, so initTab(3) followed by
        // initTab(1) restores the original bottom padding.
        setPadding(
            paddingLeft, paddingTop, paddingRight,
            mBasePaddingBottom + if (pages > 1) mTabHeight else 0
        )
        invalidate()
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        (adapter as? Adapter<*>)?.setGrid(mRows, mColumns)
        // The grid size must reach the adapter before ViewPager builds any pages; adapters of any
        // other type are passed on unchanged.
        super.setAdapter(adapter)
    }

    /**
     * 高度不固定时按页的内容撑开
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The first pass lets ViewPager measure itself; with an exact height nothing more is
        // needed.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return
        val childWidthSpec = MeasureSpec.makeMeasureSpec(
            (measuredWidth - paddingLeft - paddingRight).coerceAtLeast(0), MeasureSpec.EXACTLY
        )
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each page is measured with unlimited height to find its natural height, and the
            // tallest page sets the total.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight)
        }
        var total = height + paddingTop + paddingBottom
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // For example, pages 180px tall with no top padding and 16px bottom padding give
            // 196px, cut to 150px under an AT_MOST limit of 150.
            total = minOf(total, MeasureSpec.getSize(heightMeasureSpec))
        }
        // The second pass measures again with the fixed height, so the pages are laid out at that
        // size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(total, MeasureSpec.EXACTLY))
    }

    /**
     * 画页码圆点（不随页面滑动）
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Dots are drawn after the pages, so they stay on top of them.
        super.dispatchDraw(canvas)
        if (mTabCount <= 1) return
        // With 3 pages, a 3px radius and an 8px gap, the row is 2 * 8 + 3 * 6 = 34px wide.
        val totalWidth = (mTabCount - 1) * mDotSpace + mTabCount * 2 * mDotRadius
        // Adding scrollX keeps the dots fixed on screen while the ViewPager scrolls its content; x
        // starts at the centre of the first dot.
        var x = scrollX + (width - totalWidth) / 2f + mDotRadius
        // The dots are centred vertically in the strip that initTab added above the base bottom
        // padding.
        val y = height - mBasePaddingBottom - mTabHeight / 2f
        for (i in 0 until mTabCount) {
            mDotPaint.color = if (i == currentItem) DOT_SELECTED else DOT_NORMAL
            canvas.drawCircle(x, y, mDotRadius, mDotPaint)
            x += 2 * mDotRadius + mDotSpace
        }
    }

    /**
     * 一个格子的ViewHolder
     */
    class ViewHolder(val itemView: View)

    /**
     * 网格适配器：data按每页rows*columns个分页，每个格子用onBindItemLayout()的布局，
     * onBindViewHolder里currentPosition是格子在本页的位置，realPosition是在data里的位置
     */
    abstract class Adapter<T>(val data: List<T>) : PagerAdapter() {

        /**
         * These defaults apply until setGrid is called from HorizontalGridView.setAdapter.
         */
        private var mRows = DEFAULT_ROWS
        private var mColumns = DEFAULT_COLUMNS

        /**
         * 已创建的页面：页码 -> 页面
         */
        private val mPages = HashMap<Int, LinearLayout>()

        abstract fun onBindItemLayout(): Int

        abstract fun onBindViewHolder(
            holder: ViewHolder,
            t: T,
            currentPosition: Int,
            realPosition: Int,
            payloads: MutableList<Any>
        )

        internal fun setGrid(rows: Int, columns: Int) {
            mRows = rows
            mColumns = columns
        }

        private val pageSize: Int
            get() = mRows * mColumns

        /**
         * 数据变了：重新绑定已创建的页面，并更新页数
         */
        fun notifyDataSetChange() {
            // Pages are refilled first so visible pages show the new data; notifyDataSetChanged
            // then makes the pager recheck the page count and each page through getItemPosition.
            mPages.forEach { (position, page) -> fillPage(page, position) }
            notifyDataSetChanged()
        }

        /**
         * Ceiling division: 9 items at 8 per page give (9 + 7) / 8 = 2 pages, and empty data gives
         * 0.
         */
        override fun getCount(): Int = (data.size + pageSize - 1) / pageSize

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun getItemPosition(`object`: Any): Int {
            // Pages missing from the map are dropped; tracked pages stay unless their index now
            // lies past the last page, as happens when the data shrinks.
            val position = mPages.entries.firstOrNull { it.value === `object` }?.key ?: return POSITION_NONE
            return if (position < count) POSITION_UNCHANGED else POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LinearLayout(container.context)
            page.orientation = LinearLayout.VERTICAL
            fillPage(page, position)
            container.addView(page)
            // Recording the page lets notifyDataSetChange and getItemPosition find it later.
            mPages[position] = page
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
            // The map entry is removed only if it still points to this view, so a newer page
            // stored at the same index is kept.
            if (mPages[position] === `object`) mPages.remove(position)
        }

        /**
         * 按行列摆好一页的格子并绑定数据；最后一页不满时用空白补齐，保持列宽一致
         */
        private fun fillPage(page: LinearLayout, position: Int) {
            page.removeAllViews()
            val inflater = LayoutInflater.from(page.context)
            for (row in 0 until mRows) {
                // start is the data index of the row's first cell. Rows after the first stop once
                // the data runs out, but row 0 is always built, so a page with no items still
                // holds one row.
                val start = position * pageSize + row * mColumns
                if (start >= data.size && row > 0) break
                val rowLayout = LinearLayout(page.context)
                rowLayout.orientation = LinearLayout.HORIZONTAL
                for (column in 0 until mColumns) {
                    val current = row * mColumns + column
                    val real = position * pageSize + current
                    // Zero width with weight 1 splits the row evenly among mColumns cells.
                    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    if (real < data.size) {
                        val itemView = inflater.inflate(onBindItemLayout(), rowLayout, false)
                        rowLayout.addView(itemView, params)
                        // For page 1 of a 2 by 4 grid, the cell at row 1, column 2 has current 6
                        // and real 8 + 6 = 14.
                        onBindViewHolder(ViewHolder(itemView), data[real], current, real, ArrayList())
                    } else {
                        rowLayout.addView(Space(page.context), params)
                    }
                }
                page.addView(
                    rowLayout,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        }
    }

    companion object {
        private const val DEFAULT_ROWS = 2
        private const val DEFAULT_COLUMNS = 4
        private val DOT_SELECTED = Color.WHITE
        private val DOT_NORMAL = Color.parseColor("#66FFFFFF")
    }
}
