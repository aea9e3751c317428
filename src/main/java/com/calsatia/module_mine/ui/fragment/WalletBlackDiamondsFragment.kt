/*
 * Shows the wallet balance above two tabbed record pages, and runs Alipay binding, withdrawal and
 * diamond exchange through MineViewModel. lazyLoad injects the route argument and requests the
 * balance when typehz is "hz". startObserve sends each LiveData result to setLayout,
 * setAlipayResult, setData or setChangeData. Popups report back through onSetClick with a Bundle
 * whose "type" picks the request. Each request clears and refills the shared map. setLayout stores
 * payData and money, which the withdraw and exchange buttons read, so both buttons depend on a
 * finished balance load.
 */
package com.calsatia.module_mine.ui.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.ExchangeValueBean
import com.calsatia.module_mine.model.MyBlackDiamondBean
import com.calsatia.module_mine.ui.view.AlipayPopup
import com.calsatia.module_mine.ui.view.ExchangePopup
import com.calsatia.module_mine.vm.MineViewModel
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.view.NoViewPager

/*
 * 钱包钻石页面
 * */
class WalletBlackDiamondsFragment : BaseVMFragment<MineViewModel>(), OnXPopListener  {
    // 接收参数设置
    @JvmField
     var typehz: String? = null

    //fragment集合
    private val mFragments: MutableList<Fragment> = ArrayList()

    /**
     * Paired by index with mFragments: the first tab shows exchange records, the second withdraw
     * records.
     */
    private val mListTitle = arrayOf("兑换记录", "提现记录")

    override fun providerVMClass() = MineViewModel::class.java

    override fun getLayoutResId() = R.layout.fragment_mine_hz

    // 支付宝弹窗
    private val mAlipayPop: AlipayPopup by lazy {
        // Created on first access, and activity must be attached by then; initView touches both
        // popups while registering listeners.
        AlipayPopup(
            activity!!
        )
    }

