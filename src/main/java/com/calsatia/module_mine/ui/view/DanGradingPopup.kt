/*
 * Popup for dan-grading gifts, with one of three layouts chosen by type. setType must run before
 * the popup is created, because getImplLayoutId reads type when inflating and initView reads it in
 * onCreate. Unlike the other popups, setType does not re-run initView. setGiftData fills one
 * shared adapter, which initView attaches to whichever list the chosen layout has.
 */
package com.calsatia.module_mine.ui.view

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.DanGradingAdpter
import com.calsatia.module_mine.model.GiftAllBean
import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.log.ZLogger

class DanGradingPopup(context: Context) : CenterPopupView(context) {

    var listener: OnXPopListener? = null

    // selects the layout: "myth", "gift" or the gift list shown with "getGift"
    private var type: String? = null
    private var level: String? = null
    private var ids: Int? = null

    override fun getImplLayoutId(): Int {
        // Any type other than "myth" or "gift" falls to the show layout, including "getGift" and
        // null.
        return when (type) {
            "myth" -> {
                R.layout.dan_grading_dialog
            }
            "gift" -> {
                R.layout.dan_grading_get_gift_dialog
            }
            else -> {
                R.layout.dan_grading_gift_show_dialog
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }


    private fun initView() {
        // "myth" and unknown types get no bindings. Only "getGift" wires a button, and only the
        // lists in "getGift" and "gift" are filled.
        when (type) {
            "getGift" -> {
                findViewById<RecyclerView>(R.id.re_listGift).apply {
                    layoutManager = GridLayoutManager(context, 3)
                    adapter = mAdapter
                    mAdapter.notifyDataSetChanged()
                }
                findViewById<Button>(R.id.btn_get).setOnClickListener {
                    listener?.let {
                        val bundle = Bundle()
                        ZLogger.e("领取奖励点击事件=================", ids.toString())
                        // ids!! throws unless setType ran first. This bundle carries only "ids",
                        // with no "type" key.
                        bundle.putInt("ids", ids!!)
                        it.onSetClick(bundle)
                    }
                    dismiss()
                }
            }
            "gift" -> {
                // level is joined into the label as text. For example, level "5" appears between
                // the two fixed parts, and a null level would show as "null".
                findViewById<TextView>(R.id.tv_giftGet).text = "达到" + level + "段位领取"
                findViewById<RecyclerView>(R.id.re_getGift).apply {
                    layoutManager = GridLayoutManager(context, 3)
                    adapter = mAdapter
                    mAdapter.notifyDataSetChanged()
                }
            }
            else -> {}
        }
    }

    private var giftList: List<GiftAllBean> = emptyList()
    /**
     * The adapter is lazy, so setGiftData before onCreate creates it early. The list bound later
     * then already holds the data.
     */
    private val mAdapter: DanGradingAdpter by lazy {
        DanGradingAdpter()
    }

    /**
     * The adapter's replaceData is what updates any list already on screen.
     */
    fun setGiftData(giftList: List<GiftAllBean>) {
        this.giftList = giftList
        mAdapter.apply {
            replaceData(giftList)
        }
    }

    fun setClickListener(listener: OnXPopListener) {
        this.listener = listener
    }

    fun setType(type: String, level: String,ids:Int) {
        this.ids = ids
        this.type = type
        this.level = level
    }


}
