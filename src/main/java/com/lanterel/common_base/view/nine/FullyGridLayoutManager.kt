/*
 * Turns off scrolling on both axes of a GridLayoutManager, so scroll gestures are left to the
 * enclosing scrollable page.
 */
package com.lanterel.common_base.view.nine

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 完全展开的网格：放在可滚动的页面里时，列表按内容撑开全部显示，自己不再滚动
 */
class FullyGridLayoutManager(
    context: Context?,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
