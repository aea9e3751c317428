/*
 * Singleton wrapper over one private SharedPreferences file, looked up through the application
 * context on every access.
 */
package com.lanterel.common_base.utils

import android.content.Context
import android.content.SharedPreferences
import com.lanterel.common_base.app.LibApplication

/**
 * SharedPreferences工具：getString默认返回""
 */
class SpUtils private constructor() {

    private val sp: SharedPreferences
        get() = LibApplication.CONTEXT.getSharedPreferences("hp_sp", Context.MODE_PRIVATE)

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun put(key: String, value: Any?) {
        sp.edit().apply {
            // Boolean and Int keep their types; any other value is stored as its toString(), so a
            // Long reads back through getString, and null removes the key.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                else -> putString(key, value?.toString())
            }
        }.apply()
    }

    fun clear() {
        sp.edit().clear().apply()
    }

    companion object {
        /**
         * Exposed to Java as instanceOf() and getInstance(), which both return the same lazily
         * created object.
         */
        @get:JvmName("instanceOf")
        val instance: SpUtils by lazy { SpUtils() }

        @JvmStatic
        fun getInstance(): SpUtils = instance
    }
}
