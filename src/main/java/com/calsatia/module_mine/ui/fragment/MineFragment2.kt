/*
 * Shows the user's own profile screen. MineViewModel loads profile data on first lazy load, on
 * pull-to-refresh and on some event codes, and getMineData redraws the avatar, name, level
 * progress and counts whenever mMineBean emits. Tapping the room entry checks the stored idcard
 * and then either reopens the current room or requests entry through enterRoom; the enterRoomBean
 * result is then used to navigate into that room. A system popup asks for identity verification,
 * and its confirm callback opens the sign screen.
 */
package com.calsatia.module_mine.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.MineBean
import com.calsatia.module_mine.service.MineService
import com.calsatia.module_mine.ui.utils.ApkVersion
import com.calsatia.module_mine.vm.MineViewModel
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.OnComListener
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.view.pop.ComSystemPopup
import kotlinx.android.synthetic.main.fragment_mine2.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements OnComListener so that mComSystemPop can call back into onComClick.
 */
class MineFragment2 : BaseVMFragment<MineViewModel>(), OnComListener {

    private val mineService by lazy { RetrofitClient.getService(MineService::class.java) }

    /**
     * Built on first use in initView with activity!!, so it must not be touched before the
     * fragment is attached.
     */
    private val mComSystemPop by lazy { ComSystemPopup(activity!!) }
    /**
     * Null until the first profile load; getMineData sets it just before installing the room click
     * listener that reads it.
     */
    private var idCard: String? = null

    override fun providerVMClass(): Class<MineViewModel>? {
        return MineViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine2
    }

