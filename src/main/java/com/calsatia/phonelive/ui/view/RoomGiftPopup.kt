/*
 * Bottom popup that lets the user pick a gift, a count and one or more seat users in a room.
 * setData must run before the popup is created, because initView reads giftAboutBean and
 * mSeatInfoBean once, in onCreate. The gift grid adapter and the number popup report choices back
 * through this class's listener overrides, which store the selected gift id and image and show the
 * chosen count. Seat selection lives in each GiftSeatBean's isShow flag, shared by the per-seat
 * click, the select-all toggle and the send button.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.RoomGiftAdapter
import com.calsatia.phonelive.adapter.RoomGiftSeatAdapter
import com.calsatia.GiftAboutBean
import com.calsatia.GiftSeatBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.makeramen.roundedimageview.RoundedImageView
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.utils.room.OnGiftsListener
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.view.HorizontalGridView

class RoomGiftPopup(context: Context) :
    BottomPopupView(context), OnGiftsListener, OnXPopListener {
    var listener: OnGiftsListener? = null
    private var giftImageView: ImageView? = null
    private var giftUrl: String = ""
    /**
     * Set by onSetGiftClick for a bundle of type "id"; while empty, the send button stops with a
     * toast.
     */
    private var giftId: String = ""
    private var giftAboutBean: GiftAboutBean? = null
    /**
     * Starts empty, so initView skips the seat list setup if setData was never called.
     */
    private var mSeatInfoBean: List<GiftSeatBean> = ArrayList()
    /**
     * Lazy, so one number popup instance is reused each time it is shown.
     */
    private val mGiftNumPop by lazy { RoomGiftNumPopup(context) }
    private val mAdapter by lazy { RoomGiftSeatAdapter() }
    /**
     * Flipped only by the select-all row; single-seat clicks don't update it, so it can disagree
     * with the seats' isShow flags.
     */
    private var isAllShow = false
    override fun getImplLayoutId(): Int {
        return R.layout.pop_room_gift
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        if (giftAboutBean != null) {
            val myZS: TextView = findViewById(R.id.pop_room_tv_my_zs)
            myZS.text = giftAboutBean!!.diamond
            val giftList: HorizontalGridView = findViewById(R.id.pop_room_hg_gift_list)
            val giftAdapter = RoomGiftAdapter(giftAboutBean!!.gifts)
            giftList.initTab(Utils.getPageSize(giftAboutBean!!.gifts.size, 8))
            giftList.adapter = giftAdapter
            giftAdapter.setDialogListener(this)
            // The number popup's listener is set only in this branch, so without giftAboutBean its
            // choices never reach onSetClick.
            mGiftNumPop.setDialogListener(this)
        }
        if (mSeatInfoBean.isNotEmpty()) {
            val mUserSeatList: RecyclerView = findViewById(R.id.pop_room_rv_user_mai)
            val layoutManager = LinearLayoutManager(mUserSeatList.context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mUserSeatList.layoutManager = layoutManager
            mAdapter.replaceData(mSeatInfoBean)
            mAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as GiftSeatBean
                // Only seats with status 1 can be toggled; null or other statuses are ignored, and
                // the user's own seat is never selectable.
                if (data.status != null && data.status == 1) {
                    if (data.uid == RoomHelp.selfUserId.toString()) {
                        return@setOnItemClickListener
                    }
                    data.isShow = !data.isShow
                    mAdapter.notifyDataSetChanged()
                }
            }
            mUserSeatList.adapter = mAdapter
        }
        //全选用户
        val mChooseAll: RelativeLayout = findViewById(R.id.pop_room_rl_all_mai)
        mChooseAll.setOnClickListener {
            isAllShow = !isAllShow
            val heiLou: RoundedImageView = findViewById(R.id.room_gift_seat_all_bg)
            if (isAllShow) {
                heiLou.visibility = View.GONE
            } else {
                heiLou.visibility = View.VISIBLE
            }
            // return@forEach skips just the current seat, like continue, so the user's own seat
            // keeps its isShow value.
            mAdapter.data.forEach {
                if (it.status != null && it.status == 1) {
                    if (it.uid == RoomHelp.selfUserId.toString()) {
                        return@forEach
                    }
                    it.isShow = isAllShow
                }
            }
            mAdapter.notifyDataSetChanged()
        }
        val mGiftSend: TextView = findViewById(R.id.pop_room_tv_gift_send)
        mGiftSend.setOnClickListener {
            // Collects the uids of selected seats, each followed by a comma, e.g. seats 12 and 34
            // give "12,34,"; no selection gives an empty string.
            val stringBuffer = StringBuffer()
            mAdapter.data.forEach {
                if (it.isShow) {
                    stringBuffer.append(it.uid + ",")
                }
            }
            val seatUserId = stringBuffer.toString()
            // Recipients are checked before the gift, so with neither chosen only the recipient
            // toast shows.
            if (seatUserId.isEmpty()) {
                toast(context, "请选择送给谁~")
                return@setOnClickListener
            }
            if (giftId.isEmpty()) {
                toast(context, "请选择礼物~")
                return@setOnClickListener
            }
        }
        val mChooseNum: TextView = findViewById(R.id.pop_room_tv_choose_num)
        mChooseNum.setOnClickListener {
            XPopup.Builder(context)
                .atView(mChooseNum)
                .hasShadowBg(false)
                .asCustom(mGiftNumPop)
                .show()
        }
    }

    /**
     * Call before the popup is shown; values set after onCreate are not applied to the views.
     */
    fun setData(giftAboutBean: GiftAboutBean, mSeatInfoBean: List<GiftSeatBean>) {
        this.giftAboutBean = giftAboutBean
        this.mSeatInfoBean = mSeatInfoBean
        ZLogger.e(mSeatInfoBean)
    }

    fun setGiftListener(listener: OnGiftsListener) {
        this.listener = listener
    }

    override fun onSetGiftClick(view: ImageView, data: Any?) {
        giftImageView = view
        // The cast throws if data is not a Bundle, and the !! below throws if the expected key is
        // missing.
        data as Bundle
        // Any type other than "id" or "img" is ignored; giftImageView is still replaced.
        when (data.getString("type")) {
            "id" -> {
                giftId = data.getString("id")!!
            }
            "img" -> {
                giftUrl = data.getString("img")!!
            }
        }
    }

    override fun onSetClick(data: Any?) {
        data as Bundle
        when (data.getString("type")) {
            "num" -> {
                val mNum: TextView = findViewById(R.id.pop_room_tv_choose_num)
                // Shows the chosen count with an x prefix, e.g. "10" becomes "x10".
                mNum.text = "x" + data.getString("num")
            }
        }
    }

}
