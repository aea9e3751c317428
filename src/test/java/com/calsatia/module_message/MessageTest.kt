package com.calsatia.module_message

import android.view.View
import com.calsatia.module_mine.repository.MineRepository
import com.calsatia.module_user.repository.UserRepository
import com.lanterel.common_base.ext.title
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The 消息 tab: the conversation list, chatting with a user, giving diamonds in a chat. */
@RunWith(RobolectricTestRunner::class)
class MessageTest : MessageDriver() {

    @Test
    fun theListShowsConversationsNewestFirstAndATapOpensTheChat() {
        val main = openMessageTab()
        send(startChat(main, "100004", "小鹿,page"), "在吗")
        send(startChat(main, "100005", "夜听电台,page"), "晚上好")
        // 100005 was messaged last, so its pair heads the list ahead of 100004.
        assertEquals(listOf("100005", "晚上好", "100004", "在吗"), conversations(main).take(4))

        // tap climbs from the id text to the row that handles clicks.
        tap(find(main.findViewById(R.id.message_ll_chat), "100004")!!)
        val chat = nextChat()
        // Opened from the list, the chat is titled with the user id, not the nickname.
        assertEquals("100004", chat.title().text.toString())
        assertTrue(texts(chat).contains("在吗"))
    }

    @Test
    fun aChatShowsWhatIsSentAndHeadsTheList() {
        val main = openMessageTab()
        val chat = startChat(main, "100002", "甜心小雨,page")
        assertEquals("甜心小雨", chat.title().text.toString())
        send(chat, "你好呀")
        assertTrue(texts(chat).contains("你好呀"))
        // The chat just used moves to the top of the list with its latest message.
        assertEquals(listOf("100002", "你好呀"), conversations(main).take(2))

        chat.findViewById<View>(R.id.base_iv_back).performClick()
        // From a user's page, back simply finishes the chat.
        assertTrue(chat.isFinishing)

        // a chat opened from a room's user card goes back to the room
        val fromRoom = startChat(main, "100006", "开黑老王,room")
        fromRoom.findViewById<View>(R.id.base_iv_back).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The ",room" suffix makes back start RoomActivity instead.
        assertEquals("com.calsatia.phonelive.ui.activity.RoomActivity", next.component!!.className)
    }

    @Test
    fun givingDiamondsMovesThemAndTheBalanceReloads() {
        val chat = startChat(openMessageTab(), "100003", "阿杰,page")
        val balance = openGive(chat)
        // The seeded user starts with 1000 diamonds.
        assertEquals("余额1000钻石", balance.text.toString())
        assertTrue(texts(chat).containsAll(listOf("阿杰", "ID:100003")))
        // Gives 100 diamonds with trade password 888888.
        give(chat, "100", "888888")
        assertTrue(idleUntil { lastToast() == "赠送成功" })
        idleUntil(2_000) { false }
        // 1000 - 100 = 900 once the balance has reloaded.
        assertEquals("余额900钻石", openGive(chat).text.toString())
        val mine = runBlocking { MineRepository().postMyDiamond(mapOf("page" to "1", "pageSize" to "20")) }.data.list.first()
        assertEquals(listOf("-100", "阿杰"), listOf(mine.value, mine.nickname))   // my wallet's diamond history
    }

    @Test
    fun givingIsRefusedForAWrongPasswordAnAmountOverTheBalanceOrAnEmptyField() {
        val chat = startChat(openMessageTab(), "100007", "糖果,page")
        openGive(chat)
        // An empty amount is refused before any request is made.
        give(chat, "", "888888")
        assertEquals("数量不能为空~", lastToast())

        give(chat, "10", "123456")
        assertTrue(idleUntil { lastToast() == "交易密码错误" })
        // A wrong password leaves the balance at 1000.
        assertEquals("余额1000钻石", openGive(chat).text.toString())
        // 1001 is one more than the 1000 held.
        give(chat, "1001", "888888")
        assertTrue(idleUntil { lastToast() == "钻石余额不足" })
        // nothing was taken: the whole balance can still be given
        openGive(chat)
        // Giving exactly 1000 succeeds, so only an amount above the balance is refused.
        give(chat, "1000", "888888")
        assertTrue(idleUntil { lastToast() == "赠送成功" })
    }

    @Test
    fun anExpiredLoginEndsThatUsersChats() {
        val main = openMessageTab()
        send(startChat(main, "100008", "星河,page"), "明天见")
        assertEquals(listOf("100008", "明天见"), conversations(main).take(2))

        // logging in elsewhere makes this device's token invalid: the next request ends the session
        runBlocking { UserRepository().postPwdLogin(mapOf("mobile" to "13800000001", "password" to "123456")) }
        // Any request now carries the old token; opening a chat sends one.
        RongIM.getInstance().startPrivateChat(main, "100009", "柠檬,page")
        nextChat()
        // The list falls back to its empty text 暂无会话.
        assertTrue(idleUntil { conversations(main) == listOf("暂无会话") })
        // The IM connection is closed as well.
        assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().currentConnectionStatus)
    }
}
