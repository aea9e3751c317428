/*
 * Runs a live voice room: a four-column seat grid, a scrolling message list with a notice header,
 * an owner panel with its own emoji view and voice ring, and bottom controls for chat, gifts,
 * emoji props, music and the mic. User actions fill the inherited request map and call
 * RoomViewModel. The LiveData results observed in startObserve redraw the seats and owner panel,
 * and often re-request seats and broadcast a RoomMessageBean through RoomHelp so other members
 * refresh too. Incoming channel messages are dispatched by messageType, peer commands by their
 * text and socket frames by their integer code, each on the UI thread. Room-wide state such as
 * nowRoomId, the seat screen positions and the music list lives in statics that finish resets.
 */
package com.calsatia.phonelive.ui.activity

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.gyf.cactus.callback.CactusCallback
import com.gyf.cactus.ext.cactus
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.RoomMsgAdapter
import com.calsatia.phonelive.adapter.RoomSeatAdapter
import com.calsatia.EmjDetailBean
import com.calsatia.EmjInfoBean
import com.calsatia.GiftAboutBean
import com.calsatia.GiftSeatBean
import com.calsatia.MusicBean
import com.calsatia.MusicInfoBean
import com.calsatia.PushBean
import com.calsatia.SeatInfoBean
import com.calsatia.SendGiftsBean
import com.calsatia.SocketBean
import com.calsatia.UserListBean
import com.calsatia.phonelive.ui.activity.game.GameLolActivity
import com.calsatia.phonelive.ui.view.BarrageViewSetting
import com.calsatia.phonelive.ui.view.DialogKj
import com.calsatia.phonelive.ui.view.GiftFlyDialog
import com.calsatia.phonelive.ui.view.RoomEmjPopup
import com.calsatia.phonelive.ui.view.RoomGiftPopup
import com.calsatia.phonelive.ui.view.RoomMusicPopup
import com.calsatia.phonelive.ui.view.RoomSendPopup
import com.calsatia.phonelive.ui.view.RoomSettingPopup
import com.calsatia.phonelive.ui.view.RoomUserDialogPopup
import com.calsatia.phonelive.ui.view.RoomUserListPopup
import com.calsatia.phonelive.vm.RoomViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPermission
import com.opensource.svgaplayer.SVGAParser
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllDisplayGifImage
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.dp2px
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.eventPostData
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.AllPathBean
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.model.RoomMessageBean
import com.lanterel.common_base.model.RoomUserInfo
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.CustomPopWindow
import com.lanterel.common_base.utils.DiscussionAvatarView
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.OnRoomXPopListener
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.interfaces.RtcAndRtmHelpListener
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.utils.room.GifPlayHelp
import com.lanterel.common_base.utils.room.OrderFuncUtils
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.utils.room.ScreenListener
import com.lanterel.common_base.view.barrage.adapter.AdapterListener
import com.lanterel.common_base.view.barrage.adapter.BarrageAdapter
import com.lanterel.common_base.view.barrage.ui.BarrageView
import com.lanterel.common_base.view.floatingview.FloatingView
import com.lanterel.common_base.view.pop.ComBottomPopup

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_room_about.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.log10

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own listener for popups, seat clicks and the RTC, RTM and socket callbacks
 * registered through RoomHelp.setRtcListener. The volume, peer, channel and socket handlers and
 * goHomeLeft all post their view work with runOnUiThread, so they can be called from other
 * threads.
 */