    // 兑换页面弹窗
    private val mExchangePop: ExchangePopup by lazy {
        ExchangePopup(
            activity!!
        )
    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)// 这里接受参数
        // Creates the map that bindingAlipay, hzChangeMoney and exchangeDiamond reuse, so it must
        // exist before any popup callback arrives.
        map = LinkedHashMap()
        if (typehz == "hz") {
            mViewModel.myBlackDiamond()
        }
    }

    override fun initView() {
        // 初始化布局
        initLayout()
        // Both popups report to onSetClick, which tells them apart by the bundle's "type" value.
        mAlipayPop.setAlipayListener(this)
        mExchangePop.setExchangeListener(this)
    }

    /**
     * 初始化布局
     */
    private fun initLayout() {
        mFragments.add(RouterJump.goFragment("/mine/ExchangeRecordFragment"))
        mFragments.add(RouterJump.goFragment("/mine/WithdrawRecordFragment"))

        requireView().findViewById<NoViewPager>(R.id.hz_vp).run {
            setScrollEnabled(true) // 是否可以左右滑动
            adapter = BaseFragmentAdapter(childFragmentManager, mFragments, mListTitle.toList() as ArrayList<String>)
        }
        requireView().findViewById<SlidingTabLayout>(R.id.hz_tab_layout).run {
            // Attached after the pager's adapter is set, so the tabs can take their titles from
            // it.
            setViewPager(requireView().findViewById<NoViewPager>(R.id.hz_vp))
        }
        requireView().findViewById<NoViewPager>(R.id.hz_vp).run {
            currentItem = 0
        }
        requireView().findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            // Taps do nothing until setLayout has stored a balance result at least once.
            if (payData == null) return@setOnClickListener
            // Only the first account entry is checked. An empty username there means no Alipay
            // account is bound, so the binding popup opens instead of the withdraw screen.
            if (payData!!.account[0].accountAnd.username.isEmpty()) {
                toast(activity!!,"请先绑定支付宝")
                showAlipay()
            } else {
                val bundle = Bundle()
                // The withdraw screen gets the last loaded balance string and the bound account's
                // name and number.
                bundle.putString("value", money)
                bundle.putString("aliName", payData!!.account[0].accountAnd.username)
                bundle.putString("aliAccount", payData!!.account[0].accountAnd.account)
                RouterJump.goJump("/mine/WalletWithdrawActivity", bundle)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_change).setOnClickListener {
            showZsRecharge()
        }
    }

    /**
     * 处理响应
     */
    override fun startObserve() {
        super.startObserve()
        // 获取钱包余额
        mViewModel.mMyBlackDiamondBean.observe(this, Observer {
            setLayout(it)
        })

        //绑定支付宝账号
        mViewModel.mbindAccountBean.observe(this, Observer {
           setAlipayResult()
        })

        // 获取钻石
        mViewModel.mExchangeValueBean.observe(this, Observer {
            setData(it)
        })

        // 兑换成功
        mViewModel.mAccountExchangeBean.observe(this, Observer {
            setChangeData()
        })

        // 错误信息
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    private fun nextError(it: String?) {
        // Any request failure also ends the loading state before the message is shown.
        hideLoading()
        toast(activity!!, it!!)
    }

    //设置钱包信息
    var payData: MyBlackDiamondBean? = null
    private var listSize: Int = 0
    private var money: String = ""
    /**
     * Runs on every balance result, including the reloads after binding and after exchange, so
     * payData and money always hold the latest response.
     */
    private fun setLayout(it: MyBlackDiamondBean) {
        ZLogger.e("--->$it")
        requireView().findViewById<TextView>(R.id.tv_hznum).text = it.value
        listSize = it.account.size
        payData = it
        money = it.value
    }

    // 弹出绑定支付宝弹窗
    private fun showAlipay() {
        XPopup.Builder(activity).autoFocusEditText(false).asCustom(
            mAlipayPop
        ).show()
    }

    // 弹出兑换页面
    private fun showZsRecharge() {
        // The popup receives the current balance before it opens; money stays "" until the first
        // balance load.
        mExchangePop.setToalZuan(money)
        XPopup.Builder(activity).autoFocusEditText(true).asCustom(
            mExchangePop
        ).show()
    }

    /**
     * 弹窗绑定支付宝返回数据
     */
    override fun onSetClick(data: Any?) {
        // Only the keys needed for the given type are unwrapped. For example, type "hzchangeMoney"
        // with hznum "100" calls hzChangeMoney("100"). An unknown type does nothing.
        val bundle = data as Bundle
        val nameAlipay = bundle.getString("namealipay") //支付宝姓名
        val numAlipay = bundle.getString("numalipay") //支付宝账号
        val hzNum = bundle.getString("hznum")  //红钻返回
        val zsNum = bundle.getString("zsnum") //砖兑换
        val type = bundle.getString("type")
        when (type) {
            "alipay" -> {
                bindingAlipay(nameAlipay!!, numAlipay!!)
            }
            "hzchangeMoney" -> {
                //兑换需要传多少钱
                hzChangeMoney(hzNum!!)
            }
            "ConfirmChange" -> {
                exchangeDiamond(zsNum!!)
            }
        }
    }

    /**
     * 绑定支付宝
     */
    private fun bindingAlipay(name: String, account: String) {
        // Cleared first so that keys from an earlier request are not sent with this one.
        map.clear()
        map["channel"] = "alipay"
        map["username"] = name
        map["account"] = account
        mViewModel.bindAccount(map)
    }

    /**
     * 绑定支付宝返回：重新加载，提现按钮才知道已绑定
     */
    private fun setAlipayResult() {
        activity?.let {
            toast(it, "支付宝绑定成功")
        }
        // Reloads the balance so payData picks up the new username and the withdraw button opens
        // the withdraw screen.
        mViewModel.myBlackDiamond()
    }

    /**
     * 红钻兑换
     */
    private fun hzChangeMoney(hznum: String) {
        map.clear()
        map["money"] = hznum
        // The reply arrives through mExchangeValueBean, and setData passes its diamond value to
        // the exchange popup.
        mViewModel.exchangeValue(map)
    }

    /**
     * 获取钻石
     */
    private fun setData(it: ExchangeValueBean) {
        mExchangePop.setZuan(it.diamond)
    }

    /**
     * 兑换钻石
     */
    private fun exchangeDiamond(zsnum: String) {
        map.clear()
        map["money"] = zsnum
        // A successful reply arrives through mAccountExchangeBean, and setChangeData then
        // refreshes the balance.
        mViewModel.accountExchange(map)
    }

    /**
     * 兑换成功
     */
    private fun setChangeData() {
        mViewModel.myBlackDiamond()
        toast(activity!!, "钻石兑换成功")
    }

    /**
     * 接收eventbus消息
     */
    override fun onEventComing(eventCenter: EventCenter<Any>) {
        // Base handling runs first; this override adds only the balance reload.
        super.onEventComing(eventCenter)
        // 事件码为11时刷新钱包信息
        if (eventCenter.eventCode == 11) {
            mViewModel.myBlackDiamond()
        }
    }

    override fun isBindEventBusHere(): Boolean {
        return true
    }
}
