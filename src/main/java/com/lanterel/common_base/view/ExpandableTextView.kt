/*
 * TextView subclass whose setContent shows the given text; a null content leaves the view empty.
 */
package com.lanterel.common_base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 动态正文（community_et_list_content）：setContent 显示动态的文字
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setContent(content: String?) {
        text = content
    }
}
