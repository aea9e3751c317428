/*
 * Recharge screen: it asks the view model for recharge options, shows them in a two-column grid
 * and lets the user pick one amount and one payment channel, WeChat or Alipay. The chosen item id
 * and channel live in id and paychannel, where an empty string means nothing is chosen. Pressing
 * recharge sends both to the view model, and the order it returns reaches the matching payment
 * wrapper through the LiveData observers set in startObserve. After a successful payment, onPaySul
 * reloads the options. Back presses go through backGo, which returns to a room when the screen was
 * opened with enterCome "room".
 */
package com.calsatia.module_mine.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.RechargeItemAdapter
import com.calsatia.module_mine.model.ItemBean
import com.calsatia.module_mine.model.RechargeBean
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.back
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.model.PayInfoBean
import com.lanterel.common_base.pay.AliPay
import com.lanterel.common_base.pay.AllPayResult
import com.lanterel.common_base.pay.WxPay
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils

class WalletRechargeActivity : BaseVMActivity<MineViewModel>(),
    BaseQuickAdapter.OnItemClickListener, AllPayResult.OnPayResult {
    override fun providerVMClass() = MineViewModel::class.java

    /**
     * Filled from the "enterCome" intent extra by ARouter.inject in initBar; only the exact value
     * "room" changes what back does.
     */
    @JvmField
    var enterCome: String? = null

    private val mAdapter: RechargeItemAdapter by lazy { RechargeItemAdapter() }
    /**
     * Empty while no channel is selected, otherwise "wxpay.app" or "alipay.app"; the recharge
     * button refuses to continue while it is empty.
     */
    private var paychannel: String = ""
    /**
     * Id of the selected amount item. It is set to the first item when data arrives and changes on
     * each tap, and stays "" until data loads.
     */
    private var id: String = ""
    override fun getLayoutResId(): Int {
        return R.layout.activity_wallet_recharge
    }

    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar?.titleBar(toolbar())!!
            .keyboardEnable(true)
            .init()
        title().text = "充值"
    }

    override fun initData() {
        // The shared request map is created once here, then cleared and refilled for each recharge
        // request.
        map = LinkedHashMap()
        mViewModel.rechargeBean()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.re_list).apply {
            layoutManager = GridLayoutManager(this@WalletRechargeActivity, 2)
            mAdapter.setOnItemClickListener(this@WalletRechargeActivity)
            adapter = mAdapter
            mAdapter.notifyDataSetChanged()
        }
        // The two channel rows act as exclusive toggles. Example: Alipay selected, tap WeChat, so
        // Alipay turns off, WeChat turns on and paychannel becomes "wxpay.app". Tap WeChat again
        // and it turns off and paychannel goes back to "".
        findViewById<RelativeLayout>(R.id.re_wechat).setOnClickListener {
            if (findViewById<RelativeLayout>(R.id.re_alipay).isSelected){
                findViewById<RelativeLayout>(R.id.re_alipay).isSelected = false
            }

            findViewById<RelativeLayout>(R.id.re_wechat).isSelected= !findViewById<RelativeLayout>(R.id.re_wechat).isSelected
            paychannel=if (findViewById<RelativeLayout>(R.id.re_wechat).isSelected) "wxpay.app" else ""




        }
        findViewById<RelativeLayout>(R.id.re_alipay).setOnClickListener {
            if (findViewById<RelativeLayout>(R.id.re_wechat).isSelected){
                findViewById<RelativeLayout>(R.id.re_wechat).isSelected = false
            }

            findViewById<RelativeLayout>(R.id.re_alipay).isSelected= !findViewById<RelativeLayout>(R.id.re_alipay).isSelected
            paychannel=if (findViewById<RelativeLayout>(R.id.re_alipay).isSelected) "alipay.app" else ""


        }
        findViewById<Button>(R.id.btn_recharge).setOnClickListener {
            // The channel is checked before the item id; with a channel but no loaded item, the
            // tap does nothing and shows no message.
            if (paychannel.isEmpty()){
                toast(this, "请选择支付方式")
            }else{
                if (id.isNotEmpty()){
                    // Clearing first keeps keys from an earlier request out of this one.
                    map.clear()
                    map["id"]=id
                    map["paychannel"]=paychannel

                    // paychannel can only be one of the two non-empty values here, so the else
                    // branch is the Alipay request.
                    if (paychannel=="wxpay.app"){
                        mViewModel.doRechargeWxpay(map)

                    }else{
                        mViewModel.doRechargeAlipay(map)

                    }

                }
            }
        }
        // Registers this activity so that onPaySul is called when a payment reports success.
        AllPayResult.setOnPayResultListener(this)
        findViewById<TextView>(R.id.tv_rule).setOnClickListener {
            RouterJump.goJump("/app/HpWebActivity",Bundle().apply {
                putString("url", Api.getRechargeUrl())
            })
        }


    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mRechargeBean.observe(this, Observer { rechargeBean ->
            setLayout(rechargeBean)

        })

        mViewModel.mDoRechargeWxpayBean.observe(this, Observer {
            setWxLayout(it)

        })
        mViewModel.mDoRechargeAlipayBean.observe(this, Observer {
            setAliLayout(it)

        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    /**
     * Hides the loading indicator first so a failed request does not leave it on screen, then
     * shows the message.
     */
    private fun nextError(it: String?) {
        hideLoading()
        toast(this, it!!)
    }

    private fun setLayout(rechargeBean: RechargeBean) {
        findViewById<ImageView>(R.id.im_banner).chAllDisplayImage(this,rechargeBean.banner)
        findViewById<TextView>(R.id.tv_num).text=rechargeBean.value
        // Preselects the first item. Example: items [a, b, c] give a.isSelectors = true, b and c
        // false, and id = a.id. An empty list leaves id at its previous value.
        rechargeBean.item.forEachIndexed { index, itemBean ->
            itemBean.isSelectors=index==0
            if(index==0){
                id=itemBean.id.toString()
            }

        }
        mAdapter.replaceData(rechargeBean.item)
    }

    private fun setWxLayout(it: PayInfoBean) {
        // The WeChat wrapper takes the whole PayInfoBean, while Alipay below receives only its
        // payStr.
        WxPay.wxPay(this,it)

    }
    private fun setAliLayout(it: PayInfoBean) {
        AliPay.pay(this,it.payStr)

    }

    fun click(v: View) {
        when (v.id) {
            R.id.base_iv_back -> backGo()

        }
    }

    /**
     * Single selection: clear every flag, mark the tapped item, remember its id, then redraw the
     * whole grid so the old highlight disappears.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val itemb=adapter?.getItem(position)as ItemBean
        mAdapter.data.forEach {
            it.isSelectors=false
        }
        itemb.isSelectors=true
        id=itemb.id.toString()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Reloads the recharge data so the shown value and items refresh, then posts event code 10 and
     * shows a success toast.
     */
    override fun onPaySul() {
        mViewModel.rechargeBean()
        eventPost(10)
        toast("支付成功")

    }

    private fun backGo() {
        // Only enterCome equal to "room" leads back to the room activity; null or any other value
        // just closes this screen.
        if (enterCome != null && enterCome == "room") {
            Utils.goRoomActivity(this@WalletRechargeActivity, back())
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //复写此方法判断keyCode和KeyEvent，keyCode可以判断是那个按键，然后KeyEvent比较玄乎，反正也可以获取一些信息。
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            backGo()
            // Returning true consumes the back key, so the default back handling does not also
            // finish the activity; other keys fall through below.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
