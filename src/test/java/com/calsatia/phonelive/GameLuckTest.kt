/*
 * Robolectric tests that drive a room's luck screen through its views and then check the stub
 * server's state directly through LuckRepository. Each test logs in and stands in room 100002
 * through openLuck before the screen is routed to. idleUntil runs the main looper until its
 * condition holds. EventBus events are recorded by the InRoomDriver base, so event(code) reads the
 * data of the last event with that code. The box and exchange tests must call openBoxes first,
 * which switches to the box tab and waits for both of its loads.
 */
package com.calsatia.phonelive

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.repository.LuckRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The luck screen of a room: the nine-grid draw, the blind boxes and the fragment exchange. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class GameLuckTest : InRoomDriver() {

    private fun openLuck(): Activity {
        // RoomHelp.nowRoomId has to be set before the screen opens, so that it acts as if it were
        // opened from that room.
        enterRoom("13800000001", 100002)
        return open("/app/LuckActivity")
    }

    /**
     * Reads a view's text as a String; an id that is not in the activity's layout throws.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun openBoxes(luck: Activity) {
        luck.findViewById<RadioButton>(R.id.luck_rg_choose_m).performClick()
        // The start button's label, with its fragment price, is the sign that the box tab has
        // loaded.
        assertTrue(idleUntil { luck.findViewById<TextView>(R.id.luck_tv_m_start)?.text == "10碎片开奖" })
        // A condition that is never true makes idleUntil run the looper for the whole second.
        idleUntil(1_000) { false }   // the tab and the page each load the boxes: both answers are in
    }

    @Test
    fun aDrawTakesDiamondsAndShowsWhatWasWonAndAPrizeToPlayBecomesABarrage() {
        // The seeded lottery items are reweighted: id 6 gets weight 1 and every other item gets 0,
        // so every draw lands on that one prize.
        restartServer { data ->   // 樱花雨 (shown in the room) is the only prize left to win
            games(data).getAsJsonArray("lottery_items").forEach { it.asJsonObject.addProperty("weight", if (it.asJsonObject["id"].asInt == 6) 1 else 0) }
        }
        val luck = openLuck()
        // The grid is ready once all nine cells are laid out.
        assertTrue(idleUntil { luck.findViewById<RecyclerView>(R.id.room_luck_rv).childCount == 9 })
        // The seeded balance is 1000.
        assertEquals("钻石数量：1000", text(luck, R.id.luck_tv_diamonds_my))

        // A single draw costs 20, so the balance goes from 1000 to 980.
        luck.findViewById<View>(R.id.room_luck_iv_one).performClick()
        assertTrue(idleUntil { luck.findViewById<RecyclerView>(R.id.luck_pop_item_sul_rv)?.childCount == 1 })
        assertEquals("钻石数量：980", text(luck, R.id.luck_tv_diamonds_my))
        // The result list shows the prize name with its count and its value, 520.
        assertTrue(texts(luck.findViewById<RecyclerView>(R.id.luck_pop_item_sul_rv)).containsAll(listOf("樱花雨*1", "520")))
        // Event 22 carries the barrage text the screen posts to the room.
        assertEquals("测试用户在钻石夺宝中抽中了樱花雨", event(22))

        // A ten-draw costs 200, so 980 becomes 780, and with one winnable prize the result reads
        // as ten of it.
        luck.findViewById<View>(R.id.room_luck_iv_ten).performClick()
        assertTrue(idleUntil { text(luck, R.id.luck_tv_diamonds_my) == "钻石数量：780" })
        assertTrue(idleUntil { find(luck.window.decorView, "樱花雨*10") != null })
    }

    @Test
    fun aDrawAboveTheBalanceIsRefused() {
        // User 100001 is the one openLuck logs in as, which is why the screen then shows 150.
        restartServer { user(it, 100001, "diamond", 150) }
        val luck = openLuck()
        assertTrue(idleUntil { text(luck, R.id.luck_tv_diamonds_my) == "钻石数量：150" })
        // A ten-draw needs 200, which is more than 150.
        luck.findViewById<View>(R.id.room_luck_iv_ten).performClick()
        assertTrue(idleUntil { lastToast() == "钻石不足，请先充值" })
        // After the refusal the button is still enabled, so the user can tap it again.
        assertTrue(luck.findViewById<View>(R.id.room_luck_iv_ten).isEnabled)
        // The server is asked directly whether the balance was left untouched; runBlocking waits
        // for the suspend call.
        assertEquals("150", runBlocking { LuckRepository().postLotteryList() }.data!!.diamond)
    }

    @Test
    fun aBoxChosenAndOpenedCostsFragmentsShowsItsPrizeAndStaysOpen() {
        val luck = openLuck()
        openBoxes(luck)
        // The fragment balance is 30 before any box is opened.
        assertEquals("30", text(luck, R.id.luck_tv_m_des))
        val boxes = luck.findViewById<RecyclerView>(R.id.luck_m_rv)
        assertEquals(9, boxes.childCount)
        // Child 4 is the middle cell of the nine.
        boxes.getChildAt(4).performClick()
        luck.findViewById<View>(R.id.luck_ll_m_start).performClick()
        assertTrue(idleUntil { luck.findViewById<TextView>(R.id.pop_room_luck_m_name1)?.isShown == true })
        assertTrue(text(luck, R.id.pop_room_luck_m_name1) in listOf("牛气冲天", "牛气冲天头像框", "小熊猫头像框", "钻石"))
        // Opening a box costs 10 fragments, as the start label says, so 30 becomes 20.
        assertTrue(idleUntil { text(luck, R.id.luck_tv_m_des) == "20" })
        // The server's position list marks the opened box with "1" at index 4, which keeps it
        // open.
        assertEquals(listOf("0", "0", "0", "0", "1", "0", "0", "0", "0"), runBlocking { LuckRepository().postLotteryBox() }.data!!.position)
    }

    @Test
    fun theBoxesRefreshThreeTimesADayAndTheServerRefusesAFourth() {
        val luck = openLuck()
        openBoxes(luck)
        val refresh = luck.findViewById<View>(R.id.luck_iv_m_ref)
        // Each refresh shows the confirmation dialog, and the test confirms it.
        repeat(3) {
            refresh.performClick()
            assertEquals("每日刷新次数仅有三次 \n 确认刷新？", text(luck, R.id.pop_tv_com_content))
            luck.findViewById<View>(R.id.pop_tv_com_ok).performClick()
            // The test idles so that each refresh's request has finished before the next tap.
            idleUntil(1_000) { false }
        }
        // After the third refresh the button turns selected, and a further tap no longer opens the
        // dialog.
        assertTrue(idleUntil { refresh.isSelected })
        refresh.performClick()
        idleUntil(500) { false }
        assertNull(find(luck.window.decorView, "每日刷新次数仅有三次 \n 确认刷新？"))
        // A fourth refresh, asked of the server directly, is refused with a non-200 code and its
        // message.
        val fourth = runBlocking { LuckRepository().postLotteryBoxRef() }
        assertNotEquals(200, fourth.code)
        assertEquals("今日刷新次数已用完", fourth.message)
    }

    @Test
    fun fragmentsBuyAGiftAndTooFewAreRefused() {
        val luck = openLuck()
        openBoxes(luck)
        luck.findViewById<View>(R.id.luck_iv_m_dh).performClick()
        val dh = nextScreen()!!
        val rv = dh.findViewById<RecyclerView>(R.id.luck_dh_rv)
        // The exchange list holds three gifts.
        assertTrue(idleUntil { rv.childCount == 3 })
        assertEquals("30", text(dh, R.id.luck_dh_tv_des))

        // Finds the row that shows the gift, taps its exchange button and accepts the confirmation
        // dialog.
        fun exchange(gift: String) {
            (0 until rv.childCount).map { rv.getChildAt(it) }.first { find(it, gift) != null }.findViewById<View>(R.id.luck_item_gift_dh).performClick()
            assertEquals("确定花费碎片兑换礼物吗？", text(dh, R.id.pop_tv_com_content))
            dh.findViewById<View>(R.id.pop_tv_com_ok).performClick()
        }
        // This exchange costs 5 fragments, so 30 becomes 25.
        exchange("小心心")
        assertTrue(idleUntil { dh.findViewById<TextView>(R.id.pop_luck_dh_sul_name)?.text == "小心心" })
        assertEquals("25", text(dh, R.id.luck_dh_tv_des))
        // Event 20 carries the new fragment count back to the luck screen, which then shows 25 as
        // well.
        assertEquals("25", event(20))
        assertEquals("25", text(luck, R.id.luck_tv_m_des))

        // This exchange is refused with a toast, the shown count stays 25 and the server's debris
        // count agrees.
        exchange("爱的单车")
        assertTrue(idleUntil { lastToast() == "碎片不足" })
        assertEquals("25", text(dh, R.id.luck_dh_tv_des))
        assertEquals(25, runBlocking { LuckRepository().postExchangeList() }.data!!.debris)
    }
}
