/*
 * Runs a payment screen plus a RecyclerView playground. The two pay buttons set type, and when the
 * view model's payInfoBean emits, the observer reads type to hand the bean to WxPay or its payStr
 * to AliPay. AllPayResult is given this activity as its listener in initView, so a success reaches
 * onPaySul. The list gets a header, eight initial rows, a button that appends rows and three
 * buttons that smooth-scroll to the last position with different snap rules.
 */
package com.calsatia.phonelive.ui.activity

import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.TestAdapter
import com.calsatia.phonelive.vm.AppViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.model.PayInfoBean
import com.lanterel.common_base.pay.AliPay
import com.lanterel.common_base.pay.AllPayResult
import com.lanterel.common_base.pay.WxPay
import com.lanterel.common_base.utils.log.ZLogger
import android.widget.Button

class PayTestActivity : BaseVMActivity<AppViewModel>(), AllPayResult.OnPayResult {
    /**
     * Created lazily on first access in initView, where the header is added before data is set.
     */
    internal val mAdapter: TestAdapter by lazy { TestAdapter() }
    /**
     * Only 2 selects WxPay, and every other value, including the default 1, takes the AliPay
     * branch. It is read when payInfoBean emits, so the last button pressed before delivery
     * decides.
     */
    var type = 1
    var list = ArrayList<String>()

    override fun providerVMClass(): Class<AppViewModel> = AppViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_pay

    override fun initData() {
        setMap(mutableMapOf())
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            // WxPay receives the nullable bean as delivered, while AliPay receives only its
            // payStr.
            payInfoBean.observe(this@PayTestActivity, Observer<PayInfoBean?> {
                if (type == 2) {
                    WxPay.wxPay(this@PayTestActivity, it)
                } else {
                    AliPay.pay(this@PayTestActivity, it!!.payStr)
                }
            })
            errMsg.observe(this@PayTestActivity, Observer<String> {
            })
        }
    }

    fun setInfo(type: Int) {

    }

    override fun initBar() {
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_pay_ali).setOnClickListener {
            type = 1
            setInfo(type)
        }
        findViewById<Button>(R.id.btn_pay_wx).setOnClickListener {
            type = 2
            setInfo(type)
        }
        // Registers this activity with AllPayResult so it can call onPaySul.
        AllPayResult.setOnPayResultListener(this)

        val rv = findViewById<RecyclerView>(R.id.test_rv)
        rv.layoutManager = LinearLayoutManager(this)

        mAdapter.apply {
            // Passing the list's parent with attachToRoot false gives the header layout params
            // without attaching it, leaving placement to the adapter.
            addHeaderView(layoutInflater.inflate(R.layout.item_test, findViewById<RecyclerView>(R.id.test_rv).parent as ViewGroup, false))
            // The range 0..7 is inclusive, so eight rows are added.
            for (i in 0..7) {
                list.add("我是第${i}个条目")
            }
            replaceData(list)
        }
        rv.adapter = mAdapter
        findViewById<Button>(R.id.btn_add1).setOnClickListener {
            ZLogger.e("----->111")
        }
        findViewById<Button>(R.id.btn_add2).setOnClickListener {
            // The suffix is the size before adding, so with eight rows the new one ends in 8;
            // notifyDataSetChanged rebinds every row.
            mAdapter.data.add("我是新来的${mAdapter.data.size}")
            mAdapter.notifyDataSetChanged()
        }
        findViewById<Button>(R.id.btn_add3).setOnClickListener {
            val mScroller = object : LinearSmoothScroller(this) {
                // SNAP_TO_START aligns the target's top with the list's top.
                override fun getVerticalSnapPreference(): Int = SNAP_TO_START
            }

            // Targets itemCount minus one, the adapter's full row count, which can differ from the
            // data.size logged next.
            mScroller.targetPosition = mAdapter.itemCount - 1
            ZLogger.e(mAdapter.data.size)

            // The safe call skips the scroll if no layout manager is set.
            findViewById<RecyclerView>(R.id.test_rv).layoutManager?.startSmoothScroll(mScroller)
        }
        findViewById<Button>(R.id.btn_add4).setOnClickListener {
            val mScroller = object : LinearSmoothScroller(this) {
                // SNAP_TO_END aligns the target's bottom with the list's bottom.
                override fun getVerticalSnapPreference(): Int = SNAP_TO_END
            }

            mScroller.targetPosition = mAdapter.itemCount - 1
            ZLogger.e(mAdapter.data.size)

            findViewById<RecyclerView>(R.id.test_rv).layoutManager?.startSmoothScroll(mScroller)
        }
        findViewById<Button>(R.id.btn_add5).setOnClickListener {
            val mScroller = object : LinearSmoothScroller(this) {
                // SNAP_TO_ANY snaps from start or end depending on where the target currently sits
                // relative to the list.
                override fun getVerticalSnapPreference(): Int = SNAP_TO_ANY
            }

            mScroller.targetPosition = mAdapter.itemCount - 1
            ZLogger.e(mAdapter.data.size)

            findViewById<RecyclerView>(R.id.test_rv).layoutManager?.startSmoothScroll(mScroller)
        }
    }

    override fun onPaySul() {
        ZLogger.e("------>支付成功")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether or not a payment was started.
        AliPay.destroyJob()
    }
}
