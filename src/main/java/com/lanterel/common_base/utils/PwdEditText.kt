/*
 * Numeric password field capped at four characters that sends its full text to an optional
 * listener after every change.
 */
package com.lanterel.common_base.utils

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 4位数字密码输入框，每次输入变化回调OnTextChangeListener
 */
class PwdEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var listener: OnTextChangeListener? = null

    init {
        // The password variation hides the digits, and LengthFilter truncates any input beyond
        // four characters, pasted text included.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(4))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires for every edit, including the setText in clearText, so the listener also
                // receives an empty string; nothing is sent until a listener is set.
                listener?.onTextChange(s.toString())
            }
        })
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener) {
        this.listener = listener
    }

    fun clearText() {
        setText("")
    }

    interface OnTextChangeListener {
        fun onTextChange(text: String)
    }
}
