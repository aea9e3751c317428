/*
 * Sends a WeChat Pay request built from a PayInfoBean, but only once WeChat is found installed and
 * the order has an app id.
 */
package com.lanterel.common_base.pay

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.PayInfoBean
import com.lanterel.common_base.utils.log.ZLogger

object WxPay {
    /**
     * 微信支付
     */
    fun wxPay(context: Context, info: PayInfoBean) {
        if (!isWxAvilible(context)) {
            toast(context, "请先安装微信")
            return
        }
        // An empty appid aborts with only a log entry, and no toast is shown.
        if (info.appid.isEmpty()) {
            ZLogger.e("数据为空")
            return
        }

        // The API object is created without an app id and registered with the order's appid just
        // before sending.
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(context, null)
        // 将该app注册到微信
        msgApi.registerApp(info.appid)
        val request = PayReq()
        request.appId = info.appid
        request.partnerId = info.partnerid
        request.prepayId = info.prepayid
        request.nonceStr = info.noncestr
        request.timeStamp = info.timestamp
        request.packageValue = info.`package`
        request.sign = info.sign
        // This only hands the request to WeChat; no payment result comes back through this method.
        msgApi.sendReq(request)
    }

    /**
     *判断有无安装微信
     */
    fun isWxAvilible(context: Context): Boolean {
        val packageManager = context.packageManager // 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0) // 获取所有已安装程序的包信息
        if (pinfo != null) {
            // Scans every installed package for an exact match on WeChat's package name; a null
            // list counts as not installed.
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

}