    override fun lazyLoad() {
        // The inherited map gets a fresh instance before the first load; enterRoomUrl clears and
        // refills it on every use.
        map = mutableMapOf()
        mViewModel.mineData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && mImmersionBar != null) {
            mImmersionBar!!
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black_25)
                .init()
        }
    }

    override fun initView() {
        mine_refresh.setOnRefreshListener {
            // The refresh indicator is closed at once and does not wait for the request to finish.
            it.finishRefresh()
            mViewModel.mineData()
        }
        im_change_data.setOnClickListener {
            RouterJump.goJump("/mine/EditUserInfoActivity2")
        }
        re_setting.setOnClickListener {
            RouterJump.goJump("/mine/SettingActivity")
        }
        line_care.setOnClickListener {
            RouterJump.goJump("/mine/MineFanCareActivity", Bundle().apply { putString("currentItemId", "0") })
        }
        line_fan.setOnClickListener {
            RouterJump.goJump(
                "/mine/MineFanCareActivity",
                Bundle().apply { putString("currentItemId", "1") }
            )
        }
        line_favorite.setOnClickListener {
            RouterJump.goJump("/mine/MineFavoriteActivity")
        }
        re_gift_income.setOnClickListener {
            RouterJump.goJump("/mine/GiftInActivity")
        }
        re_gift_record.setOnClickListener {
            RouterJump.goJump("/mine/GiftOutActivity")
        }
        re_wdqb.setOnClickListener {
            RouterJump.goJump("/mine/WalletActivity")
        }
        re_decorate.setOnClickListener {
            RouterJump.goJump("/mine/MyDecorateActivity")
        }
        re_help.setOnClickListener {
            RouterJump.goJump("/mine/HelpFeedbackActivity")
        }
        im_dw.setOnClickListener {
            RouterJump.goJump("/mine/DanGradingActivity")
        }
        re_info.setOnClickListener {

        }
        tv_info.text = ApkVersion.getVerName(activity)

        // Confirming the verification popup then calls onComClick on this fragment.
        mComSystemPop.setOnListener(this)

    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mMineBean.observe(this@MineFragment2, Observer {
                getMineData(it)
            })

            enterRoomBean.observe(this@MineFragment2, Observer {
                // Emits after a successful enterRoom request started by enterRoomUrl.
                RoomHelp.goNewRoom(it, activity!!)
            })

            errMsg.observe(this@MineFragment2, Observer {
                toast(activity!!, it)
            })
        }
    }

    private fun getMineData(mineBean: MineBean) {
        im_tx.chAllRoundImage(activity!!, mineBean.user.headimgurl)
        if (mineBean.user.vip_head.isNotEmpty()) {
            im_txk.chAllRoundImage(activity!!, mineBean.user.vip_head)
        }
        // The VIP frame is visible only when vip_head is non-empty; otherwise it is hidden.
        im_txk.visibility = if (mineBean.user.vip_head.isNotEmpty()) View.VISIBLE else View.GONE
        tv_name.text = mineBean.user.nickname
        // Only 1 and 2 set an icon; any other value keeps the previous image.
        if (mineBean.user.sex == 1) {
            im_sex.setImageResource(R.mipmap.icon_gender_boy)
        } else if (mineBean.user.sex == 2) {
            im_sex.setImageResource(R.mipmap.icon_gender_girl)
        }
        // Shows bright_num when it is set, otherwise the uid, e.g. empty bright_num and uid 1001
        // gives "ID：1001".
        user_id.text = "ID：${if (mineBean.user.bright_num.isNotEmpty()) mineBean.user.bright_num else mineBean.user.uid}"
        im_dw.chAllDisplayImage(im_dw.context, mineBean.user.vip_bs)


        // Max is set before progress because ProgressBar clamps progress to the current max, e.g.
        // cur_exp 30, next_exp 100 shows "30/100升级到".
        progressbar.max = mineBean.next_exp
        progressbar.progress = mineBean.cur_exp
        tv_dwpro.text = "${mineBean.cur_exp}/${mineBean.next_exp}升级到"
        tv_care.text = "${mineBean.follow}"
        tv_fan.text = "${mineBean.fans}"
        tv_favorite.text = "${mineBean.collect}"
        idCard = mineBean.user.idcard

        // Set again on every data emission, so the listener always holds the latest mineBean.
        re_room.setOnClickListener {
            re_room.isEnabled = false
            if (idCard!!.isNotEmpty()) {
                // There are three cases. A nowRoomId equal to the user's uid reopens that room.
                // Any other non-zero id first finishes the current room activity, then requests
                // entry. Zero requests entry directly.
                if (RoomHelp.nowRoomId != 0) {
                    if (RoomHelp.nowRoomId == mineBean.user.uid) {
                        RoomHelp.goNowRoom(activity!!)
                    } else {
                        (RoomHelp.mActivityContext as Activity).finish()
                        enterRoomUrl(mineBean.user.uid.toString())
                    }
                } else {
                    enterRoomUrl(mineBean.user.uid.toString())
                }
            } else {
                // An empty idcard blocks room entry and shows the verification prompt instead.
                mComSystemPop.setData("请先完成实名认证")
                XPopup.Builder(activity!!).asCustom(mComSystemPop).show()
            }

            // Re-enable the room entry after a short delay to block repeated taps
            launch {
                delay(1500)
                re_room.isEnabled = true
            }
        }

        im_tx.setOnClickListener {
            RouterJump.goJump(
                "/mine/PersonalCenterActivity",
                Bundle().apply { putString("muid", mineBean.user.uid.toString()) }
            )
        }
    }

    private fun enterRoomUrl(room: String) {
        map.clear()
        // Sends the room being left, which is "0" when none, together with the target; map2Sort
        // prepares the parameters for enterRoom.
        map["oldroom"] = RoomHelp.nowRoomId.toString()
        map["room"] = room
        mViewModel.enterRoom(Utils.map2Sort(map))
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Codes 9, 25, 12, 13 and 14 all reload profile data; any other code is ignored here.
        when (eventCenter.eventCode) {
            9 -> {
                mViewModel.mineData()
            }
            25 -> {
                mViewModel.mineData()
            }
            12 -> {
                mViewModel.mineData()
            }
            13 -> {
                mViewModel.mineData()
            }
            14 -> {
                mViewModel.mineData()
            }
        }
    }

    override fun onComClick() {
        RouterJump.goJump("/mine/SignActivity")
    }

    /**
     * Returning true registers this fragment for events, so onEventComing receives them.
     */
    override fun isBindEventBusHere(): Boolean {
        return true
    }
}
