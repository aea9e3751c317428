/*
 * Callback that passes the clicked View to the implementer through onSetClick.
 */
package com.lanterel.common_base.utils.interfaces

import android.view.View

interface OnRoomXPopListener {
    fun onSetClick(view : View)
}
