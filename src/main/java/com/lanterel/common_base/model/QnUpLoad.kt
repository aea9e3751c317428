/*
 * Pairs an upload key with the Qiniu ResponseInfo and JSON reply, and prints all three in
 * toString.
 */
package com.lanterel.common_base.model

import com.qiniu.android.http.ResponseInfo
import org.json.JSONObject

data class QnUpLoad(
    val key: String,
    val info: ResponseInfo,
    val json: JSONObject
) {
    override fun toString(): String = "QnUpLoad(key='$key', info=$info, json=$json)"
}
