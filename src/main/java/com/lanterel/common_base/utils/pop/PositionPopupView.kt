/*
 * XPopup popup whose layout is inflated and attached during construction, so its views can be
 * filled in before the popup is shown.
 */
package com.lanterel.common_base.utils.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lxj.xpopup.core.BasePopupView

/**
 * 自由定位的弹窗：内容放在顶部（isCenterHorizontal时水平居中）。
 * 和XPopup的PositionPopupView一样，布局在构造时就加载，所以显示之前也能findViewById设置数据
 */
open class PositionPopupView(context: Context) : BasePopupView(context) {

    private val implView: View = LayoutInflater.from(context).inflate(implLayoutId, this, false)

    init {
        addView(implView)
    }

    /**
     * 显示时把构造时加载的布局交给BasePopupView摆放
     */
    override fun createContentView(): View {
        // The view must leave this parent first, because BasePopupView adds it to another
        // container and a view can have only one parent.
        removeView(implView)
        return implView
    }
}
