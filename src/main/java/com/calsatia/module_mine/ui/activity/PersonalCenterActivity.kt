/*
 * Shows a user's home page. initData requests the profile for muid, and the MineViewModel results
 * it observes fill the header, set the follow state and drive room entry. muid must be injected in
 * initBar before initData and initLayout read it. Room entry goes through enterRoomUrl, which
 * fills the shared map and calls enterRoom. The reply either enters the room through enterSul or,
 * through the code stream, opens the password or notice popup, whose submit calls onSetClick and
 * then enterRoomUrl again. Back navigation depends on enterCome, which enterSul and event 19
 * clear.
 */
package com.calsatia.module_mine.ui.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.UserHomeBean
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.utils.SpUtils
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.eventPostData
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.PwdEditText
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.view.pop.ComSystemPopup
import com.lanterel.common_base.view.pop.RoomPwdPopup
import io.rong.imkit.RongIM
import kotlinx.android.synthetic.main.activity_personal_center.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PersonalCenterActivity : BaseVMActivity<MineViewModel>(), RoomPwdPopup.OnViewXPopListener {

    override fun providerVMClass() = MineViewModel::class.java
    override fun getLayoutResId() = R.layout.activity_personal_center
    private val mFragments = mutableListOf<Fragment>()
    /**
     * Two tab titles, matched by position to the two fragments that initLayout adds.
     */
    private val mTitleList = arrayOf("\u52a8\u6001", "\u8d44\u6599")
    /**
     * Filled from the intent extra; the value "room" makes backGo return to the room screen
     * instead of finishing.
     */
    @JvmField
    var enterCome: String? = null
    /**
     * Injected from the "muid" extra; later code dereferences it with !!, so the page expects it
     * to be present.
     */
    @JvmField
    var muid: String? = null//主页用户uid
    /**
     * Password input handed over by the popup in onSetClick, kept so enterSul can clear it and
     * hide the keyboard.
     */
    var pwdE: PwdEditText? = null

    override fun initBar() {
        // Fills muid and enterCome from the launching intent before the page reads them.
        ARouter.getInstance().inject(this)
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    override fun initData() {
        map = LinkedHashMap()
        map.clear()
        // The profile request carries only the viewed user's uid; the reply arrives through
        // mUserHomeBean.
        map["uid"] = muid!!
        mViewModel.userHome(map)
    }

    override fun initView() {
        initLayout()
        // The activity receives password submissions from the room password popup through
        // onSetClick.
        mRoomPwdPop.setDialogListener(this)
    }


    private fun initLayout() {
        val bundle = Bundle()
        bundle.putString("muid", muid)
        // The dynamic fragment reads the uid under "muid" while the information fragment below
        // reads "mUid"; the keys differ per fragment.
        mFragments.add(RouterJump.goFragment("/mine/DynamicFragment", bundle))
        val bundle2 = Bundle()
        ZLogger.e("==========", muid!!)
        bundle2.putString("mUid", muid)
        mFragments.add(RouterJump.goFragment("/mine/InformationFragment", bundle2))
        personal_vp.run {
            this.setScrollEnabled(true)
            adapter = BaseFragmentAdapter(
                supportFragmentManager, mFragments, mTitleList.toList() as ArrayList<String>
            )

        }
        person_tab_layout.setViewPager(personal_vp)
        personal_vp.setCurrentItem(0)

        //编辑个性签名
        im_sign.visibility = View.GONE
        im_sign.setOnClickListener {
            tv_sign.visibility = View.GONE
            et_sign.visibility = View.VISIBLE
        }

        // Follow and chat controls are hidden when the viewed uid equals the logged-in user id
        // stored in SpUtils.
        if (muid == SpUtils.getInstance().getString("user_id")) {//本人
            re_othercenter.visibility = View.GONE
        } else {
            re_othercenter.visibility = View.VISIBLE
            re_othercenter.visibility = View.VISIBLE
        }
        // The UI changes before the request is sent: a selected icon means already following, so
        // the tap sends opt=remove; otherwise it sends opt=add.
        re_attention.setOnClickListener {//关注or取消关注
            map.clear()
            if (im_attention.isSelected) {
                im_attention.isSelected = false
                tv_attention.text = "\u5173\u6ce8"
                map["opt"] = "remove"
            } else {
                im_attention.isSelected = true
                tv_attention.text = "\u5df2\u5173\u6ce8"
                map["opt"] = "add"
            }
            map["uid"] = muid!!
            // A successful reply reaches setData through mFollowDataBean.
            mViewModel.followData(Utils.map2Sort(map))
        }
        re_chat.setOnClickListener {
            // The chat title is the nickname from the last profile load plus ",page"; before
            // setLayout runs the nickname is empty.
            RongIM.getInstance().startPrivateChat(this, muid, "${nickname},page")
        }
    }

    /**
     * Each LiveData maps to one handler: profile to setLayout, room entry to enterSul, follow
     * reply to setData, status code to showPwd, error text to nextError.
     */
    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mUserHomeBean.observe(this@PersonalCenterActivity, Observer { bean ->
                setLayout(bean)//填充数据
            })
            enterRoomBean.observe(this@PersonalCenterActivity, Observer { bean ->
                enterSul(bean)
            })
            mFollowDataBean.observe(this@PersonalCenterActivity, Observer {
                setData()
            })

            code.observe(this@PersonalCenterActivity, Observer {
                showPwd(it)
            })
            errMsg.observe(this@PersonalCenterActivity, Observer {
                nextError(it)
            })
        }
    }

    /**
     * If the password popup is open, closes it, clears the input and keyboard, and pauses 200 ms
     * before switching rooms.
     */
    private fun enterSul(bean: RoomBean) {
        launch {
            if (mRoomPwdPop.isShow()) {
                mRoomPwdPop.dismiss()
                pwdE?.clearText()
                Utils.closeKeyBord(pwdE!!, this@PersonalCenterActivity)
                delay(200)
            }

            // Clearing enterCome makes a later back press finish the page instead of returning to
            // the room.
            enterCome = ""
            // A room activity other than the one keyed by muid is finished before joining;
            // nowRoomId 0 skips this, and nowRoomId 5 with muid "5" keeps it.
            if (RoomHelp.nowRoomId != 0 && "${RoomHelp.nowRoomId}" != muid) {
                (RoomHelp.mActivityContext as Activity).finish()
            }
            RoomHelp.goNewRoom(bean, this@PersonalCenterActivity)
        }
    }

    /**
     * Only 10002, 10003 and 10004 react; any other value, including null, does nothing. 10003
     * marks the open password popup with an error, and 10004 shows a notice popup.
     */
    private fun showPwd(code: Int?) {
        when (code) {
            10003 -> {
                mRoomPwdPop.refreshError()
            }
            10002 -> {
                // 密码房间
                mRoomPwdPop.setData(imageUrl)
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asCustom(mRoomPwdPop)
                    .show()
            }
            10004 -> {
                mComSystemPop.setData("\u8bf7\u5148\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1")
                XPopup.Builder(this)
                    .asCustom(mComSystemPop)
                    .show()
            }
        }
    }

    /**
     * Created lazily and reused for every prompt, so the listener set in initView stays attached.
     */
    private val mRoomPwdPop: RoomPwdPopup by lazy {
        RoomPwdPopup(this)
    }

    private val mComSystemPop: ComSystemPopup by lazy {
        ComSystemPopup(this)
    }


    /**
     * Retries entering the room keyed by muid as type "2", which makes enterRoomUrl include the
     * typed password; data is expected to be a String.
     */
    override fun onSetClick(data: Any?, view: PwdEditText) {
        pwdE = view
        enterRoomUrl(muid!!, "2", data as String)
    }

    private fun nextError(error: String?) {
        hideLoading()
        toast(this, error!!)
    }


    /**
     * Cached from the latest profile for the password popup and the chat title.
     */
    var imageUrl: String = ""
    var nickname: String = ""
    private fun setLayout(bean: UserHomeBean) {
        imageUrl = bean.cover
        nickname = bean.user.nickname
        // With no avatar URL the cover falls back to a plain color; otherwise the avatar doubles
        // as the cover image.
        if (bean.user.headimgurl.isEmpty()) {
            im_fmpic.setBackgroundResource(R.color.A6A6A7)
        } else {
            im_fmpic.chAllDisplayImage(this, bean.user.headimgurl)//封面
        }
        im_tx.chAllRoundImage(this, bean.user.headimgurl)
        if (bean.user.vip_head.isNotEmpty()) {
            im_txk.chAllRoundImage(this, bean.user.vip_head)//头像框
        }

        // Uses bright_num when present, else the numeric id; for example, an empty bright_num and
        // id 1024 show the ID prefix followed by 1024.
        tv_userid.text =
            "ID\uff1a" + (if (bean.user.bright_num.isEmpty()) bean.user.id.toString() else bean.user.bright_num)

        im_dw.chAllDisplayImage(this, bean.user.vip_bs)//等级

        tv_name.text = bean.user.nickname//名字
        im_sex.setImageResource(
            if (bean.user.sex == 1) R.mipmap.icon_gender_boy
            else R.mipmap.icon_gender_girl
        )

        tv_carenum.text = "${bean.user.follow}"//关注数量
        tv_fannum.text = "${bean.user.fans}"//粉丝数量
        // attention 0 means not followed; any other value counts as followed.
        if (bean.attention == 0) {
            tv_attention.text = "\u5173\u6ce8"
            im_attention.isSelected = false
        } else {
            tv_attention.text = "\u5df2\u5173\u6ce8"
            im_attention.isSelected = true
        }


        // A room value of 0 means the user has no room, so the row is hidden.
        re_room.visibility = if (bean.room.room != 0) View.VISIBLE else View.GONE//房间
        re_room.setOnClickListener {
            ZLogger.e("---room-->${bean.room.room}--nowRoomId->${RoomHelp.nowRoomId}")
            // If that room is the one the user is already in, the room screen reopens directly;
            // otherwise entry is requested as type "1" with no password.
            if (bean.room.room != 0 && RoomHelp.nowRoomId != 0 && RoomHelp.nowRoomId == bean.room.room)
                RouterJump.goJump("/app/RoomActivity")
            else
                enterRoomUrl("${bean.room.room}", "1", "")
        }
        //封面
        im_roomtx.chAllRoundImage(im_roomtx.context, bean.room.cover)
        tv_roomname.text = bean.room.name//房间昵称
        tv_roomid.text = "${bean.room.hot}"//房间热度
        im_openroom.setOnClickListener {
            // This button compares the current room with muid rather than bean.room.room; a match
            // reopens the current room.
            if (RoomHelp.nowRoomId != 0 && "${RoomHelp.nowRoomId}" == muid) {
                RoomHelp.goNowRoom(this)
            } else {
                enterRoomUrl(muid!!, "1", "")
            }
        }
    }

    /**
     * Sends pass only for type "2", oldroom as the current room (0 when none) and the target room;
     * type itself is not sent. For example, room "88", type "1" and nowRoomId 5 send oldroom=5 and
     * room=88.
     */
    fun enterRoomUrl(room: String, type: String, pass: String) {

        // Cleared first because the same map also carries the follow and profile parameters.
        map.clear()
        if (type == "2") {
            map["pass"] = pass
        }
        map["oldroom"] = "${RoomHelp.nowRoomId}"//以前的房间号
        map["room"] =room
        mViewModel.enterRoom(Utils.map2Sort(map))
    }


    private fun backGo() {
        // When opened from a room, back goes through Utils.goRoomActivity; otherwise the activity
        // finishes.
        if (enterCome == "room") {
            Utils.goRoomActivity(this, base_iv_back)
        } else {
            finish()
        }
    }

    /**
     * 关注/取消关注后发出事件
     */
    private fun setData() {
        // Posts event 18 with the viewed uid after a follow change.
        eventPostData(18, muid!!)
    }


    fun click(v: View) {
        // Only the back icon is handled here.
        when (v.id) {
            R.id.base_iv_back -> {
                backGo()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Hardware back is consumed and routed to backGo, so both back paths share the enterCome
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            backGo()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        when (eventCenter.eventCode) {
            // Event 19 clears enterCome, so a later back press finishes normally.
            19 -> {
                enterCome = ""
            }
        }
    }

    /**
     * Registers for the event bus so onEventComing receives events.
     */
    override fun isBindEventBusHere() = true
}
