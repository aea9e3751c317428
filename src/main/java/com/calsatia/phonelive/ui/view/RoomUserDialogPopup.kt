/*
 * Shows a centred popup card for one room user, filled either from the room's master record or
 * from a seat record, as isDataHome chooses. setData stores the flags and the chosen record.
 * initView turns them into view visibility, avatar, name, ID, gender icon, badges and mic and
 * follow labels, then wires the buttons. Most buttons dismiss the popup and hand the
 * OnXPopListener a Bundle with an action name under "type" and the target uid under "text". The
 * follow button keeps the popup open, pop_room_tv_jb only shows a toast, and the avatar frame
 * opens a route instead. initView needs the inflated layout, so it runs from onCreate, and from
 * setData only once the views exist.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.calsatia.phonelive.R
import com.calsatia.SeatInfoBean
import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.ext.chAllDisplayGifImage
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.RoomMaster
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.log.ZLogger

/**
 * 直播间 用户主页
 */
class RoomUserDialogPopup(context: Context) : CenterPopupView(context) {

    /**
     * Seat record read when isDataHome is false; putString accepts its uid as is, so that uid is
     * already a nullable String.
     */
    private var data: SeatInfoBean? = null
    /**
     * Room master record read when isDataHome is true; its uid goes through toString() before
     * being put in a Bundle.
     */
    private var master: RoomMaster? = null

    private var isHomeowner: Boolean = false //是否房主
    private var isMyself: Boolean = false   //是否我自己
    private var isDataHome: Boolean = false
    /**
     * Stored from setData; in initView only the value 2 changes the mic panel rules.
     */
    private var type: Int? = null

    /**
     * Receives the action Bundles; when null, the action buttons still dismiss the popup but send
     * nothing.
     */
    var listener: OnXPopListener? = null

    /**
     * CenterPopupView inflates this layout, which supplies the ids looked up below.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_room_user
    }

    /**
     * Runs after inflation, so initView finds its views here even if setData was called before the
     * popup was shown.
     */
    override fun onCreate() {
        super.onCreate()
        initView()

    }

