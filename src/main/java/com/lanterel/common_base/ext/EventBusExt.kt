/*
 * Wraps an integer code, with null, a string or any object, in an EventCenter and posts it on the
 * default EventBus.
 */
package com.lanterel.common_base.ext

import com.lanterel.common_base.utils.EventCenter

import org.greenrobot.eventbus.EventBus

fun eventPost(code: Int) {
    org.greenrobot.eventbus.EventBus.getDefault().post(EventCenter(code, null))
}

fun eventPostData(code: Int, str: String) {
    org.greenrobot.eventbus.EventBus.getDefault().post(EventCenter(code, str))
}

fun eventPostAny(code: Int, any: Any) {
    EventBus.getDefault().post(EventCenter(code, any))
}
