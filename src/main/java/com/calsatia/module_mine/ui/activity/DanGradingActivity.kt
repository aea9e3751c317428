/*
 * Shows a set of rank tiers whose reward bags come from MineViewModel, and lets the user preview
 * or claim each tier's prizes through a popup. initData requests the bags, and startObserve sends
 * the result to setLayout. setLayout turns each bag into a flat prize list, picks the tier icon
 * from the status and attaches a click action. When a claim is made, the shared popup calls
 * onSetClick with a Bundle holding "ids", which sends a receive request; on success setData
 * fetches the bags again and shows a toast. The shared popup gets this activity as its listener in
 * initBar, so that must run before any claim can reach onSetClick.
 */
package com.calsatia.module_mine.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.GiftAllBean
import com.calsatia.module_mine.model.GiftBagBean
import com.calsatia.module_mine.ui.view.DanGradingPopup
import com.calsatia.module_mine.vm.MineViewModel
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.utils.interfaces.OnXPopListener

class DanGradingActivity : BaseVMActivity<MineViewModel>(), OnXPopListener {

    override fun providerVMClass(): Class<MineViewModel>? = MineViewModel::class.java
    override fun getLayoutResId(): Int = R.layout.activity_dan_grading
    /**
     * Only the id-taking setPopName overload uses this instance, which is the one registered as
     * the click listener.
     */
    private val popupWindow: DanGradingPopup by lazy { DanGradingPopup(this) }


    /**
     * Used for status 1 bags. It passes the bag id into the popup so that a claim can hand it back
     * through onSetClick.
     */
    private fun setPopName(ids: Int, type: String, name: String, list: List<GiftAllBean>) {
        popupWindow?.setGiftData(list)
        popupWindow?.setType(type, name, ids)
        XPopup.Builder(this)
            .autoFocusEditText(false)
            .asCustom(popupWindow)
            .show()
    }

