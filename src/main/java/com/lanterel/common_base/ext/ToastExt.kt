package com.lanterel.common_base.ext

import android.content.Context
import android.widget.Toast

/** 借助Kotlin的扩展函数, 针对Context类增加一系列简写方法，方便我们弹出Toast */
fun Context.toast(content: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(applicationContext, content, duration).show()

/** 借助Kotlin的扩展函数, 针对Context类增加一系列简写方法，方便我们弹出Toast */
fun Context.toast(id: Int, duration: Int = Toast.LENGTH_SHORT) = toast(getString(id), duration)

/** 借助Kotlin的扩展函数, 针对Context类增加一系列简写方法，方便我们弹出Toast */
fun Context.longToast(content: String) = toast(content, Toast.LENGTH_LONG)

/** 借助Kotlin的扩展函数, 针对Context类增加一系列简写方法，方便我们弹出Toast */
fun Context.longToast(id: Int) = toast(id, Toast.LENGTH_LONG)

/** 借助Kotlin的扩展函数, 针对Any类增加一系列简写方法，方便我们弹出Toast */
fun Any.toast(context: Context, content: String, duration: Int = Toast.LENGTH_SHORT) =
    context.toast(content, duration)

/** 借助Kotlin的扩展函数, 针对Any类增加一系列简写方法，方便我们弹出Toast */
fun Any.toast(context: Context, id: Int, duration: Int = Toast.LENGTH_SHORT) = context.toast(id, duration)

/** 借助Kotlin的扩展函数, 针对Any类增加一系列简写方法，方便我们弹出Toast */
fun Any.longToast(context: Context, content: String) = context.longToast(content)

/** 借助Kotlin的扩展函数, 针对Any类增加一系列简写方法，方便我们弹出Toast */
fun Any.longToast(context: Context, id: Int) = context.longToast(id)
