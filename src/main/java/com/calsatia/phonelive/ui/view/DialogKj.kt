package com.calsatia.phonelive.ui.view

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calsatia.GiftAboutBean
import com.calsatia.GiftSeatBean
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.RoomGiftAdapter
import com.calsatia.phonelive.adapter.RoomGiftSeatAdapter
import com.calsatia.phonelive.adapter.RoomPackGiftAdapter
import com.calsatia.phonelive.ui.activity.RoomActivity
import com.lxj.xpopup.XPopup
import com.makeramen.roundedimageview.RoundedImageView
import com.lanterel.common_base.ext.eventPostAny
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.RoomUserInfo
import com.lanterel.common_base.utils.CustomPopWindow
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.room.OnGiftsListener
import com.lanterel.common_base.view.HorizontalGridView

/**
 * 房间送礼面板：礼物/背包两页，选收礼人（房主+麦位）、礼物和数量，
 * 点击赠送发送事件8（touid、num、isGift、text、id、packall）给RoomActivity
 */
object DialogKj : OnGiftsListener, OnXPopListener {

    //剩余钻石（礼物页）或背包价值（背包页）
    var textView: TextView? = null
    var giftAboutBean: GiftAboutBean? = null
    //"0" 礼物，"1" 背包
    var isPack: String = "0"
    var pos: String = ""
    var giftId: String = ""
    var packId: String = ""

    private var num = "1"
    private var giftList: HorizontalGridView? = null
    private var numView: TextView? = null
    private var packAll: TextView? = null

    fun showGiftView(
        activity: Activity,
        view: View,
        bean: GiftAboutBean,
        seatList: ArrayList<GiftSeatBean>
    ): CustomPopWindow {
        giftAboutBean = bean
        num = "1"
        val layout = LayoutInflater.from(activity).inflate(R.layout.pop_room_gift, null)
        textView = layout.findViewById(R.id.pop_room_tv_my_zs)
        giftList = layout.findViewById(R.id.pop_room_hg_gift_list)
        numView = layout.findViewById(R.id.pop_room_tv_choose_num)
        numView?.text = "x$num"
        val tabGift = layout.findViewById<TextView>(R.id.pop_room_tv_tab_gift)
        val tabPack = layout.findViewById<TextView>(R.id.pop_room_tv_tab_pack)
        tabGift.setOnClickListener {
            isPack = "0"
            tabGift.isSelected = true
            tabPack.isSelected = false
            packAll?.visibility = View.GONE
            setGiftData()
        }
        tabPack.setOnClickListener {
            isPack = "1"
            tabGift.isSelected = false
            tabPack.isSelected = true
            packAll?.visibility = View.VISIBLE
            setPackData()
        }
        tabGift.isSelected = isPack == "0"
        tabPack.isSelected = isPack == "1"
        if (isPack == "0") setGiftData() else setPackData()

        //收礼人：房主和麦位上的用户
        val mAdapter = RoomGiftSeatAdapter()
        val mUserSeatList: RecyclerView = layout.findViewById(R.id.pop_room_rv_user_mai)
        mUserSeatList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mAdapter.replaceData(seatList)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as GiftSeatBean
            // 只有有人的麦位可以选择
            if (data.status == 1) {
                data.isShow = !data.isShow
                mAdapter.notifyDataSetChanged()
            }
        }
        mUserSeatList.adapter = mAdapter
        //全选用户
        var isAllShow = false
        layout.findViewById<RelativeLayout>(R.id.pop_room_rl_all_mai).setOnClickListener {
            isAllShow = !isAllShow
            layout.findViewById<RoundedImageView>(R.id.room_gift_seat_all_bg).visibility =
                if (isAllShow) View.GONE else View.VISIBLE
            mAdapter.data.forEach { if (it.status == 1) it.isShow = isAllShow }
            mAdapter.notifyDataSetChanged()
        }
        //数量
        val mGiftNumPop = RoomGiftNumPopup(activity)
        mGiftNumPop.setDialogListener(this)
        numView?.setOnClickListener {
            XPopup.Builder(activity)
                .atView(it)
                .hasShadowBg(false)
                .asCustom(mGiftNumPop)
                .show()
        }
        //赠送；背包页的"全部"把整个背包送出（packall）
        fun send(packall: String) {
            val users = mAdapter.data.filter { it.isShow && it.status == 1 }
            val id = if (isPack == "0") giftId else packId
            if (users.isEmpty()) {
                toast(activity, "请选择送给谁~")
                return
            }
            if (id.isEmpty() && packall == "0") {
                toast(activity, "请选择礼物~")
                return
            }
            RoomActivity.giftUserInfo = ArrayList(users.map { RoomUserInfo(it.uid, it.nickName) })
            eventPostAny(8, Bundle().apply {
                putString("touid", users.joinToString(",") { it.uid ?: "" })
                putString("num", num)
                putString("isGift", if (isPack == "0") "1" else "2")
                putString("text", if (isPack == "0") "gift" else "pack")
                putString("id", id)
                putString("packall", packall)
            })
        }
        layout.findViewById<TextView>(R.id.pop_room_tv_gift_send).setOnClickListener { send("0") }
        packAll = layout.findViewById(R.id.pop_room_tv_pack_all)
        packAll?.setOnClickListener { send("1") }
        packAll?.visibility = if (isPack == "1") View.VISIBLE else View.GONE
        return CustomPopWindow.PopupWindowBuilder(activity)
            .setView(layout)
            .enableBackgroundDark(true)
            .setAnimationStyle(R.style.AnimBottom)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    //礼物页
    private fun setGiftData() {
        val bean = giftAboutBean ?: return
        textView?.text = bean.diamond
        val adapter = RoomGiftAdapter(bean.gifts)
        adapter.setDialogListener(this)
        giftList?.initTab(Utils.getPageSize(bean.gifts.size, 8))
        giftList?.adapter = adapter
    }

    //背包页，送出后刷新背包数量
    fun setPackData() {
        if (isPack != "1") return
        val bean = giftAboutBean ?: return
        textView?.text = bean.pack_price
        bean.packs.forEach { it.isSelector = it.id.toString() == packId }
        val adapter = RoomPackGiftAdapter(bean.packs.toMutableList())
        adapter.setDialogListener(this)
        giftList?.initTab(Utils.getPageSize(bean.packs.size, 8))
        giftList?.adapter = adapter
    }

    override fun onSetGiftClick(view: ImageView, data: Any?) {
        val bundle = data as Bundle
        if (bundle.getString("type") == "id") {
            if (isPack == "0") {
                giftId = bundle.getString("id") ?: ""
                pos = bundle.getString("pos") ?: ""
            } else {
                packId = bundle.getString("id") ?: ""
            }
        }
    }

    override fun onSetClick(data: Any?) {
        val bundle = data as Bundle
        if (bundle.getString("type") == "num") {
            num = bundle.getString("num") ?: "1"
            numView?.text = "x$num"
        }
    }
}
