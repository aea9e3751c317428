/*
 * Declares one callback that receives the tapped ImageView plus optional extra data.
 */
package com.lanterel.common_base.utils.room

import android.widget.ImageView

interface OnGiftsListener {
    /**
     * 设置按钮点击
     */
    fun onSetGiftClick(view: ImageView, data: Any? = null)

}
