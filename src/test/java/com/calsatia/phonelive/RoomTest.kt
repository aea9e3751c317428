/*
 * Runs voice-room flows end to end on RoomDriver. It covers entering from the list, the top grid,
 * my own room, the welcome route and a password dialog. It then drives seats, mic, chat, props,
 * the user card, seat locking and pulling, the member list, favourites, the room menu, minimizing,
 * and notices from the socket and RTM. Other users act through other(phone), which posts to the
 * server API, enters rooms and records the socket frames it receives. peerMessage and
 * channelMessage deliver messages to my room. Most checks poll with await, because server answers
 * and socket pushes arrive on later looper turns.
 */
package com.calsatia.phonelive

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.ui.activity.MainActivity
import com.calsatia.phonelive.ui.activity.RoomActivity
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.PwdEditText
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.room.RoomHelp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Voice rooms: entering, seats, mic, chat, emoji, user cards, seat management, members, favourites, menu, leaving. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class RoomTest : RoomDriver() {

    /**
     * Lets the return type be inferred at the call site, so lookups read room.v<TextView>(id).
     */
    private fun <T : View> RoomActivity.v(id: Int): T = findViewById(id)

    /**
     * Polls with idleUntil's default timeout and fails the test if the condition never holds.
     */
    private fun await(done: () -> Boolean) = assertTrue(idleUntil(done = done))

    @Test
    fun aRoomTappedInTheListOpensWithItsSeatsAndTheSocketCountsMeIn() {
        val room = enterFromList("王者五排上分车")
        assertTrue(texts(room).containsAll(listOf("王者五排上分车", "开黑", "房间号：100006", "开黑老王", "1",
            "系统通知：欢迎来到王者五排上分车，文明聊天，快乐交友")))
        // Eight seats; an empty seat shows the label "虚以待位".
        assertEquals(8, seats(room).childCount)
        assertEquals("虚以待位", seatName(room, 0))
    }

    @Test
    fun theTopGridMyOwnRoomAndTheWelcomeRoomOpenToo() {
        val home = openHome("13800000002")
        // Waits for the four top-grid rooms; child 1 is the room asserted next.
        val tops = page(home)!!.requireView().findViewById<RecyclerView>(R.id.home_list_top_rv)
        await { tops.childCount == 4 }
        tops.getChildAt(1).performClick()   // 阿杰陪你玩
        val grid = awaitRoom()
        assertEquals("阿杰陪你玩", grid.v<TextView>(R.id.room_top_tv_title).text)
        grid.v<View>(R.id.room_top_iv_setting).performClick()
        // Leaves through the settings menu before the next room is entered.
        clickText(grid, "退出房间")

        // my room: I am its owner, the owner's place is mine and I have no seat button
        home.findViewById<View>(R.id.home_iv_open_room).performClick()
        val mine = awaitRoom()
        assertEquals("深夜派对厅", mine.v<TextView>(R.id.room_top_tv_title).text)
        assertEquals(View.GONE, mine.v<View>(R.id.room_bottom_iv_mai).visibility)
        assertEquals(View.GONE, mine.v<View>(R.id.room_top_iv_collection).visibility)
        mine.v<View>(R.id.room_top_iv_setting).performClick()
        clickText(mine, "退出房间")

        // after registering, MainActivity enters the welcome room (event 17)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        RouterJump.goJump("/app/MainActivity", Bundle().apply { putString("welcome_room", "100005") })
        nextScreen()
        assertEquals("夜听·晚安故事", awaitRoom().v<TextView>(R.id.room_top_tv_title).text)
    }

    @Test
    fun aRoomWithAPasswordRefusesAWrongOneAndOpensWithTheRightOne() {
        val home = openHome("13800000001")
        row(page(home), "糖果派对屋").performClick()
        await { home.findViewById<View>(R.id.pwd_text) != null }
        val pwd = home.findViewById<PwdEditText>(R.id.pwd_text)
        // No confirm click: typing the fourth digit submits the password.
        pwd.setText("0000")
        await { lastToast() == "房间密码错误" }
        assertEquals("房间密码错误", lastToast())
        // nextIntent(500) returns null, so no room screen was started within that wait.
        assertNull(nextIntent(500))
        pwd.setText("1234")
        assertEquals("糖果派对屋", awaitRoom().v<TextView>(R.id.room_top_tv_title).text)
    }

    @Test
    fun myRoomBeforeRealNameVerificationOffersTheVerification() {
        val home = openHome("13800000001")
        home.findViewById<View>(R.id.home_iv_open_room).performClick()
        // Account ...001 has no real-name verification, so my room opens a prompt instead of a
        // room.
        await { texts(home).contains("请先完成实名认证") }
        assertTrue(texts(home).contains("请先完成实名认证"))
        assertNull(nextIntent(500))
    }

    @Test
    fun iTakeASeatAndLeaveItAndALockedSeatCantBeTaken() {
        other("13800000002").post("/v1/room/set-microphone", "opt" to "lock", "position" to 0, "room" to 100002)
        val room = enterFromList("深夜派对厅")
        seat(room, 0).performClick()
        assertEquals("该麦序已锁定", lastToast())

        // With seat 0 locked, the first empty seat is seat 1.
        room.v<View>(R.id.room_bottom_iv_mai).performClick()   // the first empty seat
        await { seatName(room, 1) == "测试用户" }
        assertTrue(room.v<View>(R.id.room_bottom_iv_mai).isSelected)
        assertEquals(View.VISIBLE, room.v<View>(R.id.room_bottom_iv_emj).visibility)

        // A second click on the same button leaves the seat.
        room.v<View>(R.id.room_bottom_iv_mai).performClick()
        await { seatName(room, 1) == "虚以待位" }
        assertFalse(room.v<View>(R.id.room_bottom_iv_mai).isSelected)

        seat(room, 5).performClick()   // an empty seat
        await { seatName(room, 5) == "测试用户" }
        assertEquals("测试用户", seatName(room, 5))
    }

    @Test
    fun onASeatIOpenAndCloseMyMicAndMuteTheRoomUnlessMyMicIsLocked() {
        val room = enterFromList("深夜派对厅")
        val talk = room.v<View>(R.id.room_bottom_iv_talk)
        talk.performClick()
        // Mic control needs a seat, so the first click only shows a toast.
        assertEquals("您不在麦位上~", lastToast())
        seat(room, 0).performClick()
        await { seatName(room, 0) == "测试用户" }
        talk.performClick()
        assertTrue(talk.isSelected)
        // rtc reads the engine's state, so the button's selection and the engine's mute are
        // checked separately.
        assertEquals(false, rtc("localAudioMuted"))
        talk.performClick()
        assertFalse(talk.isSelected)
        assertEquals(true, rtc("localAudioMuted"))
        room.v<View>(R.id.room_bottom_iv_sound).performClick()
        assertTrue(room.v<View>(R.id.room_bottom_iv_sound).isSelected)
        assertEquals(true, rtc("remoteAudioMuted"))

        // the owner locks my mic: the socket tells my room, which reads my state again
        other("13800000002").post("/v1/room/set-sound", "opt" to "lock", "room" to 100002, "uid" to 100001)
        // The seat's mic-off icon shows once the room has read my state again.
        await { seat(room, 0).findViewById<View>(R.id.room_item_iv_mai_no).visibility == View.VISIBLE }
        // While locked, the mic stays muted and the click only shows a toast.
        talk.performClick()
        assertEquals("您已经被房主闭麦~", lastToast())
        assertEquals(true, rtc("localAudioMuted"))
    }

    @Test
    fun aChatMessageShowsInTheChatUnlessIAmBanned() {
        val room = enterFromList("深夜派对厅")
        room.v<View>(R.id.room_bottom_rl_msg).performClick()
        val input = room.findViewById<EditText>(R.id.room_bottom_edit_input)
        // Whitespace-only input is rejected like empty input.
        input.setText("  ")
        room.findViewById<View>(R.id.room_bottom_tv_send).performClick()
        assertEquals("输入不能为空~", lastToast())
        input.setText("大家好")
        room.findViewById<View>(R.id.room_bottom_tv_send).performClick()
        await { chat(room).contains("大家好") }
        assertTrue(chat(room).toString(), chat(room).contains("大家好"))

        other("13800000002").post("/v1/room/set-speak", "opt" to "lock", "room" to 100002, "uid" to 100001)
        // A fixed two-second wait lets the ban reach my room.
        idleUntil(2_000) { false }
        room.v<View>(R.id.room_bottom_rl_msg).performClick()
        assertEquals("您已经被房主禁言~", lastToast())
        peerMessage("roomOpenSpeak", 100002)   // the owner's notice that the ban is lifted
        room.v<View>(R.id.room_bottom_rl_msg).performClick()
        // The input is found and shown again, so chat opens once more.
        assertNotNull(room.findViewById<View>(R.id.room_bottom_edit_input)?.takeIf { it.isShown })
    }

    @Test
    fun aPropPlaysOnMySeatAndItsResultShowsInTheChat() {
        val room = enterFromList("深夜派对厅")
        seat(room, 2).performClick()
        await { seatName(room, 2) == "测试用户" }
        room.v<View>(R.id.room_bottom_iv_emj).performClick()
        await { room.findViewById<View>(R.id.pop_room_hg_emj) != null }
        // A dice prop; its result in the chat must be a number from 1 to 6, and the seat shows its
        // gif.
        clickText(room, "骰子")
        await { chat(room).any { it.startsWith("道具结果：") } }
        assertTrue(chat(room).toString(), chat(room).any { it.matches(Regex("道具结果：[1-6]点")) })
        assertEquals(View.VISIBLE, seat(room, 2).findViewById<View>(R.id.room_item_iv_gif).visibility)
    }

    @Test
    fun theOwnerActsOnAUserFromHisCardAndAKickedUserCantComeBack() {
        val aJie = other("13800000003")
        val room = enterFromList("深夜派对厅", "13800000002")
        aJie.enter(100002, seat = 0)
        await { seatName(room, 0) == "阿杰" }
        // Each action reopens the card by tapping seat 0, then taps the action's label.
        fun card(vararg then: String) = then.forEach { seat(room, 0).performClick(); clickText(room, it) }

        card("关注")
        await { texts(room).contains("已关注 ") }
        // My follow shows on his account as 1 fan.
        assertEquals(1, aJie.post("/v1/user/my").getAsJsonObject("data").get("fans").asInt)
        // The follow leaves a popup open, which is cleared before the next card.
        dismissPopups(room)
        card("闭麦")
        await { seat(room, 0).findViewById<View>(R.id.room_item_iv_mai_no).visibility == View.VISIBLE }
        card("禁言")
        // Polls his own view of the room until is_speak is 1; he must also have received a frame
        // with code 201.
        await { aJie.post("/v1/room/on-microphone", "room" to 100002).getAsJsonObject("data").get("is_speak").asInt == 1 }
        assertTrue(aJie.frames.any { it.get("code").asInt == 201 })
        card("清除魅力")
        card("踢出房间")
        await { seatName(room, 0) == "虚以待位" }
        // After the kick, the server refuses his re-entry with this message.
        assertEquals("您已被踢出该房间，暂时不能进入",
            aJie.post("/v1/room/enter-room", "oldroom" to 0, "room" to 100002).get("message").asString)
    }

    @Test
    fun theOwnerLocksAndOpensASeatAndPullsAUserOntoIt() {
        val xiaoLu = other("13800000004")
        val room = enterFromList("深夜派对厅", "13800000002")
        xiaoLu.enter(100002)
        seat(room, 3).performClick()
        clickText(room, "锁麦")
        // A locked seat hides its number; reopening it shows the number again.
        await { seat(room, 3).findViewById<View>(R.id.room_item_tv_num).visibility == View.GONE }
        seat(room, 3).performClick()
        clickText(room, "设为开放麦位")
        await { seat(room, 3).findViewById<View>(R.id.room_item_tv_num).visibility == View.VISIBLE }

        seat(room, 3).performClick()
        // The pull list shows 小鹿, who entered without a seat.
        clickText(room, "抱人上麦")
        await { texts(room).contains("小鹿") }
        clickText(room, "上麦")
        await { seatName(room, 3) == "小鹿" }
        assertEquals("小鹿", seatName(room, 3))
    }

    @Test
    fun theMemberListShowsWhoIsOnTheSeatsAndInTheRoomAndTheOwnerActsOnThem() {
        val aJie = other("13800000003")
        val xiaoLu = other("13800000004")
        val room = enterFromList("深夜派对厅", "13800000002")
        aJie.enter(100002, seat = 1)
        xiaoLu.enter(100002)
        // Three in the room: me as owner, 阿杰 on seat 1 and 小鹿.
        await { room.v<TextView>(R.id.room_top_tv_num).text == "3" }
        room.v<View>(R.id.room_top_ll_user).performClick()
        // One of eight seats taken, one user below the seats.
        await { texts(room).contains("麦上用户 1/8") }
        assertTrue(texts(room).containsAll(listOf("成员", "麦上用户 1/8", "阿杰", "麦下用户 1人", "小鹿", "ID:100004")))
        clickText(room, "下麦")
        await { seatName(room, 1) == "虚以待位" }

        room.v<View>(R.id.room_top_ll_user).performClick()
        await { texts(room).contains("麦下用户 2人") }
        clickText(room, "踢出")   // the last row: 小鹿
        // The kick drops the room count from 3 to 2, and the server then refuses 小鹿's re-entry.
        await { room.v<TextView>(R.id.room_top_tv_num).text == "2" }
        assertEquals("您已被踢出该房间，暂时不能进入",
            xiaoLu.post("/v1/room/enter-room", "oldroom" to 0, "room" to 100002).get("message").asString)

        // search by uid (the pull-onto-a-seat list has the search box)
        seat(room, 4).performClick()
        clickText(room, "抱人上麦")
        await { room.findViewById<View>(R.id.room_user_top_edit_search)?.isShown == true }
        // Searching uid 100003 leaves one user below the seats: 阿杰.
        room.findViewById<EditText>(R.id.room_user_top_edit_search).setText("100003")
        clickText(room, "搜索")
        await { texts(room).contains("麦下用户 1人") }
        assertTrue(texts(room).contains("阿杰"))
    }

    @Test
    fun theFavouriteIconFollowsTheServer() {
        val room = enterFromList("小鹿的游乐园")   // not among the seeded favourites (2)
        val icon = room.v<View>(R.id.room_top_iv_collection)
        assertFalse(icon.isSelected)
        icon.performClick()
        await { icon.isSelected }
        val me = other("13800000001")
        // One favourite added to the two seeded ones gives 3; removing it below gives 2.
        assertEquals(3, me.post("/v1/user/my").getAsJsonObject("data").get("collect").asInt)
        SpUtils.getInstance().put("token", me.token)   // my second login ended the app's token
        icon.performClick()
        await { !icon.isSelected }
        assertEquals(2, me.post("/v1/user/my").getAsJsonObject("data").get("collect").asInt)
    }

    @Test
    fun theRoomMenuClearsTheChatSwitchesEffectsAndOpensTheAdmins() {
        val room = enterFromList("深夜派对厅", "13800000002")
        room.v<View>(R.id.room_bottom_rl_msg).performClick()
        room.findViewById<EditText>(R.id.room_bottom_edit_input).setText("欢迎")
        room.findViewById<View>(R.id.room_bottom_tv_send).performClick()
        await { chat(room).contains("欢迎") }

        room.v<View>(R.id.room_top_iv_setting).performClick()
        // The gift-effects switch stores isOpenTx as true and selects its icon.
        room.findViewById<View>(R.id.pop_room_cl_gift).performClick()
        assertTrue(SpUtils.getInstance().getBoolean("isOpenTx"))
        assertTrue(room.findViewById<ImageView>(R.id.pop_room_iv_gift_switch).isSelected)
        clickText(room, "清屏")
        assertTrue(chat(room).isEmpty())

        room.v<View>(R.id.room_top_iv_setting).performClick()
        clickText(room, "管理员")
        // The admin screen is launched from the intent the menu started.
        val admin = launch(nextIntent()!!)
        assertTrue(admin.javaClass.simpleName == "RoomAdminActivity" && idleUntil { texts(admin).contains("小鹿") })
        assertFalse(texts(admin).contains("甜心小雨"))   // the owner, in the room, is no candidate
    }

    @Test
    fun minimizedTheRoomRunsOnBehindAFloatingWindowThatLeadsBackAndExitLeavesIt() {
        val aJie = other("13800000003")
        val room = enterFromList("深夜派对厅")
        aJie.enter(100002)
        await { room.v<TextView>(R.id.room_top_tv_num).text == "2" }

        // Back minimizes the room: MainActivity is started and the room does not finish.
        room.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(MainActivity::class.java.name, nextIntent()!!.component!!.className)
        // Pausing and stopping the room's controller puts it in the background.
        roomController.pause().stop()
        val floating = home.findViewById<View>(R.id.main_iv_room_floating)
        assertNotNull(floating)
        // The room id is still held while the floating window shows.
        assertEquals(100002, RoomHelp.nowRoomId)

        floating.performClick()   // back to the same room (singleTask)
        val back = nextIntent()!!
        assertEquals(RoomActivity::class.java.name, back.component!!.className)
        // The intent goes to the same controller instance, which restarts and resumes.
        roomController.newIntent(back).restart().resume()
        assertFalse(room.isFinishing)

        room.v<View>(R.id.room_top_iv_setting).performClick()
        clickText(room, "退出房间")
        assertTrue(room.isFinishing)
        await { aJie.frames.last().getAsJsonObject("data").get("count").asInt == 1 }
        assertEquals(250, aJie.frames.last().get("code").asInt)
        assertNull(home.findViewById<View>(R.id.main_iv_room_floating))
    }

    @Test
    fun theSocketCountsASecondUserAndTellsMeHisAvatar() {
        val room = enterFromList("深夜派对厅")
        await { room.v<TextView>(R.id.room_top_tv_num).text == "1" }   // once my own registration is counted
        val aJie = other("13800000003")
        aJie.enter(100002)
        // His first frame is code 200 with a count of 2: me and him.
        assertEquals(200, aJie.frames.first().get("code").asInt)
        assertEquals(2, aJie.frames.first().getAsJsonObject("data").get("count").asInt)
        await { room.v<TextView>(R.id.room_top_tv_num).text == "2" }
        assertEquals("2", room.v<TextView>(R.id.room_top_tv_num).text)
        // Two avatars, one per user counted.
        assertEquals(2, room.v<android.view.ViewGroup>(R.id.room_top_da_image).childCount)
    }

    @Test
    fun theOwnersNoticesMakeMeAnAdminAndPutMeOut() {
        val room = enterFromList("深夜派对厅")
        peerMessage("roomSettingAdmin", 100002)
        assertEquals("您已被房主设置为管理员~", lastToast())
        seat(room, 6).performClick()
        // As admin, tapping an empty seat offers seat actions; three seconds to show them.
        assertTrue(idleUntil(3_000) { texts(room).containsAll(listOf("上麦", "抱人上麦", "锁麦")) })
        dismissPopups(room)
        peerMessage("roomCancelAdmin", 100002)
        // Without admin rights, the same tap simply takes the seat.
        seat(room, 6).performClick()
        await { seatName(room, 6) == "测试用户" }

        // Being put out shows a toast, finishes the room and resets nowRoomId to 0.
        peerMessage("roomOut", 100002)
        assertEquals("您已被房主踢出房间~", lastToast())
        assertTrue(room.isFinishing)
        assertEquals(0, RoomHelp.nowRoomId)
    }

    @Test
    fun othersChatSettingsAndClearingReachTheRoomOverRtm() {
        val room = enterFromList("深夜派对厅")
        // messageType 1 is a chat line from user 100003.
        channelMessage("""{"messageType":"1","message":"晚上好","nickName":"阿杰","user_id":"100003"}""", 100003)
        await { chat(room).contains("晚上好") }
        // messageType 7 updates the title and type and announces the notice in the chat.
        channelMessage("""{"messageType":"7","room_name":"午夜派对","room_type":"娱乐","room_background":"","room_intro":"新公告"}""", 100002)
        await { room.v<TextView>(R.id.room_top_tv_title).text == "午夜派对" }
        assertEquals("娱乐", room.v<TextView>(R.id.room_top_tv_type).text)
        await { chat(room).contains("房间公告：新公告") }
        channelMessage("""{"messageType":"7","room_name":"午夜派对2","room_type":"娱乐","room_background":"","room_intro":"新公告"}""", 100002)
        await { room.v<TextView>(R.id.room_top_tv_title).text == "午夜派对2" }
        assertEquals(1, chat(room).count { it == "房间公告：新公告" })   // an unchanged notice is not announced again
        // messageType 6 clears the chat.
        channelMessage("""{"messageType":"6"}""", 100002)
        await { chat(room).isEmpty() }
    }
}