class RoomActivity : BaseVMActivity<RoomViewModel>(), OnXPopListener, RtcAndRtmHelpListener,
    BaseQuickAdapter.OnItemClickListener, OnRoomXPopListener {


    /**
     * Room, owner (master) and current-user data for this screen, exposed as a plain Java field.
     * Most methods do nothing when it is null, but several paths dereference it with !! and throw
     * instead, among them the send branch of onSetClick, event 22, the gift message builders and
     * the admin peer commands.
     */
    @JvmField
    var roomBean: RoomBean? = null

    private var gson: Gson? = null

    /**
     * Set by setFollow when the followed uid equals the room id, then read by setFollowUi to
     * refresh only the owner's charm value instead of every seat.
     */
    var isFollowRoom = false
    private var isOpenMai = false
    /**
     * Starts as user.is_speak == 1 and is updated by isOnSeatGo and the roomOpenSpeak and
     * roomCloseSpeak peer commands; setSendMessage refuses to open the input popup while it is
     * true.
     */
    private var isSpeak = false
    /**
     * Written only by setUiMaiState. Together with isHome it decides whether the emoji button is
     * shown and whether setSeatState lets the talk button toggle.
     */
    private var isSeatUp = false
    /**
     * True when the current user is the room master; set once in initView. The owner gets no
     * seat-join or collect button and is shown through the owner panel rather than a seat index.
     */
    private var isHome = false
    private var isRef = -1
    /**
     * Gift source copied in from event 8. With "1", refreshGift shows the diamond balance; with
     * any other value it shows the backpack price. With "2" it also reloads the backpack data and
     * closes the window when the backpack is empty.
     */
    private var isGift = "1"
    /**
     * Uid to preselect as gift recipient in showGift, or -1 for none. Set by the "sendGift" popup
     * action and reset when the gift window is dismissed.
     */
    private var selectorUid = -1

    private var toUidList = ""
    /**
     * Quantity from the last event 8 gift request; read only when the prize message is built in
     * sendGiftSul.
     */
    private var giftNum = ""
    /**
     * Uid searched for in the user list. When it is empty, setUserList opens the popup; otherwise
     * setUserList only replaces the popup's data.
     */
    private var isSearchUid = ""
    private var screenListener: ScreenListener? = null
    /**
     * Index of the last clicked seat, -1 until the first click. The bottom popup's join and lock
     * actions use it, and setMai is only sent for a position of 0 or more.
     */
    private var seatPosition = -1
    private var userId = -1
    private var userName = ""
    /**
     * False while the owner has locked this user's mic. It starts from user.is_sound == 0 and is
     * updated by isOnSeatGo and the sound peer commands; setSeatState refuses to toggle the talk
     * button while it is false.
     */
    private var isCanOpenMai = true
    /**
     * Becomes true only on socket frame code 200. Until then, goMai shows a wait toast and sends
     * nothing.
     */
    private var isComplete = false

    companion object {
        /**
         * Shared screen position passed to every GiftFlyDialog that sendGiftSul creates;
         * getGiftMsg uses its own array, filled from the gift button, instead.
         */
        var location:IntArray= IntArray(2)
        /**
         * Recipients of the gift being sent. sendGiftSul reads it with !! in the multi-gift and
         * prize branches, so it must be set before such a result arrives.
         */
        var giftUserInfo: ArrayList<RoomUserInfo>? = null
        /**
         * Music list shared across instances. setMusicPop only asks the server when it is empty,
         * and finish clears it.
         */
        var musicList = mutableListOf<MusicInfoBean>()
    }

    /**
     * Gift window currently open, or null. showGift's dismiss listener sets it back to null, so
     * the dismiss calls elsewhere do nothing when no window is showing.
     */
    private var mPopWindow: CustomPopWindow? = null
    /**
     * Current seat list, kept in the same order as mAdapter. An index found here is used directly
     * as the adapter position for gifs, voice rings and fly animations.
     */
    private var mSeatInfoBean: MutableList<SeatInfoBean> = mutableListOf()
    /**
     * Option labels for the bottom popup, cleared and rebuilt on each seat click; onSetClick
     * matches the same label strings to pick the action.
     */
    private val mComStrList: MutableList<String> = mutableListOf()
    //房间麦位适配器
    private val mAdapter: RoomSeatAdapter by lazy { RoomSeatAdapter() }

    //底部Pop弹窗
    private val emjPop: RoomEmjPopup by lazy { RoomEmjPopup(this) }
    private val giftPop: RoomGiftPopup by lazy { RoomGiftPopup(this) }
    private val inputPop: RoomSendPopup by lazy { RoomSendPopup(this) }
    private val musicPop: RoomMusicPopup by lazy { RoomMusicPopup(this) }

    private val mBottomPop: ComBottomPopup by lazy { ComBottomPopup(this) }

    private val settingPop: RoomSettingPopup by lazy { RoomSettingPopup(this) }
    private val mUserListPop: RoomUserListPopup by lazy { RoomUserListPopup(this) }
    private val mUserDialog: RoomUserDialogPopup by lazy { RoomUserDialogPopup(this) }
    /**
     * Passed to the user-list popup along with the list data. getUserList sets it to true when the
     * list is opened from the seat menu or a user search, and to false when it is opened from the
     * top user row.
     */
    private var isBao = false


    /**
     * Snaps to the end, so that scrolling to the newest message leaves it at the bottom edge of
     * the list.
     */
    private var smoothScroller: LinearSmoothScroller? = null

    //房间消息适配器
    private val mMsgAdapter: RoomMsgAdapter by lazy { RoomMsgAdapter() }

    //礼物svga
    internal val parser: SVGAParser by lazy { SVGAParser(this) }



    override fun providerVMClass(): Class<RoomViewModel> = RoomViewModel::class.java


    override fun initBar() {
        // Runs ARouter injection for this activity before the status bar is set up with the
        // toolbar as title bar.
        ARouter.getInstance().inject(this)
        mImmersionBar!!
            .titleBar(room_toolbar)
            .init()
    }

    override fun initData() {
        // Installs an empty shared request map. The request helpers below clear and refill this
        // one map, so it must be set before any of them run.
        setMap(mutableMapOf())
        refreshSeatN()
        roomBean?.let {
            userId = it.user.uid
        }
        gson = Gson()
    }

    /**
     * Builds a fresh map instead of using the shared one. The reply arrives through mInitSeatBean
     * in setInitSeatList, which also records the seats' screen positions.
     */
    internal fun refreshSeatN() {
        roomBean?.let {
            val map = mutableMapOf<String, String>()
            map["room"] = it.room.toString()
            mViewModel.initMicrophone(map)
        }
    }

    /**
     * Asks whether the current user is seated; the answer reaches isOnSeatGo through mOnSeatBean.
     * Socket code 201 triggers it.
     */
    internal fun isOnSeat() {
        roomBean?.let {
            val map = mutableMapOf<String, String>()
            map["room"] = it.room.toString()
            mViewModel.isOnMicrophone(map)
        }
    }

    override fun initView() {
        roomBean?.let {
            // Several checks treat a uid equal to nowRoomId as the room owner, for example the
            // gift fly target, goHomeLeft and setUserList. It is also the room parameter in most
            // requests.
            RoomHelp.nowRoomId = it.room
            userName = it.user.nickname
            isHome = it.user.uid == it.master.uid
            isSpeak = it.user.is_speak == 1
            isCanOpenMai = it.user.is_sound == 0
        }

        room_rv_seat.apply {
            // Four seats per row.
            layoutManager = GridLayoutManager(this@RoomActivity, 4)
            mAdapter.setOnItemClickListener(this@RoomActivity)
            // Binding lets getViewByPosition in initPath find the seat views.
            mAdapter.bindToRecyclerView(this)
            adapter = mAdapter
        }
        //消息列表初始化
        room_rv_message.apply {
            layoutManager = LinearLayoutManager(this@RoomActivity)
            // Adds one header with the welcome text and the notice. Because the header is not part
            // of data, clearMessage keeps it and adapter positions run one ahead of data indexes.
            mMsgAdapter.addHeaderView(layoutInflater.inflate(
                R.layout.item_room_message_top, room_rv_message.parent as ViewGroup, false
            ).apply {
                this@RoomActivity.roomBean?.apply {
                    findViewById<TextView>(R.id.room_message_tv_top_xt)
                        .text = "系统通知：$welcome"
                    // An empty notice leaves the layout's default text in the header.
                    if (notice.isNotEmpty()) {
                        findViewById<TextView>(R.id.room_message_tv_top_gg)
                            .text = "房间公告：$notice"
                    }
                }
            })
            adapter = mMsgAdapter
        }

        //消息列表优化
        smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_END
            }
        }


        inputPop.setClick(this)
        emjPop.setDialogListener(this)
        settingPop.setSettingListener(this)
        mBottomPop.setComListener(this)
        mUserListPop.setUserListener(this)
        mUserDialog.setDialogListener(this)
        // initRoomData adds the local entry line. checkPermissions starts RoomHelp only if
        // permission is granted. initPath records seat positions one second later.
        initRoomData()
        checkPermissions()
        initPath()
        initBarrageView()
    }

    private fun initBarrageView() {
        val options = BarrageView.Options()
            .setGravity(1)
            .setInterval(250L)
            .setSpeed(300, 29)
            .setModel(1)
            .setRepeat(1)
            .setClick(true)
        findViewById<BarrageView>(R.id.room_barrage_view).setOptions(options)
        // Kept so that socket frames can add gift entries to the barrage later.
        mBarrageViewAdapter = BarrageViewSetting.setView(this)
        findViewById<BarrageView>(R.id.room_barrage_view).setAdapter(mBarrageViewAdapter)
        // Empty listener, so taps on barrage items do nothing here.
        mBarrageViewAdapter?.setAdapterListener(AdapterListener<PushBean> { _, _ -> })

    }

    private var mBarrageViewAdapter: BarrageAdapter<PushBean>? = null

    private fun initPath() {
        // Runs on the activity's coroutine scope. The one-second delay gives the seat grid time to
        // lay out before screen positions are read.
        launch {
            delay(1000)
            // Fills the shared RoomHelp.localePath only while it holds fewer than 8 entries. Each
            // seat avatar's screen position and half size are appended in adapter order, and
            // finish clears the list.
            if (RoomHelp.localePath.size < 8) {
                mAdapter.data.apply {
                    if (this.isNotEmpty()) {
                        mAdapter.data.forEachIndexed { index, seatInfoBean ->
                            val view = mAdapter.getViewByPosition(index, R.id.room_iv_pic) as ImageView
                            val location = AllPathBean()
                            view.getLocationOnScreen(location.location)
                            location.halfWidth = view.width / 2
                            location.halfHeight = view.height / 2
                            RoomHelp.localePath.add(location)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the header, owner panel and bottom bar from roomBean, then shows the user's own entry
     * line.
     */
    private fun initRoomData() {
        roomBean?.let {
            room_top_tv_title.text = it.name
            room_top_tv_type.text = it.category_name
            room_top_tv_id.text =
                "房间号：${if (it.bright_num.isEmpty()) it.room.toString() else it.bright_num}"
            room_bottom_iv_talk.isSelected = isHome
            room_owner_tv_name.text = it.master.nickname
            // Only the integer part of gift_count is shown; for example "1520.50" splits into
            // "1520" and "50", and "1520" is displayed. A value without a dot is shown whole.
            val ml = it.master.gift_count.split(".")
            room_owner_tv_ml.text = ml[0]
            room_owner_tv_ml.isSelected = it.master.sex == 1
            room_top_iv_collection.isSelected = it.user.collect == 1
            // The owner gets no seat-join button and no collect button.
            room_bottom_iv_mai.visibility = (if (isHome) View.GONE else View.VISIBLE)
            room_top_iv_collection.visibility = (if (isHome) View.GONE else View.VISIBLE)
            // Emoji props are offered only to the owner or a seated user; setUiMaiState recomputes
            // this whenever the seated state changes.
            room_bottom_iv_emj.visibility = (if (isHome || isSeatUp) View.VISIBLE else View.GONE)
            room_owner_iv_image.chAllRoundImage(this, it.master.headimgurl)
            room_owner_iv_txk.chAllDisplayGifImage(this, it.master.vip_head)


            room_iv_kx.visibility = if (it.gameEnable == 1) View.VISIBLE else View.GONE
            room_iv_guess.visibility = if (it.guessEnable == 1) View.VISIBLE else View.GONE
            room_iv_luck.visibility = if (it.boxEnable == 1) View.VISIBLE else View.GONE
            // The owner panel's left marker is shown while master.in_room is not 1. goHomeLeft and
            // socket code 201 update it later.
            room_owner_iv_left.visibility = if (it.master.in_room == 1) View.GONE else View.VISIBLE

            room_iv_all_bg.chAllDisplayImage(this, it.background_img)
            // sendMessage only adds a type "2" line locally and never broadcasts it; the broadcast
            // arrival line is sent from onJoinChannelSul.
            sendMessage("2", null, it.user.vip_bs, "", "", it.user.uid.toString())
        }
    }

    private fun checkPermissions() {
        // Requests the storage and microphone permission groups. On denial only a toast is shown,
        // and RoomHelp is never started.
        XPermission.create(
            this,
            "android.permission-group.STORAGE",
            "android.permission-group.MICROPHONE"
        )
            .callback(object : XPermission.SimpleCallback {
                override fun onGranted() {
                    initLive()
                }

                override fun onDenied() {
                    toast("请先同意权限")
                }
            })
            .request()
    }

    override fun startObserve() {
        // Seat data arrives through three LiveData: mInitSeatBean is the initial load and also
        // records seat positions, while mSeatBean and mSeatAllBean both simply replace the list.
        super.startObserve()
        mViewModel.roomGiftInfo.observe(this, { showGift(it) })
        mViewModel.roomRefreshGiftInfo.observe(this, { refreshGift(it) })
        mViewModel.mSeatBean.observe(this, { setAllSeatList(it) })
        mViewModel.mInitSeatBean.observe(this, { setInitSeatList(it) })
        mViewModel.mOnSeatBean.observe(this, { isOnSeatGo(it) })
        mViewModel.mSeatAllBean.observe(this, { setAllSeatList(it) })
        // Joining and leaving a seat share refreshMySeat; the boolean says which one happened.
        mViewModel.upSeatSul.observe(this, { refreshMySeat(true, it) })
        mViewModel.downSeatSul.observe(this, { refreshMySeat(false, it) })
        mViewModel.setSeatSul.observe(this, { refreshSeat() })
        mViewModel.mUserList.observe(this, { setUserList(it) })
        mViewModel.emjList.observe(this, { showEmj(it) })
        mViewModel.mMusicInfo.observe(this, { setMusicData(it) })
        mViewModel.roomOut.observe(this, { outUser(it) })
        mViewModel.setSound.observe(this, { setSoundSul(it) })
        mViewModel.setSpeak.observe(this, { setSpeakSul(it) })
        mViewModel.mEmjDetailBean.observe(this, { setEmj(it) })
        mViewModel.mSendGiftsBean.observe(this, { sendGiftSul(it) })
        mViewModel.mFollowSul.observe(this, { setFollowUi(it) })
        mViewModel.mCollectSul.observe(this, { setCollectUi(it) })
        mViewModel.mRoomClearGift.observe(this, { clearGiftSul(it) })
        mViewModel.mRefreshMlBean.observe(this, { clearMlSul(it) })
        // These two validation messages are hidden from the user; every other error text is shown
        // as a toast.
        mViewModel.errMsg.observe(this, {
            if (it != "校验参数错误: type必须填写" && it != "校验参数错误: position必须填写")
                toast(it)
        })
    }

    /**
     * Applies the server's view of the current user: blacklisting, mic lock, mute and seated
     * state.
     */
    private fun isOnSeatGo(bean: ComBean?) {
        bean?.let {
            val isBlack = it.is_black
            // The activity finishes on is_black == 1, but the rest of this method still runs.
            if (isBlack == 1) {
                finish()
                toast("您已被房主踢出房间~")
            }
            if (!isHome) {
                if (it.is_microphone == 1) {
                    // A locked mic forces the local mic off and deselects the talk button, the
                    // same steps as the roomCloseSound peer command.
                    if (it.is_sound == 1) {
                        isCanOpenMai = false
                        isOpenMai = false
                        RoomHelp.openMai(true)
                        room_bottom_iv_talk.isSelected = false
                    } else {
                        isCanOpenMai = true
                    }
                    refreshSeatUrl()
                }
                isSpeak = it.is_speak == 1
            }

            // Seated state is only tracked for non-owners, since the owner has no seat.
            if (!isHome) {
                setUiMaiState(it.is_microphone == 1)

            }
        }

    }

    /**
     * Unlike setAllSeatList, this initial load also calls initPath to record the seats' screen
     * positions.
     */
    private fun setInitSeatList(seats: MutableList<SeatInfoBean>?) {
        seats?.let {
            mSeatInfoBean = it
            mAdapter.replaceData(it)
            initPath()
        }
    }

    private fun setAllSeatList(seats: MutableList<SeatInfoBean>?) {
        seats?.let {
            mSeatInfoBean = it
            mAdapter.replaceData(it)
        }
    }

    /**
     * Uses the list only when it has exactly 9 entries. The last entry is read as the owner's and
     * supplies master.is_follow and the charm text, which is again cut at the first dot.
     */
    private fun clearMlSul(seats: MutableList<SeatInfoBean>?) {
        if (seats != null && seats.size == 9) {
            roomBean?.apply {
                master.is_follow = seats[seats.size - 1].is_follow
            }
            val ml = seats[seats.size - 1].gift_count.split(".")
            room_owner_tv_ml.text = ml[0]

        }
    }

    /**
     * After a contribution reset, a uid equal to the room id refreshes the owner's charm and any
     * other uid refreshes the seat list. The type "8" broadcast carries the uid so other members
     * make the same choice.
     */
    private fun clearGiftSul(bean: ComBean?) {
        bean?.let {
            if (it.uid == RoomHelp.nowRoomId) {
                refreshSeatMl()
            } else {
                refreshSeatUrl()
            }
            RoomHelp.sendChannelMessage(Utils.getJson("8", "", "", it.uid.toString()))

        }
    }

    /**
     * The collect icon is selected only when the server reports "add".
     */
    private fun setCollectUi(bean: ComBean?) {
        bean?.let { room_top_iv_collection.isSelected = it.opt == "add" }
    }

    /**
     * Updates the follow button in the user dialog, then refreshes either the owner's charm or
     * every seat, depending on isFollowRoom.
     */
    private fun setFollowUi(bean: ComBean?) {
        bean?.let {
            mUserDialog.setFollow(it.opt)
            if (isFollowRoom) {
                refreshSeatMl()
            } else {
                refreshSeatAll()
            }

        }
    }

    /**
     * Updates the open gift window's balance text and DialogKj's shared state after a balance
     * refresh.
     */
    private fun refreshGift(giftInfo: GiftAboutBean?) {
        giftInfo?.let {
            DialogKj.textView?.text = if (isGift == "1") it.diamond else it.pack_price //设置剩余
            DialogKj.giftAboutBean = it
            if (isGift == "2") {
                DialogKj.setPackData()
                if (it.packs.isEmpty()) {
                    toast("背包已空~")
                    mPopWindow?.dismiss()
                }
            }
        }
    }

    /**
     * Handles a successful gift send. It refreshes the balance, seats and owner charm and shows
     * the fly layer over the gift button. A single gift entry plays the image fly or a queued SVGA
     * locally and adds one local line per recipient. Several entries produce one line and one
     * broadcast each, then the window closes.
     */
    private fun sendGiftSul(SendBean: SendGiftsBean?) {
        roomBean?.let {
            SendBean?.let { sendBean ->
                mViewModel.refreshGiftInfo()
                refreshSeatUrl()
                refreshSeatMl()
                val gifDialog = GiftFlyDialog(
                    this,
                    R.layout.pop_gift_fly,
                    location
                )
                if (!gifDialog.isShowing) {
                    gifDialog.showAsDropDown(room_bottom_iv_gift)//显示pop
                }

                //礼物飞
                if (sendBean.gifts.isNotEmpty()) {
                        // Each line's amount is total divided by price; for example total 300 and
                        // price 100 give "3". An empty imgeffect marks a plain image gift (type
                        // "1"); anything else marks an SVGA gift (type "2").
                        if (sendBean.gifts.size == 1) {
                            // SendBean 返回 人数为1人
                            if (giftUserInfo != null) {
                                val beanGift: RoomMessageBean = Utils.getBeanGift(
                                    "4",
                                    if (sendBean.gifts[0].imgeffect
                                            .isEmpty()
                                    ) "1" else "2",
                                    it.user.nickname,
                                    giftUserInfo!!,
                                    sendBean.gifts[0].name,
                                    (sendBean.gifts[0].total / sendBean.gifts[0].price).toString(),
                                    sendBean.gifts[0].img,
                                    this.roomBean!!.user.vip_bs,
                                    "",
                                    sendBean.gifts[0].imgeffect,
                                    "", "", this.roomBean!!.user.uid.toString()
                                )
                                // One channel message covers all recipients, and other members
                                // rebuild the per-recipient lines from it in getGiftMsg.
                                RoomHelp.sendChannelMessage(Gson().toJson(beanGift))
                                if (beanGift.type == "1") {
                                    //普通礼物飞
                                    giftUserInfo?.forEach { info ->
                                        if (info.getUserId() == RoomHelp.nowRoomId.toString()) {
                                            // An owner target is passed as the owner avatar view
                                            // with index -1; a seat target is passed as null with
                                            // the seat index.
                                            gifDialog.startImageFly(
                                                room_owner_iv_image,
                                                sendBean.gifts[0].img,
                                                -1
                                            )
                                        } else {
                                            mSeatInfoBean.forEachIndexed { index, seat ->
                                                if (seat.uid == info.getUserId()) {
                                                    gifDialog.startImageFly(
                                                        null,
                                                        sendBean.gifts[0].img,
                                                        index
                                                    )
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    //SVGA 显示
                                    mPopWindow?.dismiss()
                                    // The effect is skipped when the "isOpenTx" preference is
                                    // true; otherwise playback is queued through
                                    // OrderFuncUtils.addFunc rather than started directly.
                                    if (!SpUtils.getInstance()
                                            .getBoolean("isOpenTx")
                                    ) {
                                        OrderFuncUtils.addFunc {
                                            GifPlayHelp.showServerSVG(
                                                parser,
                                                sendBean.gifts[0].imgeffect,
                                                room_svg_anim
                                            )
                                        }
                                    }

                                }
                                // 其他用户显示消息

                                giftUserInfo?.forEach { info ->
                                    val beanGift: RoomMessageBean = Utils.getBeanGift(
                                        "4",
                                        if (sendBean.gifts[0].imgeffect
                                                .isEmpty()
                                        ) "1" else "2",
                                        it.user.nickname,
                                        giftUserInfo!!,
                                        sendBean.gifts[0].name,
                                        (sendBean.gifts[0].total / sendBean.gifts[0].price).toString(),
                                        sendBean.gifts[0].img,
                                        this.roomBean!!.user.vip_bs,
                                        info.getNickname()!!, sendBean.gifts[0].imgeffect, "", "", this.roomBean!!.user.uid.toString()
                                    )
                                    // Each recipient gets its own local line naming them, while
                                    // the whole recipient list is passed every time.
                                    notifyMessage(beanGift)
                                }
                            }
                    } else {

                        // SendBean 返回 全麦：每位收礼人一条（全部送出时每人每种礼物一条），按收礼人顺序
                        val room = it
                        // Worked example of the recipient index: with 3 recipients and 6 gift
                        // entries, index*3/6 gives 0,0,1,1,2,2, so consecutive entries are
                        // attributed to the same recipient.
                        sendBean.gifts.forEachIndexed { index, it ->
                            val beanGift = Utils.getBeanGift(
                                "4",
                                if (it.imgeffect.isEmpty()) "1" else "2",
                                room.user.nickname,
                                giftUserInfo!!,
                                it.name,
                                (it.total / it.price).toString(),
                                it.img,
                                this.roomBean!!.user.vip_bs,
                                giftUserInfo!![index * giftUserInfo!!.size / sendBean.gifts.size].getNickname()!!, it.imgeffect, "", "all", this.roomBean!!.user.uid.toString()
                            )
                            notifyMessage(beanGift)
                            RoomHelp.sendChannelMessage(Gson().toJson(beanGift))
                        }
                        // This path plays no fly animation or SVGA locally.
                        mPopWindow?.dismiss()
                        toast("赠送成功~")
                    }
                }

                //中奖
                if (sendBean.is_play == 1) {
                    // A prize (is_play == 1) is sent as messageType "8888" through the socket
                    // rather than the channel. onSocketReceived turns a code 202 frame of that
                    // type into a barrage entry. Only the first gift entry and giftNum are used.
                    val beanGift= Utils.getBeanGift(
                        "8888",
                        if (sendBean.gifts[0].imgeffect.isEmpty()) "1" else "2",
                        it.user.nickname,
                        giftUserInfo!!,
                        sendBean.gifts[0].name,
                        giftNum,
                        sendBean.gifts[0].img,
                        this.roomBean!!.user.vip_bs,
                        "", sendBean.gifts[0].imgeffect, sendBean.play_msg, "", this.roomBean!!.user.uid.toString()
                    )
                    RoomHelp.socketMessage(RoomHelp.nowRoomId, it.user.uid,
                        Gson().toJson(beanGift))
                }
            }
        }
    }

    /**
     * Applies the result of the user's own emoji prop. It plays the gif on the user's seat, or on
     * the owner panel for the owner, then broadcasts a type "5" message carrying that seat's vip
     * badge.
     */
    private fun setEmj(emojiBean: EmjDetailBean?) {
        emojiBean?.let {
            val vip = if (!isHome) {
                // If the user has no seat, no gif plays and the vip value falls back to "".
                val i = mSeatInfoBean.indexOfFirst { it.uid == userId.toString() }
                if (i >= 0) {
                    mAdapter.setGif(i, it.emoji, it.second.toString())
                }
                if (i >= 0) mSeatInfoBean[i].vip_bs else ""
            } else {
                room_owner_iv_emj.visibility = View.VISIBLE
                GifPlayHelp.loadMoreTimeGif(
                    this,
                    room_owner_iv_emj, it.emoji,
                    it.second.toString(), object : GifPlayHelp.GifListener {
                        override fun gifPlayComplete() {
                            room_owner_iv_emj.visibility = View.GONE
                        }
                    })
                this.roomBean?.master?.vip_bs ?: ""
            }
            val beanEmj =
                Utils.getBeanEmj(
                    "5", "道具结果：" + it.name, userName,
                    userId.toString(), it.is_play.toString(), it.emoji, it.second.toString(), vip
                )

            // The line is only listed locally when is_play is 1, but the broadcast is sent either
            // way; receivers only list it when is_answer is "1".
            if (emojiBean.is_play == 1) {
                notifyMessage(beanEmj)
            }
            RoomHelp.sendChannelMessage(Gson().toJson(beanEmj))
        }

    }

    /**
     * After a join or leave request, updates the local mic UI when the change concerns the current
     * user. Otherwise it notifies the affected user by peer message, and that user's
     * onRtmMessageReceived calls setUiMaiState. Either way, refreshSeat then broadcasts a seat
     * refresh.
     */
    private fun refreshMySeat(isShow: Boolean, bean: ComBean?) {
        bean?.let {
            if (it.uid == userId) {
                setUiMaiState(isShow)
            } else {
                RoomHelp.sendPeerMessage(
                    it.uid.toString(),
                    (if (isShow) "roomUpMai" else "roomDownMai")
                )
            }
            refreshSeat()
        }
    }

    /**
     * The only place that changes isSeatUp; the roomUpMai and roomDownMai peer commands also call
     * it. RoomHelp.upSeatMai receives the new seated state and whether the mic is open.
     */
    internal fun setUiMaiState(isShow: Boolean) {
        isSeatUp = isShow
        room_bottom_iv_mai.isSelected = isShow
        room_bottom_iv_emj.visibility = (if (isHome || isSeatUp) View.VISIBLE else View.GONE)
        RoomHelp.upSeatMai(isShow, isOpenMai)
    }

    /**
     * After a mute or unmute succeeds, reloads the seats and sends roomCloseSpeak for "lock" or
     * roomOpenSpeak otherwise to the target user.
     */
    private fun setSpeakSul(bean: ComBean?) {
        bean?.let {
            refreshSeatUrl()
            RoomHelp.sendPeerMessage(
                it.uid.toString(),
                (if (it.opt == "lock") "roomCloseSpeak" else "roomOpenSpeak")
            )
        }
    }

    //设置禁麦，成功后要刷新麦位
    private fun setSoundSul(bean: ComBean?) {
        // Uses the same "lock" mapping for mic locking, sending roomCloseSound or roomOpenSound.
        bean?.let {
            refreshSeat()
            RoomHelp.sendPeerMessage(
                it.uid.toString(),
                (if (it.opt == "lock") "roomCloseSound" else "roomOpenSound")
            )
        }
    }

    private fun setUserList(userList: UserListBean?) {
        userList?.let {
            // The admin flag is true when userId equals nowRoomId; for anyone else it is true only
            // with role 2. For example, a role 0 user who is not the owner gets false.
            mUserListPop.setData(
                it, isBao,
                (if (userId != RoomHelp.nowRoomId) this.roomBean!!.user.role == 2 else true),
                isSearchUid
            )
            // A non-empty search uid only refreshes the popup's data; the popup is opened only for
            // an unfiltered list.
            if (isSearchUid == "") {
                XPopup.Builder(this).autoFocusEditText(false).asCustom(mUserListPop).show()
            }
        }
    }

    /**
     * Opens the music popup with the loaded list if it is closed; if it is already open, only the
     * shared list is replaced.
     */
    private fun setMusicData(musicBean: MusicBean?) {
        musicBean?.let {
            if (!musicPop.isShow) {
                showMusicPop(it.list)
            } else {
                musicList = it.list as MutableList<MusicInfoBean>
            }

        }
    }

    /**
     * After a kick succeeds, reloads the seats and sends "roomOut", which makes the target leave
     * in onRtmMessageReceived.
     */
    private fun outUser(bean: ComBean?) {
        bean?.let {
            refreshSeat()
            RoomHelp.sendPeerMessage(
                it.uid.toString(),
                "roomOut"
            )
        }
    }

    /**
     * Broadcasts type "3" so other members reload their seats, then reloads locally. Receivers
     * handle "3" with refreshSeatUrl, which does not broadcast again.
     */
    private fun refreshSeat() {
        RoomHelp.sendChannelMessage(Utils.getJson("3", "", "", ""))
        map.clear()
        map["room"] = RoomHelp.nowRoomId.toString()
        mViewModel.microphone(map)
    }

    private fun showEmj(emjList: MutableList<EmjInfoBean>?) {
        emjList?.let {
            emjPop.setData(it)
            XPopup.Builder(this).asCustom(emjPop).show()
        }

    }

    /**
     * Builds the recipient choices for the gift window: the owner first with status 1, then one
     * entry per seat in seat order, so seat i is entry i + 1. isShow marks the recipient
     * preselected through selectorUid.
     */
    private fun showGift(giftInfo: GiftAboutBean?) {
        giftInfo?.let {
            val infoList = arrayListOf<GiftSeatBean>().apply {
                clear()
                this@RoomActivity.roomBean?.let {
                    add(GiftSeatBean().apply {
                        headimgurl = it.master.headimgurl
                        status = 1
                        uid = it.master.uid.toString()
                        nickName = it.master.nickname
                        isShow = selectorUid == it.master.uid
                    })
                }
                for (seatInfo in mSeatInfoBean) {
                    add(GiftSeatBean().apply {
                        headimgurl = seatInfo.headimgurl
                        status = seatInfo.status
                        nickName = seatInfo.nickname
                        uid = seatInfo.uid
                        isShow = selectorUid.toString() == seatInfo.uid
                    })
                }
            }
            mPopWindow = DialogKj.showGiftView(this, room_bottom_iv_gift, it, infoList).apply {
                // Dismissing the window resets the preselection and DialogKj's static selection
                // fields, so the next window starts empty.
                popupWindow.setOnDismissListener {
                    mPopWindow = null
                    selectorUid = -1
                    DialogKj.pos = ""
                    DialogKj.giftId = ""
                    DialogKj.packId = ""
                    DialogKj.isPack = "0"
                }
            }
        }
    }

    /**
     * Appends to data and notifies position data.size, which is the new item's adapter position
     * because the header shifts every item by one. For example, with 4 messages the 5th sits at
     * data index 4 and adapter position 5. The scroll target uses the same position.
     */
    private fun notifyMessage(msgData: RoomMessageBean) {
        mMsgAdapter.apply {
            data.add(msgData)
            notifyItemInserted(data.size)
        }
        smoothScroller?.targetPosition = mMsgAdapter.data.size
        room_rv_message.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Applies another member's emoji prop: the sender's uid selects a seat or the owner panel, and
     * t_length goes where setEmj passes the prop's second value.
     */
    private fun notifyEmjMessage(msgData: RoomMessageBean) {
        roomBean?.let {
            val isHome = msgData.user_id == it.master.uid.toString()
            if (!isHome) {
                val i = mSeatInfoBean.indexOfFirst { it.uid == msgData.user_id }
                // A sender without a seat plays nothing.
                if (i >= 0) mAdapter.setGif(i, msgData.emoji!!, msgData.t_length!!)
            } else {
                room_owner_iv_emj.visibility = View.VISIBLE
                GifPlayHelp.loadMoreTimeGif(
                    this, room_owner_iv_emj,
                    msgData.emoji,
                    msgData.t_length!!,
                    object : GifPlayHelp.GifListener {
                        override fun gifPlayComplete() {
                            room_owner_iv_emj.visibility = View.GONE
                        }
                    }
                )
            }

            if (msgData.is_answer == "1") {
                notifyMessage(msgData)
            }
        }

    }

    /**
     * Only a local clear broadcasts type "6"; receivers call this with false so the clear is not
     * echoed back.
     */
    private fun clearMessage(isSendMsg: Boolean) {
        if (isSendMsg) {
            RoomHelp.sendChannelMessage(Utils.getJson("6", "", "", ""))
        }
        mMsgAdapter.apply {
            data.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Starts RoomHelp with this room and registers this activity for its callbacks. It is reached
     * only after permissions are granted.
     */
    private fun initLive() {
        RoomHelp.init(this, roomBean)
        RoomHelp.setRtcListener(this)
    }

    fun click(v: View) {
        // Dispatches clicks by comparing the clicked view with the layout's views.
        when (v) {
            room_top_iv_setting -> {
                setSettingUi()
            }
            room_bottom_rl_msg -> {
                setSendMessage()
                // Tapping any of the message, gift or emoji buttons disables all three for 1.5
                // seconds, which blocks repeated requests.
                delayView(room_bottom_iv_gift, room_bottom_iv_emj, room_bottom_rl_msg)
            }
            room_bottom_iv_gift -> {
                mViewModel.giftInfo()
                delayView(room_bottom_iv_gift, room_bottom_iv_emj, room_bottom_rl_msg)
            }
            room_bottom_iv_emj -> {
                mViewModel.emjInfo()
                delayView(room_bottom_iv_gift, room_bottom_iv_emj, room_bottom_rl_msg)

            }
            room_owner_iv_txk -> {
                showInfoDialog(1, null)
            }
            room_bottom_iv_mai -> {
                goOrUpMai()
            }

            room_top_ll_user -> {
                getUserList("",false)
            }
            room_bottom_iv_talk -> {
                setSeatState()
            }
            room_bottom_iv_sound -> {
                setSoundState()
            }
            room_top_iv_collection -> {
                goCollection()
            }
            room_iv_kx -> {
                goKxActivity()
            }
            room_iv_luck -> {
                RouterJump.goJump("/app/LuckActivity")
            }
            room_iv_guess -> {
                RouterJump.goJump("/app/GuessPageActivity")
            }
            room_iv_rank -> {
                // The rank screen receives the "room" type and the room id.
                val bundle = Bundle().apply {
                    putString("types", "room")
                    putString("room", RoomHelp.nowRoomId.toString())
                }
                RouterJump.goJump("/app/RoomRankActivity",bundle)
            }
        }
    }

    private fun delayView(
        iv: ImageView,
        iv2: ImageView,
        rl: RelativeLayout
    ) {
        // Runs on the activity scope; the buttons are re-enabled after the delay whatever the
        // request's outcome.
        launch {
            iv.isEnabled = false
            iv2.isEnabled = false
            rl.isEnabled = false
            delay(1500)
            iv.isEnabled = true
            iv2.isEnabled = true
            rl.isEnabled = true
        }
    }

    private fun goKxActivity() {
        Intent(this, GameLolActivity::class.java).apply {
            putExtra("roomId", RoomHelp.nowRoomId.toString())
            startActivity(this)
        }
    }

    /**
     * Sends the opposite of the current collect state; setCollectUi applies the reply.
     */
    private fun goCollection() {
        map.clear()
        map["opt"] = if (room_top_iv_collection.isSelected) "remove" else "add"
        map["room"] = RoomHelp.nowRoomId.toString()
        mViewModel.roomCollect(map)

    }

    private fun setSettingUi() {

        roomBean?.let {
            // The settings popup's options depend on the user's role.
            settingPop.setData(it.user.role)
            XPopup.Builder(this)
                .isCenterHorizontal(true)
                .customAnimator(Utils.RotateAnimator())
                .asCustom(settingPop)
                .show()
        }
    }

    /**
     * Type 1 is the owner panel, where the dialog's self flag is isHome. Type 2 is a seat, where
     * the flag is true when the seat uid equals the current user's uid.
     */
    private fun showInfoDialog(type: Int, data: SeatInfoBean? = null) {
        roomBean?.apply {
            if (type == 1) mUserDialog.setData(
                isHome,
                isHome, true, data, master, this.user.role
            ) else mUserDialog.setData(
                this.user.uid.toString() == data?.uid,
                isHome,
                false,
                data,
                master,
                this.user.role
            )
            XPopup.Builder(this@RoomActivity).asCustom(mUserDialog).show()
        }
    }

    private fun setSendMessage() {
        // A muted user gets a toast instead of the input popup.
        if (isSpeak) {
            toast("您已经被房主禁言~")
        } else {
            inputPop.setData(userId.toString())
            XPopup.Builder(this).autoOpenSoftInput(true).asCustom(inputPop).show()
        }
    }

    //房间弹窗回调
    override fun onSetClick(view: View) {
        // Handles settings popup clicks. Close opens the main screen and finishes, while the small
        // action opens it without finishing.
        when (view.id) {
            R.id.pop_room_tv_music -> setMusicPop() // 音乐列表刷新
            R.id.pop_room_ll_small -> roomSmall() // 缩小
            R.id.pop_room_ll_admin -> RouterJump.goJump("/app/RoomAdminActivity") // 管理
            R.id.pop_room_ll_close -> {
                RoomHelp.goMainActivity(this)
                this.finish()
            }
            R.id.pop_room_tv_clear -> {
                clearMessage(true)
            }

        }
    }

    /**
     * Minimizes instead of leaving: clears RoomHelp's top flag, opens the main screen and moves
     * this task to the back. Because finish is not called, RoomHelp is not cancelled.
     */
    private fun roomSmall() {
        ZLogger.e("----->缩小")
        if (roomBean != null) {
            RoomHelp.setTop(false)
            RoomHelp.goMainActivity(this)
            moveTaskToBack(true)
        }
    }

    /**
     * Posts the room cover with event code 6 each time the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        roomBean?.let {
            eventPostData(6, it.cover)

        }

    }

    private fun showMusicPop(mMusicList: List<MusicInfoBean>?) {
        // The cast stores the given list itself as the shared music list.
        musicList = mMusicList as MutableList<MusicInfoBean>
        XPopup.Builder(this)
            .isCenterHorizontal(true)
            .customAnimator(Utils.RotateAnimator())
            .asCustom(musicPop)
            .show()
    }

    /**
     * Handles popup actions passed as a Bundle with "type" and "text". Most branches dereference
     * "text" with !! and throw when it is missing; unknown types do nothing.
     */
    override fun onSetClick(data: Any?) {
        val bundle = data as Bundle
        val text = bundle.getString("text")
        when (bundle.getString("type")) {
            "clearGift" -> { //清除礼物贡献值
                clearGift(text!!)
            }
            "noTalk" -> { //禁麦
                setSound("lock", text!!)
            }

            "openTalk" -> { // 解除禁麦
                setSound("unlock", text!!)
            }
            "com" -> {
                // These labels match the ones built in onItemClick.
                when (text) {
                    "抱人上麦" -> {
                        getUserList("",true)
                    }
                    "上麦" -> {
                        goMai(seatPosition, userId.toString())
                    }
                    "设为开放麦位", "锁麦" -> {
                        // The open-seat label maps to "unlock" and the lock label to "lock".
                        if (seatPosition >= 0) setMai(
                            if (bundle.getString("text") == "设为开放麦位") "unlock" else "lock"
                        )
                    }
                    else -> {}
                }

            }
            "out" -> {
                setRoomOut(text!!)
            }
            "send" -> { // 房间发送消息
                sendMessage(
                    "1", text, roomBean!!.user.vip_bs,
                    roomBean!!.user.headimgurl, roomBean!!.user.vip_head, bundle.getString("uid")!!
                )
            }
            "emjId" -> {
                map.clear()
                map["id"] = text!!
                mViewModel.emjDetail(map)

            }
            "user" -> { // 用户列表
                getUserList(text!!,true)
            }

            "upMai" -> {//上麦
                goMai(seatPosition, text!!)
            }
            "downMai" -> { //下麦
                downMai(text!!)
            }
            "seatOut" -> { //踢出房间
                setRoomOut(text!!)
            }
            "moveFollow" -> { // 取消关注
                setFollow("remove", text!!)
            }
            "sendGift" -> { //发送礼物
                ZLogger.e("-->${text!!}")
                // The uid becomes the preselected recipient, and the gift window opens when
                // giftInfo's result reaches showGift. toInt throws for non-numeric text.
                selectorUid = text.toInt()
                mViewModel.giftInfo()   // 获取礼物信息
            }
            "noSpeak" -> { // 禁言
                setSpeak("lock", text!!)
            }
            "openSpeak" -> { // 解除禁言
                setSpeak("unlock", text!!)
            }
            "chat" -> { // 私聊
                RongIM.getInstance()
                    .startPrivateChat(this, text!!, bundle.getString("name") + ",room")
            }
            "addFollow" -> { // 关注
                setFollow("add", text!!)
            }


        }
    }


    /**
     * Asks the server to reset a member's gift contribution; clearGiftSul handles the reply.
     */
    private fun clearGift(value: String) {
        map.clear()
        map["room"] = RoomHelp.nowRoomId.toString()
        map["uid"] = value
        mViewModel.roomClearGift(map)
    }

    /**
     * Builds the seat menu by role and seat status. The owner and admins can open a status -1
     * seat, or lock or invite a user into a status 0 seat, and admins may also join it. Other
     * users get a locked-seat toast for -1 or join directly for 0. For everyone, status 1 opens
     * the occupant's info dialog.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        seatPosition = position
        val bean = adapter?.getItem(position) as SeatInfoBean
        roomBean?.let {
            if (it.user.role == 1 || it.user.role == 2) { // 2 管理员  1 房主
                mComStrList.clear()
                when (bean.status) {
                    -1 -> {
                        mComStrList.add("设为开放麦位")
                        mBottomPop.setData(mComStrList)
                        XPopup.Builder(this).asCustom(mBottomPop).show()
                    }
                    0 -> {
                        // The owner has no self-join option here, since the owner has no seat.
                        if (it.user.role == 2) mComStrList.add("上麦")
                        mComStrList.add("抱人上麦")
                        mComStrList.add("锁麦")
                        mBottomPop.setData(mComStrList)
                        XPopup.Builder(this).asCustom(mBottomPop).show()
                    }

                    1 -> showInfoDialog(2, bean)
                    else -> {}
                }
            } else {
                when (bean.status) {
                    -1 -> toast("该麦序已锁定")
                    0 -> goMai(position, userId.toString())

                    1 -> showInfoDialog(2, bean)
                    else -> {}
                }
            }
        }
    }

    /**
     * Refused until socket code 200 has set isComplete. The uid may be the current user or an
     * invited user; upSeatSul reports the result to refreshMySeat.
     */
    private fun goMai(position: Int, uid: String) {
        if (!isComplete) {
            toast("请等待...")
            return
        }
        map.clear()
        map["position"] = position.toString()
        map["room"] = RoomHelp.nowRoomId.toString()
        map["uid"] = uid
        isRef = position
        mViewModel.upMicrophone(map)
    }

    /**
     * downSeatSul reports the result to refreshMySeat with false.
     */
    private fun downMai(uid: String) {
        map.clear()
        map["room"] = RoomHelp.nowRoomId.toString()
        map["uid"] = uid
        mViewModel.downMicrophone(map)
    }

    /**
     * Uses the last clicked seat index.
     */
    private fun setMai(opt: String) {
        map.clear()
        map["opt"] = opt
        map["position"] = seatPosition.toString()
        map["room"] = RoomHelp.nowRoomId.toString()

        mViewModel.setMicrophone(map)
    }

    /**
     * Stores the search uid and the invite flag for setUserList, which reads them when the reply
     * arrives.
     */
    private fun getUserList(uid: String,isBao: Boolean) {
        isSearchUid = uid
        this.isBao = isBao
        map.clear()
        map["room"] = RoomHelp.nowRoomId.toString()
        map["uid"] = uid
        mViewModel.userList(map)
    }

    /**
     * Kick request; outUser handles the reply.
     */
    private fun setRoomOut(uid: String) {
        map.clear()
        map["opt"] = "lock"
        map["room"] = RoomHelp.nowRoomId.toString()
        map["uid"] = uid
        mViewModel.roomOut(map)
    }

    /**
     * An empty shared list triggers a server load with an empty keyword, whose reply opens the
     * popup through setMusicData.
     */
    private fun setMusicPop() {
        if (musicList.size == 0) {
            map.clear()
            map["keyword"] = ""
            mViewModel.myMusic(map)
        } else {
            showMusicPop(musicList)
        }
    }

    /**
     * Sends "lock" or "unlock"; setSoundSul notifies the target.
     */
    private fun setSound(opt: String, uid: String) {
        map.clear()
        map["opt"] = opt
        map["room"] = RoomHelp.nowRoomId.toString()
        map["uid"] = uid
        mViewModel.setSound(map)
    }

    private fun setSpeak(opt: String, uid: String) {
        map.clear()
        map["opt"] = opt
        map["room"] = RoomHelp.nowRoomId.toString()
        map["uid"] = uid
        mViewModel.setSpeak(map)
    }

    private fun setFollow(opt: String, uid: String) {
        // Records whether the target is the room owner before the request, so setFollowUi can
        // choose what to refresh.
        isFollowRoom = uid == RoomHelp.nowRoomId.toString()
        map.clear()
        map["opt"] = opt
        map["uid"] = uid
        mViewModel.userFollow(map)
    }

    /**
     * The mic button's selected state mirrors being seated. When not seated, the user joins the
     * first seat with status 0; for example, statuses 1, -1, 0, 0 give seat 2.
     */
    private fun goOrUpMai() {
        if (!room_bottom_iv_mai.isSelected) {
            val i = mSeatInfoBean.indexOfFirst { it.status == 0 }
            if (i != -1) goMai(i, userId.toString()) else toast("没有麦位置~")
        } else {
            downMai(userId.toString())
        }
    }

    /**
     * Toggles the talk button for the owner or a seated user whose mic is not locked.
     * RoomHelp.openMai receives the selected state from before the toggle, so deselecting passes
     * true, the same value used when the owner locks the mic.
     */
    private fun setSeatState() {
        if (isHome || isSeatUp) {
            if (isCanOpenMai) {
                isOpenMai = !room_bottom_iv_talk.isSelected
                RoomHelp.openMai(room_bottom_iv_talk.isSelected)
                room_bottom_iv_talk.isSelected = !room_bottom_iv_talk.isSelected
            } else {
                toast("您已经被房主闭麦~")
            }

        } else {
            toast("您不在麦位上~")
        }
    }

    private fun setSoundState() {
        // closeSound receives the new selected state.
        RoomHelp.closeSound(!room_bottom_iv_sound.isSelected)
        room_bottom_iv_sound.isSelected = !room_bottom_iv_sound.isSelected
    }

    /**
     * Applies room settings locally, both for the owner's own change through event 5 and for type
     * "7" messages from others. An empty background keeps the current image. A changed notice
     * updates the header, adds a type "7" line and is stored in roomBean.
     */
    private fun setSetting(typeStr: String?, name: String?, background: String?, notices: String?) {
        room_top_tv_type.text = typeStr
        room_top_tv_title.text = name
        if (background != "")
            room_iv_all_bg.chAllDisplayImage(this, background)
        roomBean?.let {
            if (notices != it.notice) {
                findViewById<TextView>(R.id.room_message_tv_top_gg)?.text = "房间公告：$notices"
                notifyMessage(RoomMessageBean().apply {
                    nickName = it.user.nickname
                    messageType = "7"
                    room_intro = notices
                })
                it.notice = notices ?: ""
            }
        }
    }

    /**
     * Builds a chat line with the current user's nickname and shows it; every type except the "2"
     * entry line is also broadcast.
     */
    private fun sendMessage(
        messageType: String, message: String?, vipBs: String,
        headimgurl: String, txkImg: String, userId: String
    ) {
        roomBean?.let {
            val bean = RoomMessageBean().apply {
                nickName = it.user.nickname
                this.messageType = messageType
                this.message = message
                vip_img = vipBs
                this.headimgurl = headimgurl
                this.txk_img = txkImg
                this.user_id = userId
            }
            notifyMessage(bean)
            if (messageType != "2") {
                RoomHelp.sendChannelMessage(Gson().toJson(bean))
            }
        }
    }


    /**
     * Same request as refreshSeat but without the broadcast, so handlers reacting to other
     * members' messages do not echo anything.
     */
    internal fun refreshSeatUrl() {
        map.clear()
        map["room"] = RoomHelp.nowRoomId.toString()
        mViewModel.microphone(map)
    }

    /**
     * Uses its own map with enable set to 1, leaving the shared map untouched.
     */
    private fun refreshSeatMl() {
        val map = mutableMapOf<String, String>()
        map["room"] = RoomHelp.nowRoomId.toString()
        map["enable"] = 1.toString()
        mViewModel.refreshMl(map)
    }

    /**
     * The reply arrives through mSeatAllBean and replaces the seat list.
     */
    private fun refreshSeatAll() {
        map.clear()
        map["room"] = RoomHelp.nowRoomId.toString()
        mViewModel.microphoneAll(map)
    }

    /**
     * Handles a type "4" gift message from another member. It adds one line per recipient, then
     * plays an image fly or a queued SVGA, unless one_type is "all".
     */
    private fun getGiftMsg(msgData: RoomMessageBean) {
        msgData.userInfo.forEach { info ->
            notifyMessage(
                Utils.getBeanGift(
                    msgData.messageType,
                    msgData.type,
                    msgData.nickName,
                    msgData.userInfo,
                    msgData.giftName,
                    msgData.giftNum,
                    msgData.show_img,
                    msgData.vip_img,
                    info.getNickname()!!, "", "", "", this.roomBean!!.user.uid.toString()
                )
            )


        }

        if (msgData.one_type != null) if (msgData.one_type == "all") return

        // The fly origin here comes from the gift button, unlike sendGiftSul, which uses the
        // shared location array.
        val listLocale = IntArray(2)
        room_bottom_iv_gift.getLocationOnScreen(listLocale)
        ZLogger.e(listLocale[0])
        ZLogger.e(listLocale[1])
        // Type "1" is a plain image gift; anything else is treated as SVGA and plays show_gif_img.
        if (msgData.type == "1") {
            val gifDialog = GiftFlyDialog(
                this,
                R.layout.pop_gift_fly,
                listLocale
            )

            if (!gifDialog.isShowing) {
                gifDialog.showAsDropDown(room_bottom_iv_gift)//显示pop
            }
            // Targets match sendGiftSul: a uid equal to nowRoomId flies to the owner avatar, and
            // any other uid to its matching seat index.
            msgData.userInfo.forEach { info ->
                if (info.getUserId() == RoomHelp.nowRoomId.toString()) {
                    gifDialog.startImageFly(room_owner_iv_image, msgData.show_img, -1)
                } else {
                    mSeatInfoBean.forEachIndexed { index, seat ->
                        if (seat.uid == info.getUserId()) {
                            gifDialog.startImageFly(null, msgData.show_img, index)
                        }
                    }
                }

            }
        } else {

            //SVGA 显示
            if (!SpUtils.getInstance().getBoolean("isOpenTx")) {
                OrderFuncUtils.addFunc {
                    GifPlayHelp.showServerSVG(parser, msgData.show_gif_img,room_svg_anim)
                }
            }

        }
    }


    //语音音量映射
    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?, volume: Int) {
        // Draws voice rings from a volume report. A speaker uid of 0 is taken as the local user:
        // role 1 gets the owner ring and anyone else their own seat. For other speakers, a uid
        // equal to the channel id gets the owner ring and any other uid its seat. Every ring in
        // one report is sized from the same volume argument.
        runOnUiThread {
            speakers!!.let { s ->
                if (s.isNotEmpty()) {
                    roomBean?.let { bean ->
                        s.forEach { speaker ->
                            if (speaker.uid == 0) {
                                if (bean.user.role != 1) {
                                    val i = mSeatInfoBean.indexOfFirst { it.uid == bean.user.uid.toString() }
                                    if (i != -1) {
                                        showCircle(i, volume)
                                    }
                                } else {
                                    // 666 is used because showCircle sends any index above 9 to
                                    // the owner ring.
                                    showCircle(666, volume)
                                }
                            } else {
                                if (speaker.uid != speaker.channelId.toInt()) {
                                    val i = mSeatInfoBean.indexOfFirst { it.uid?.toInt() == speaker.uid }
                                    if (i != -1) {
                                        showCircle(i, volume)
                                    }
                                } else {
                                    showCircle(666, volume)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //显示声浪
    private fun showCircle(i: Int, volume: Int) {
        // Ring size grows with the log of the volume: 0 or 1 gives 0, 10 gives one dp2px(25f) unit
        // and 100 gives two. Indexes above 9 draw on the owner ring, while the rest go to the seat
        // adapter.
        val circleSize = log10(1.coerceAtLeast(volume).toDouble()).toFloat() * dp2px(25f)
        if (i > 9) room_owner_rpv_circle.addCircle(circleSize) else
            mAdapter.setCircle(i, -1, circleSize)
    }


    //接收单点消息（P2P）
    override fun onRtmMessageReceived(message: RtmMessage?, peerId: String?) {
        // Handles the command strings that this activity sends with sendPeerMessage. Admin role
        // changes are applied only when peerId equals nowRoomId.
        message?.let {
            val text = it.text
            ZLogger.e("AAA", "Receives message: $text from $peerId")
            runOnUiThread {
                /**
                 * msg values matching no branch do nothing.
                 */
                when (text) {
                    "roomOpenSound" ->                             //解禁
                        {
                            toast("您的麦被房主打开了~")
                            isCanOpenMai = true
                            refreshSeatUrl()
                        }

                    "roomCloseSound" ->                             //禁麦
                        {
                            toast("您已被房主闭麦~")
                            // Revoking the mic also marks it closed and deselects the talk button, so
                            // state and UI agree.
                            isCanOpenMai = false
                            isOpenMai = false
                            RoomHelp.openMai(true)
                            findViewById<ImageView>(R.id.room_bottom_iv_talk).isSelected = false
                            refreshSeatUrl()
                        }

                    "roomSettingAdmin" -> if (peerId?.toString() == RoomHelp.nowRoomId.toString()) {
                        toast("您已被房主设置为管理员~")
                        // The !! throws if roomBean was never injected.
                        roomBean!!.user.role = 2
                    }

                    "roomCancelAdmin" -> if (peerId?.toString() == RoomHelp.nowRoomId.toString()) {
                        toast("您已被房主取消管理员~")
                        roomBean!!.user.role = 0
                    }

                    "roomDownMai" -> setUiMaiState(false)
                    "roomUpMai" -> setUiMaiState(true)
                    "roomOut" -> {
                        // The main screen is started before this activity finishes.
                        toast("您已被房主踢出房间~")
                        RoomHelp.goMainActivity(this)
                        finish()
                    }

                    "roomOpenSpeak" ->                             //解除房主禁言
                        {
                            toast("您已被房主解除禁言~")
                            isSpeak = false
                        }

                    "roomCloseSpeak" ->                             //禁言
                        {
                            toast("您已被房主禁言~")
                            // Here, isSpeak true means the user is muted.
                            isSpeak = true
                        }
                }
            }
        }
    }


    //收到消息
    override fun onChannelMessageReceived(rtmMessage: RtmMessage?, rtmChannelMember: RtmChannelMember?) {
        // Parses on the callback thread, then dispatches on the UI thread. Both arguments are
        // dereferenced with !!, and types not listed below are ignored.
        ZLogger.e("==onChannelMessageReceived==Thread1>" + Thread.currentThread().name)

        ZLogger.e("====接收的id=>" + rtmChannelMember!!.userId + " \n 接收的消息：=> " + rtmMessage!!.text + " ")
        // Gson throws here, before the UI block, on text it cannot parse.
        val msgData = gson!!.fromJson(rtmMessage.text, RoomMessageBean::class.java)

        runOnUiThread {
            ZLogger.e("==onChannelMessageReceived==Thread2>" + Thread.currentThread().name)
            when (msgData.messageType) {
                "1", "2" -> {
                    notifyMessage(msgData)
                }
                "3" -> { //刷新麦位
                    refreshSeatUrl()
                }
                "4" -> {
                    // A gift message reloads both the seats and the owner's charm before listing
                    // and animating the gift.
                    refreshSeatAll()    //刷新全麦
                    refreshSeatMl()     //刷新魅力
                    getGiftMsg(msgData)     //礼物消息
                }
                "5" -> {
                    notifyEmjMessage(msgData)
                }
                "6" -> { // 房间消息清空
                    clearMessage(false)
                }
                "7" -> {    //房间设置修改
                    setSetting(msgData.room_type, msgData.room_name, msgData.room_background, msgData.room_intro)
                }
                "8" -> {
                    // Makes the same owner-or-seat choice as clearGiftSul and event 18.
                    if (msgData.user_id == RoomHelp.nowRoomId.toString()) {
                        refreshSeatMl() //房主关注、取关房间
                    } else {
                        refreshSeatAll() //其他用户房间关注、取关
                    }
                }
            }
        }
    }

    /**
     * Only the owner changes anything here: goHomeLeft shows the owner's left marker when the
     * owner leaves and hides it when the owner joins.
     */
    override fun onMemberJoined(rtmChannelMember: RtmChannelMember?) {
        ZLogger.e("====成员加入消息" + rtmChannelMember?.userId)
        goHomeLeft(rtmChannelMember?.userId, false)
    }

    override fun onMemberLeft(rtmChannelMember: RtmChannelMember?) {
        ZLogger.e("====成员离开消息" + rtmChannelMember?.userId)
        goHomeLeft(rtmChannelMember?.userId, true)
    }

    override fun onJoinChannelUpSul(userId: Int?) {
        // This user's own join counts as a join, so it hides the marker when this user is the
        // owner.
        goHomeLeft(userId.toString(), false)
    }

    private fun goHomeLeft(userId: String?, isShow: Boolean) {
        if (userId == RoomHelp.nowRoomId.toString()) {
            runOnUiThread { room_owner_iv_left.visibility = if (isShow) (View.VISIBLE) else (View.GONE) }
        }
    }

    /**
     * After joining the channel, starts the keep-alive notification and broadcasts the type "2"
     * arrival line.
     */
    override fun onJoinChannelSul() {
        roomBean?.let {
            initService()
            RoomHelp.sendChannelMessage(
                Utils.getJson(
                    "2", "来了",
                    it.user.nickname, it.user.uid.toString(), it.user.vip_bs
                )
            )
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {

    }

    /**
     * Socket frames carry an integer "code" and a SocketBean payload. Codes 200 and 250 update the
     * visitor count and avatars, 201 rechecks seat state, and 202 and 203 add barrage entries;
     * other codes do nothing.
     */
    override fun onSocketReceived(message: String?) {
        runOnUiThread {
            message?.let { message ->
                ZLogger.e("====message>$message")
                try {
                    // Invalid JSON or a missing or non-integer "code" throws JSONException. It is caught
                    // below, so the frame is dropped.
                    val type = JSONObject(message).getInt("code")
                    val bean =
                        gson!!.fromJson(message, SocketBean::class.java)
                    when (type) {
                        202 -> {
                            //礼物消息
                            val message =
                                gson!!.fromJson(
                                    bean.data.message,
                                    RoomMessageBean::class.java
                                )
                            // Only messageType "8888" becomes a barrage entry. Other payloads for this
                            // code are dropped.
                            if (message.messageType == "8888") {
                                val pushBean = PushBean()
                                pushBean.play_msg = message.play_msg
                                pushBean.setType("gift")
                                // The barrage entry is added two seconds after the frame arrives.
                                findViewById<BarrageView>(R.id.room_barrage_view)
                                    .postDelayed({ mBarrageViewAdapter!!.add(pushBean) }, 2000)
                            }
                        }
                        201 -> {
                            // Rechecks the user's seat state through isOnSeat; for the owner it
                            // also hides the left marker.
                            isOnSeat()
                            if (isHome) {
                                findViewById<ImageView>(R.id.room_owner_iv_left).visibility =
                                    View.GONE
                            }
                        }
                        200 -> {
                            // Codes 200 and 250 both refresh count and visitors. Only 200 sets isComplete
                            // and calls refreshSeatN.
                            isComplete = true

                            findViewById<TextView>(R.id.room_top_tv_num).text =
                                bean.data.count.toString()
                            // When visitors is null, the avatar row keeps its previous list.
                            if (bean.data.visitors != null) {
                                findViewById<DiscussionAvatarView>(R.id.room_top_da_image)
                                    .initDatas(bean.data.visitors!!)
                            }
                            // The reply goes to setInitSeatList, which records seat positions
                            // again through initPath.
                            refreshSeatN()
                        }
                        203 -> {
                            // Unlike 202, there is no messageType check, so every frame becomes a gift
                            // barrage.
                            val message =
                                gson!!.fromJson(
                                    bean.data.message,
                                    RoomMessageBean::class.java
                                )
                            val pushBean = PushBean()
                            pushBean.play_msg = message.play_msg
                            pushBean.setType("gift")
                            findViewById<BarrageView>(R.id.room_barrage_view)
                                .postDelayed({ mBarrageViewAdapter!!.add(pushBean) }, 2000)
                        }
                        250 -> {
                            findViewById<TextView>(R.id.room_top_tv_num).text =
                                bean.data.count.toString()
                            if (bean.data.visitors != null) {
                                findViewById<DiscussionAvatarView>(R.id.room_top_da_image)
                                    .initDatas(bean.data.visitors!!)
                            }
                            // Reloads the seats through refreshSeatUrl, which does not record
                            // positions.
                            refreshSeatUrl()
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Seats are reloaded every time the screen returns to the foreground.
        refreshSeatN()
    }

    //房间本地事件
    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Handles local events by code; any other code does nothing beyond the base class.
        when (eventCenter.eventCode) {
            10 -> { //刷新余额
                mViewModel.refreshGiftInfo()
            }
            8 -> { //发送礼物
                (eventCenter.data as Bundle).apply {
                    // touid, num, isGift, id and packall are all required, or !! throws. The
                    // request is sent only when "text" is present, and "text" becomes the "type"
                    // parameter; sendGiftSul handles the reply.
                    toUidList = getString("touid")!!
                    giftNum = getString("num")!!
                    isGift = getString("isGift")!!
                    getString("text")?.let {
                        map.clear()
                        map["id"] = getString("id")!!
                        map["num"] = getString("num")!!
                        map["packall"] = getString("packall")!!
                        map["room"] = RoomHelp.nowRoomId.toString()
                        map["touid"] = getString("touid")!!
                        map["type"] = it
                        mViewModel.sendGift(map)

                    }
                }
            }
            5 -> { //房间设置
                (eventCenter.data as Bundle).apply {
                    val background = this.getString("background")
                    val backgroundId = this.getString("backgroundId")
                    val typeStr = this.getString("typeStr")
                    val name = this.getString("name")
                    val notice = this.getString("notice")
                    // The bundle must contain "cover" whenever roomBean is set, or !! throws.
                    roomBean?.let { bean ->
                        bean.cover = this.getString("cover")!!
                    }
                    setSetting(typeStr, name, background, notice)
                    // Applies the change locally first, then broadcasts type "7" so that other
                    // members call setSetting.
                    RoomHelp.sendChannelMessage(Utils.getJsonSetting("7", name, notice, background, typeStr, "1", backgroundId))

                }
            }
            18 -> {
                val data = eventCenter.data as String
                // Makes the same owner-or-seat refresh choice as the type "8" channel message.
                if (data == RoomHelp.nowRoomId.toString()) {
                    refreshSeatMl() //房主关注、取关房间
                } else {
                    refreshSeatAll() //其他用户房间关注、取关
                }
            }
            3 -> {
                (eventCenter.data as Bundle).apply {
                    // "stop" and "play" pass the track position to the music popup; "refresh"
                    // reloads the list, which reaches setMusicData.
                    when (getString("type")) {
                        "stop" -> musicPop.setPauseMusic(getInt("pos"))
                        "play" -> musicPop.setStartMusic(getInt("pos"))
                        "refresh" -> {
                            map.clear()
                            map["keyword"] = ""
                            mViewModel.myMusic(map)
                        }
                    }
                }
            }
            // Wraps the text as play_msg and sends it through the socket helper for this room and
            // user.
            22 -> {
                val bean= RoomMessageBean()
                val playMsg = eventCenter.data as String
                bean.play_msg=playMsg
                RoomHelp.socketLuckMessage(RoomHelp.nowRoomId,roomBean!!.user.uid,
                    Gson().toJson(bean))
            }
            23 -> {
                // Marks RoomHelp offline; event 24 marks it back online.
                RoomHelp.setNetwork(false)
                toast("网络好像断开了")
            }
            24 -> {
                RoomHelp.setNetwork(true)
                toast("网络连接成功")
            }
        }
    }

    //保活服务，通知点击回到主页
    private fun initService() {
        // The notification opens MainActivity in a new task. FLAG_UPDATE_CURRENT with request code
        // 0 makes a repeat call update the same pending intent rather than add another.
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Runs on every onJoinChannelSul and sets the notification's text, icon and tap action.
        cactus {
            setPendingIntent(pendingIntent)
            setTitle("嗨皮语音")
            setChannelName("嗨皮语音")
            setSmallIcon(R.mipmap.hp_logo)
            setContent("嗨皮语音正在运行")
            // doWork is left empty; only onStop logs anything.
            addCallback(object : CactusCallback {
                override fun doWork(times: Int) {
                }

                /**
                 * Only stopping is logged. Per-tick doWork calls have no effect.
                 */
                override fun onStop() {
                    ZLogger.e("---times->停止服务")
                }

            })
        }

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back press minimizes through roomSmall instead of finishing, so leaving the room needs
        // the close action.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            roomSmall()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun isBindEventBusHere(): Boolean {
        // Opts this activity into event delivery, so onEventComing receives events.
        return true
    }

    /**
     * Runs on every finish, including kicks and the close action. It resets RoomHelp's start flag,
     * room id and seat positions, stops the music popup's handler, cancels RoomHelp, removes the
     * floating view, posts event 19 and clears the shared music list. super.finish() runs first,
     * so these steps happen after the activity is already marked finishing.
     */
    override fun finish() {
        super.finish()
        RoomHelp.setStart(false)
        RoomHelp.nowRoomId = 0
        RoomHelp.localePath.clear()
        musicPop.handlerCancel()
        RoomHelp.cancel()
        FloatingView.get().remove()
        eventPost(19)
        musicList.clear()
        ZLogger.e("房间销毁")

    }

    override fun getLayoutResId(): Int = R.layout.activity_room_about

}