    /**
     * Rebuilds the card from the stored fields. Calling it again resets the texts and replaces the
     * click handlers, because setOnClickListener keeps only the last handler.
     */
    private fun initView() {
        findViewById<TextView>(R.id.pop_room_tv_jb).isVisible = isMyself != true

        // The mic panel is hidden on the user's own card, and on other users' cards unless the
        // viewer is homeowner or type is 2. Otherwise it is hidden only when type is 2 and the
        // card shows the master. Example: not myself, not homeowner, type 2 with a seat record
        // gives visible; the same with isDataHome true gives hidden.
        if ((isMyself || !isHomeowner) && (isMyself || type != 2)) {
            findViewById<LinearLayout>(R.id.pop_room_ll_mai).isVisible = false
        } else {
            if (type != null && type == 2 && isDataHome) {
                findViewById<LinearLayout>(R.id.pop_room_ll_mai).isVisible = false
            } else {
                findViewById<LinearLayout>(R.id.pop_room_ll_mai).isVisible = true
            }
        }
        findViewById<LinearLayout>(R.id.pop_room_ll_user_bottom).isVisible = isMyself != true

        // Only the homeowner gets pop_room_tv_clear_ml, whose click sends clearGift.
        findViewById<TextView>(R.id.pop_room_tv_clear_ml).isVisible = isHomeowner

        // When both records are null, the card keeps its layout defaults and no click handlers are
        // set.
        if (data != null || master != null) {
            ZLogger.e("---->isMyself=>${isMyself}")
            ZLogger.e("---->master=>${master}")
            ZLogger.e("---->data=>${data}")
            findViewById<ImageView>(R.id.pop_room_iv_image).chAllRoundImage(
                context,
                if (isDataHome) {
                    master?.headimgurl
                } else {
                    data?.headimgurl
                }
            )

            findViewById<TextView>(R.id.pop_room_tv_nickname).text = if (isDataHome) {
                // The !! requires the record picked by isDataHome to be non-null at this point;
                // the nickname goes to Utils.setMaxNum with a limit of 5.
                Utils.setMaxNum(master!!.nickname, 5)
            } else {
                Utils.setMaxNum(data!!.nickname, 5)
            }
            if (isDataHome) {
                // The ID prefers bright_num and falls back to uid when bright_num is null or
                // empty; for example, bright_num "" and uid 1234 give "ID:1234".
                findViewById<TextView>(R.id.pop_room_tv_id).text = "ID:${
                    if (master?.bright_num.isNullOrEmpty()) {
                        master?.uid.toString()
                    } else {
                        master?.bright_num
                    }
                }"
            } else {
                findViewById<TextView>(R.id.pop_room_tv_id).text = "ID:${
                    if (data?.bright_num.isNullOrEmpty()) {
                        data?.uid.toString()
                    } else {
                        data?.bright_num
                    }
                }"
            }
            // The gender icon is placed after the nickname. sex 1 picks icon_gender_boy, and any
            // other value, null included, picks icon_gender_girl.
            findViewById<TextView>(R.id.pop_room_tv_nickname).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    context,
                    if ((if (isDataHome) {
                            master?.sex
                        } else {
                            data?.sex
                        }) == 1
                    ) {
                        R.mipmap.icon_gender_boy
                    } else {
                        R.mipmap.icon_gender_girl
                    }
                ),
                null
            )

            findViewById<ImageView>(R.id.pop_room_iv_txk).chAllDisplayGifImage(
                context,
                if (isDataHome) {
                    master?.vip_head
                } else {
                    data?.vip_head
                }
            )

            findViewById<ImageView>(R.id.pop_room_iv_hz1).chAllDisplayImage(
                context,
                if (isDataHome) {
                    master?.vip_bs
                } else {
                    data?.vip_bs
                }
            )

            // Mic state applies only to seat records, so a master card keeps the layout's default
            // selection and labels.
            if (!isDataHome) {
                // The selection mirrors is_sound, and the click handler later reads it to decide
                // which way to toggle.
                findViewById<TextView>(R.id.pop_room_tv_mai_talk).isSelected = data?.is_sound == 1
            }
            if (!isDataHome) {
                findViewById<TextView>(R.id.pop_room_tv_mai_speak).isSelected =
                    data?.is_speak == 1
            }

            if (!isDataHome) {
                // The label depends on is_sound in the same way as the selection above, so the
                // label and the selection start out matching.
                findViewById<TextView>(R.id.pop_room_tv_mai_talk).text =
                    if (data?.is_sound == 1) "开麦" else "闭麦"
            }
            if (!isDataHome) {
                findViewById<TextView>(R.id.pop_room_tv_mai_speak).text =
                    if (data?.is_speak == 1) "解禁" else "禁言"
            }

            // A null record, or any is_follow other than 0, shows "已关注". Only is_follow 0 shows
            // "关注", the exact text the follow click compares against.
            findViewById<TextView>(R.id.pop_room_tv_follow).text = if (isDataHome) {
                if (master == null || master?.is_follow != 0) {
                    "已关注"
                } else {
                    "关注"
                }
            } else {
                if (data == null || data?.is_follow != 0) {
                    "已关注"
                } else {
                    "关注"
                }
            }
            // Each action handler dismisses first, then sends the action name and the uid of the
            // record isDataHome selects.
            findViewById<TextView>(R.id.pop_room_tv_mai_down).setOnClickListener {
                dismiss()
                listener?.apply {
                    val bundle = Bundle()
                    bundle.putString("type", "downMai")
                    bundle.putString(
                        "text",
                        if (isDataHome) {
                            master?.uid.toString()
                        } else {
                            data?.uid
                        }
                    )
                    onSetClick(bundle)
                }
            }
            findViewById<TextView>(R.id.pop_room_tv_mai_talk).setOnClickListener {
                dismiss()
                // Read before the flip below, so a selected view (is_sound 1) sends openTalk and
                // an unselected one sends noTalk.
                val noAudioIsCheck = findViewById<TextView>(R.id.pop_room_tv_mai_talk).isSelected
                listener?.apply {
                    val bundle = Bundle()
                    bundle.putString("type", if (noAudioIsCheck) "openTalk" else "noTalk")
                    bundle.putString(
                        "text",
                        if (isDataHome) {
                            master?.uid.toString()
                        } else {
                            data?.uid
                        }
                    )
                    onSetClick(bundle)
                }

                // Flips the selection after sending, so the next click on this view sends the
                // opposite action.
                findViewById<TextView>(R.id.pop_room_tv_mai_talk).isSelected =
                    !findViewById<TextView>(R.id.pop_room_tv_mai_talk).isSelected
            }

            findViewById<TextView>(R.id.pop_room_tv_mai_speak).setOnClickListener {
                dismiss()
                val noVoiceIsCheck = findViewById<TextView>(R.id.pop_room_tv_mai_speak).isSelected
                listener?.apply {
                    val bundle = Bundle()
                    bundle.putString("type", if (noVoiceIsCheck) "openSpeak" else "noSpeak")
                    bundle.putString(
                        "text", if (isDataHome) {
                            master?.uid.toString()
                        } else {
                            data?.uid
                        }
                    )
                    onSetClick(bundle)
                }

                // Flips from the saved value rather than re-reading the view; otherwise this is
                // the same toggle as the talk button.
                findViewById<TextView>(R.id.pop_room_tv_mai_speak).isSelected = !noVoiceIsCheck
            }

            findViewById<TextView>(R.id.pop_room_tv_mai_out).setOnClickListener {
                dismiss()
                listener?.apply {
                    val bundle = Bundle()
                    bundle.putString("type", "seatOut")
                    bundle.putString(
                        "text",
                        if (isDataHome) {
                            master?.uid.toString()
                        } else {
                            data?.uid
                        }
                    )
                    onSetClick(bundle)
                }
            }
            findViewById<TextView>(R.id.pop_room_tv_clear_ml).setOnClickListener {
                dismiss()
                listener?.apply {
                    val bundle = Bundle()
                    bundle.putString("type", "clearGift")
                    bundle.putString(
                        "text",
                        if (isDataHome) {
                            master?.uid.toString()
                        } else {
                            data?.uid
                        }
                    )
                    onSetClick(bundle)
                }
            }

            findViewById<TextView>(R.id.pop_room_tv_send_gift).setOnClickListener {
                dismiss()
                listener?.apply {
                    val bundle = Bundle()
                    bundle.putString("type", "sendGift")
                    bundle.putString(
                        "text",
                        if (isDataHome) {
                            master?.uid.toString()
                        } else {
                            data?.uid
                        }
                    )
                    onSetClick(bundle)
                }
            }

            // The chat action also carries the selected record's nickname under "name".
            findViewById<TextView>(R.id.pop_room_tv_chat).setOnClickListener {
                dismiss()
                listener?.apply {
                    val bundle = Bundle()
                    bundle.putString("type", "chat")
                    bundle.putString(
                        "text",
                        if (isDataHome) {
                            master?.uid.toString()
                        } else {
                            data?.uid
                        }
                    )
                    bundle.putString(
                        "name",
                        if (isDataHome) {
                            master?.nickname
                        } else {
                            data?.nickname
                        }
                    )
                    onSetClick(bundle)
                }
            }

            // Does not dismiss. The action depends on an exact text match: "关注" sends addFollow
            // and any other label sends moveFollow.
            findViewById<TextView>(R.id.pop_room_tv_follow).setOnClickListener {
                val follow = findViewById<TextView>(R.id.pop_room_tv_follow).text.toString()
                listener?.apply {
                    val bundle = Bundle()
                    bundle.putString("type", if (follow == "关注") "addFollow" else "moveFollow")
                    bundle.putString(
                        "text",
                        if (isDataHome) {
                            master?.uid.toString()
                        } else {
                            data?.uid
                        }
                    )
                    onSetClick(bundle)
                }
            }

            // Only shows a toast: it neither dismisses the popup nor calls the listener.
            findViewById<TextView>(R.id.pop_room_tv_jb).setOnClickListener {
                toast(context, "举报成功~")
            }
            // Dismisses and opens /mine/PersonalCenterActivity through RouterJump, with the target
            // uid as "muid" and "enterCome" set to "room"; the listener is not called.
            findViewById<ImageView>(R.id.pop_room_iv_txk).setOnClickListener {
                dismiss()
                val bundle = Bundle()
                bundle.putString(
                    "muid",
                    if (isDataHome) {
                        master?.uid.toString()
                    } else {
                        data?.uid
                    }
                )
                bundle.putString("enterCome", "room")
                RouterJump.goJump("/mine/PersonalCenterActivity", bundle)
            }
        }

    }

    /**
     * Stores the flags and records. Both records default to null, so a caller can pass just one,
     * and isDataHome decides which one is read.
     */
    fun setData(isMyself: Boolean, isHomeowner: Boolean, isDataHome: Boolean, data: SeatInfoBean? = null, master: RoomMaster? = null, type: Int) {
        this.isMyself = isMyself
        this.isHomeowner = isHomeowner
        this.isDataHome = isDataHome
        this.data = data
        this.master = master
        this.type = type
        // findViewById returns null before inflation, and in that case onCreate will call initView
        // later; so this refresh runs only for a popup already created.
        if (findViewById<TextView>(R.id.pop_room_tv_jb) != null){
            initView()
        }
    }

    /**
     * Same effect as assigning the public listener property directly.
     */
    fun setDialogListener(listener: OnXPopListener) {
        this.listener = listener
    }

    /**
     * "add" sets "已关注 " with a trailing space, and any other value sets "关注". The follow click
     * treats every text except an exact "关注" as already followed, so the trailing space still
     * leads to moveFollow.
     */
    fun setFollow(opt: String){
        findViewById<TextView>(R.id.pop_room_tv_follow).text = if (opt == "add") "已关注 " else "关注"
    }


}
