package com.calsatia.phonelive.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.pay.AllPayResult
import com.lanterel.common_base.utils.log.ZLogger

/**
 * 微信支付结果回调页：微信把支付结果送到 包名.wxapi.WXPayEntryActivity
 * 支付成功通知 AllPayResult，然后关闭
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, null)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        ZLogger.e("微信支付结果：${resp?.errCode}")
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                0 -> AllPayResult.onPayResult?.onPaySul()
                -2 -> toast("支付已取消")
                else -> toast("支付失败")
            }
        }
        finish()
    }
}