    /**
     * Used for status 0 bags. A new popup is built on each call with id -1, and no click listener
     * is set on it here.
     */
    private fun setPopName(type: String, name: String, list: List<GiftAllBean>) {
        val popupWindow: DanGradingPopup by lazy { DanGradingPopup(this) }
        popupWindow?.setGiftData(list)
        popupWindow?.setType(type, name, -1)
        XPopup.Builder(this)
            .autoFocusEditText(false)
            .asCustom(popupWindow)
            .show()

    }

    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar(toolbar(this))
            .keyboardEnable(true)
            .init()
        popupWindow.setClickListener(this)
    }

    override fun initData() {
        map = LinkedHashMap()
        mViewModel.giftBagBean()
    }

    override fun initView() {

        // Opens a fresh popup of type "myth" with an empty name and id -1, and sets no gift data
        // on it.
        findViewById<ImageView>(R.id.im_sh).setOnClickListener {
            val popupWindow: DanGradingPopup by lazy { DanGradingPopup(this) }
            popupWindow?.setType("myth", "", -1)
            XPopup.Builder(this)
                .autoFocusEditText(false)
                .asCustom(popupWindow)
                .show()
        }
    }


    override fun startObserve() {
        super.startObserve()
        with(mViewModel) {
            mGiftBagBean.observe(this@DanGradingActivity) {
                setLayout(it)
            }
            mReceiveGiftBagBean.observe(this@DanGradingActivity) {
                setData()
            }

            errMsg.observe(this@DanGradingActivity) {
                nextError(it)
            }
        }
    }


    private fun nextError(errMsg: String?) {
        hideLoading()
        toast(this, errMsg!!)
    }

    /**
     * Runs on every bag result, including the refetch after a claim, so icons and click actions
     * are reset each time. A bag whose name matches none of the six tier names gets no icon or
     * action.
     */
    private fun setLayout(list: List<GiftBagBean>) {
        for (item in list) {

            // A new list is made for each bag, so each tier's click action keeps its own prizes.
            val datas = mutableListOf<GiftAllBean>()
            val data = GiftAllBean()
            datas.clear()
            if (item.prize.gifts != null) {
                for (ts in item.prize.gifts) {
                    val data1 = GiftAllBean()
                    data1.id = ts.id
                    data1.img = ts.img
                    data1.name = ts.name
                    data1.num = ts.num.toString()
                    datas.add(data1)
                }
            }
            if (item.prize.heads != null) {
                for (ts in item.prize.heads) {
                    val data1 = GiftAllBean()
                    data1.id = ts.id
                    data1.img = ts.img
                    data1.name = ts.name
                    data1.day = ts.day
                    datas.add(data1)
                }
            }
            // Only the part before the first dot is shown as the diamond count; for example,
            // "120.50" gives num "120". This entry uses id -1 and an empty img.
            if (item.prize.value.length>0) {
                val split = item.prize.value.split(".")
                item.prize.value
                data.id = -1
                data.name = "钻石"
                data.img = ""
                data.num = split[0]
                datas.add(data)
            }

            when (item.name) {
                "王者" -> {
                    setImage(item.status, this.findViewById(R.id.im_wz))
                    showPop(item.id, item.status, item.name, this.findViewById(R.id.im_wz), datas)
                }
                "白银" -> {
                    setImage(item.status, this.findViewById(R.id.im_by))
                    showPop(item.id, item.status, item.name, this.findViewById(R.id.im_by), datas)
                }
                "钻石" -> {
                    setImage(item.status, this.findViewById(R.id.im_zs))
                    showPop(item.id, item.status, item.name, this.findViewById(R.id.im_zs), datas)
                }
                "铂金" -> {
                    setImage(item.status, this.findViewById(R.id.im_bj))
                    showPop(item.id, item.status, item.name, this.findViewById(R.id.im_bj), datas)
                }
                "青铜" -> {
                    setImage(item.status, this.findViewById(R.id.im_qt))
                    showPop(item.id, item.status, item.name, this.findViewById(R.id.im_qt), datas)
                }
                "黄金" -> {
                    setImage(item.status, this.findViewById(R.id.im_hj))
                    showPop(item.id, item.status, item.name, this.findViewById(R.id.im_hj), datas)
                }
            }
        }
    }

    /**
     * Status 0 and 1 each have their own icon; every other status value falls through to the third
     * icon.
     */
    private fun setImage(status: Int, img: ImageView) {
        when (status) {
            0 -> img.setImageResource(R.mipmap.icon_wlqdw)
            1 -> img.setImageResource(R.mipmap.icon_dlqdw)
            else -> img.setImageResource(R.mipmap.icon_ylqdw)
        }
    }

    /**
     * Status 0 opens a preview popup of type "gift", and status 1 opens a "getGift" popup that
     * carries the bag id. For any other status the listener does nothing, and it replaces whatever
     * listener an earlier setLayout pass attached.
     */
    private fun showPop(id: Int, status: Int, name: String, img: ImageView, datas: List<GiftAllBean>) {
        when (status) {
            0 -> img.setOnClickListener { setPopName("gift", name, datas) }
            1 -> img.setOnClickListener { setPopName(id, "getGift", name, datas) }
            else -> img.setOnClickListener {  }
        }
    }


    /**
     * Only base_iv_back is handled here; any other view id is ignored.
     */
    fun click(v: View) {
        when (v.id) {
            R.id.base_iv_back -> finish()
        }
    }

    /**
     * The payload must be a Bundle, or the cast throws ClassCastException. If the "ids" key is
     * absent, getInt returns 0, and that 0 is sent as the id.
     */
    override fun onSetClick(data: Any?) {
        val bundle: Bundle = data as Bundle
        val ids: Int = bundle.getInt("ids")
        getAward(ids.toString())
    }

    /**
     * The map is cleared first, so the request carries only the "id" key, with the value as a
     * string.
     */
    private fun getAward(ids: String) {
        map.clear()
        map["id"] = ids
        mViewModel.receiveGiftBagBean(map)
    }

    /**
     * Fetching the bags again updates each tier's icon and click action to its new status after
     * the claim.
     */
    private fun setData() {
        mViewModel.giftBagBean()
        toast("领取成功")
    }
}
