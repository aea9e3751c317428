/*
 * Shows a chat screen for a peer named in the launching intent's URI and offers a diamond-gift
 * button. On start it asks MessageViewModel for chat info and the peer's profile. The observers
 * store the profile and diamond value and show or hide the button. Tapping the button opens
 * ChatSendPopup, and that popup's callback posts the gift. When the gift result arrives, chat info
 * is fetched again.
 */
package com.calsatia.module_message.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.calsatia.module_message.R
import com.calsatia.module_message.model.ChatUserInfoBean
import com.calsatia.module_message.ui.view.ChatSendPopup
import com.calsatia.module_message.vm.MessageViewModel
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.back
import com.lanterel.common_base.ext.loge
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.model.UserInfoBean
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import java.util.LinkedHashMap

class ChatActivity : BaseVMActivity<MessageViewModel>(), OnXPopListener {
  private val sendDPop: ChatSendPopup by lazy { ChatSendPopup(this) }
  private var info: UserInfoBean? = null
  private var targetId: String = ""
  private var title: String = ""
  private var type: String = ""
  private var diamonds: String = ""
  override fun providerVMClass(): Class<MessageViewModel> = MessageViewModel::class.java

  override fun getLayoutResId(): Int = R.layout.activity_message_chat

  override fun initBar() = mImmersionBar!!.titleBar(toolbar()).keyboardEnable(true).init()

  override fun initData() {
    // Both targetId and title are required, so a launch without a data URI or without either
    // parameter throws here.
    targetId = intent.data!!.getQueryParameter("targetId")!!
    title().typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    title = intent.data!!.getQueryParameter("title")!!
    // The title holds the display text and an optional type after a comma, e.g. "Chat,room" shows
    // Chat and sets type to room; any further segments are ignored.
    val split = title.split(",")
    title().text = split[0]
    if (split.size >= 2) {
      type = split[1]
    }
    val chatMap = LinkedHashMap<String, String>()
    chatMap["account"] = "1"
    mViewModel.chatInfo(chatMap)
    // A fresh map carries only uid here; onSetClick later clears and refills the same map for the
    // gift request.
    map = LinkedHashMap<String, String>()
    map["uid"] = targetId
    mViewModel.userInfo(map)
  }

  override fun initView() {
//    赠送钻石弹窗回调
    sendDPop.setDialogListener(this)
    findViewById<ImageView>(R.id.message_iv_chat_hb).setOnClickListener {
      // Does nothing until the profile has arrived, so the popup is never given a null user.
      val userInfo = info ?: return@setOnClickListener
      sendDPop.setData(userInfo, diamonds)
      XPopup.Builder(this).asCustom(sendDPop).show()
    }

  }

  override fun startObserve() {
    super.startObserve()
    mViewModel.mChatInfo.observe(this) { setHb(it) }
    // Chat info is requested again after a gift so that the button visibility and diamonds reflect
    // the new state.
    mViewModel.mGiveSulMsg.observe(this) {
      val chatMap = LinkedHashMap<String, String>()
      chatMap["account"] = "1"
      mViewModel.chatInfo(chatMap)
      toast(it)
    }
    mViewModel.mUserInfo.observe(this) { setUserInfo(it) }
    mViewModel.errMsg.observe(this) { toast(it) }
  }

  private fun setUserInfo(userInfo: UserInfoBean?) {
    if (userInfo != null) {
      info = userInfo
    }
  }

  private fun setHb(it: ChatUserInfoBean?) {
    if (it != null) {
      val view = findViewById<ImageView>(R.id.message_iv_chat_hb)
      // An is_give of 0 hides the gift button; any other value shows it.
      view.visibility = if (it.is_give == 0) View.GONE else View.VISIBLE
      diamonds = it.diamond
    }
  }

  fun click(v: View) {
    when (v.id) {
      R.id.base_iv_back -> { // 点击返回
        backGo()
      }
      R.id.base_iv_right -> {
        "设置".loge()
      }
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    when (keyCode) {
      // A back key-down is routed through backGo instead of the default handling.
      KeyEvent.KEYCODE_BACK -> if (event.action == KeyEvent.ACTION_DOWN) {
        backGo()
        return true
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  private fun backGo() {
    if (type == "room") Utils.goRoomActivity(this, back())
    else finish()
  }

  override fun onSetClick(data: Any?) {
    // Expects a Bundle whose password and value strings are non-null, otherwise this throws;
    // targetId is added as uid.
    val map1 = data as Bundle
    map.clear()
    map["password"] = map1.getString("password")!!
    map["uid"] = targetId
    map["value"] = map1.getString("value")!!
    mViewModel.giveDiamond(map)
  }
}
