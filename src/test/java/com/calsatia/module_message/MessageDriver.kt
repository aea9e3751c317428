package com.calsatia.module_message

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calsatia.module_home.HomeDriver
import com.calsatia.module_message.ui.activity.ChatActivity
import com.calsatia.module_user.repository.UserRepository
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import io.rong.imkit.RongIM
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Logs the seeded user in as LoginActivity does (token and IM token kept), opens MainActivity's
 * 消息 tab, and opens chats through the rong:// URI that RongIM.startPrivateChat sends.
 * IM conversations live for the whole test run, so each test chats with users of its own.
 */
abstract class MessageDriver : HomeDriver() {

    fun openMessageTab(): AppCompatActivity {
        val bean = runBlocking { UserRepository().postPwdLogin(mapOf("mobile" to "13800000001", "password" to "123456")) }.data
        SpUtils.getInstance().put("token", bean.token)
        SpUtils.getInstance().put("user_id", bean.uid.toString())
        SpUtils.getInstance().put("ry_token", bean.rc_token)
        RouterJump.goJump("/app/MainActivity")
        val main = nextScreen() as AppCompatActivity
        tap(find(main.findViewById(R.id.main_tab), "消息")!!)
        idleUntil { conversations(main).isNotEmpty() }
        return main
    }

    /** The rows of the conversation list: the other user's id and the last message, top first. */
    fun conversations(main: AppCompatActivity): List<String> = texts(main.findViewById<View>(R.id.message_ll_chat))

    /** Opens a chat as a user's home page or a room's user card does. */
    fun startChat(from: AppCompatActivity, uid: String, title: String): ChatActivity {
        RongIM.getInstance().startPrivateChat(from, uid, title)
        val chat = nextChat()
        // both answers in: my diamonds (the button shows) and the partner (the popup needs it)
        idleUntil { chat.findViewById<View>(R.id.message_iv_chat_hb).isShown && chat.mViewModel.mUserInfo.value != null }
        return chat
    }

    /** Starts the chat screen the implicit rong:// intent resolves to through the manifest. */
    fun nextChat(): ChatActivity {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        idleUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        val target = app.packageManager.resolveActivity(intent!!, 0)!!.activityInfo
        return launch(Intent(intent).setClassName(target.packageName, target.name)) as ChatActivity
    }

    fun send(chat: ChatActivity, text: String) {
        val input = all(chat.window.decorView).filterIsInstance<EditText>().first { it.hint == "请输入消息" }
        input.setText(text)
        tap(find(chat.window.decorView, "发送")!!)
    }

    fun find(root: View, text: String): View? = all(root).firstOrNull { it is TextView && it.text.toString() == text }

    /** Clicks the view or the nearest parent that handles clicks, as a finger on it does. */
    fun tap(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** The give-diamonds popup, opened from the chat's button. */
    fun openGive(chat: ChatActivity): TextView {
        chat.findViewById<View>(R.id.message_iv_chat_hb).performClick()
        return chat.findViewById(R.id.tv_bi)
    }

    fun give(chat: ChatActivity, amount: String, password: String) {
        chat.findViewById<EditText>(R.id.et_num1).setText(amount)
        chat.findViewById<EditText>(R.id.et_num2).setText(password)
        chat.findViewById<Button>(R.id.buttom_btn).performClick()
    }
}
