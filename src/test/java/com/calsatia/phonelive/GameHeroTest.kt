/*
 * Plays the room's hero game, where P-beans are staked on one of two answers per question. After
 * the stake phase, the server settles the stakes and pays the right answer at its odds. Tests that
 * need the phase boundary restart the server with a shifted "sizzler_offset" and sleep past the
 * returned end time. Stake records are read by launching GameTzActivity and reading each row's
 * visible texts. The exchange screen turns diamonds into P-beans and P-beans into gifts; its
 * balance figures are checked after each step.
 */
package com.calsatia.phonelive

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calsatia.phonelive.ui.activity.game.GameDhActivity
import com.calsatia.phonelive.ui.activity.game.GameLolActivity
import com.calsatia.phonelive.ui.activity.game.GameTzActivity
import com.lanterel.common_res.R as ResR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The hero game of a room: terms, stakes and their settlement, records, heroes, past answers, P-bean exchange. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class GameHeroTest : InRoomDriver() {

    /** Opens the game as the room's icon does. */
    private fun openGame(): Activity {
        // The game is launched with the room id as "roomId", as the room icon sends it. The 4
        // question rows mark that the server's data has loaded.
        enterRoom("13800000001", 100002)
        val game = launch(Intent(RuntimeEnvironment.getApplication(), GameLolActivity::class.java).putExtra("roomId", "100002"))
        assertTrue(idleUntil { game.findViewById<RecyclerView>(R.id.game_rv_all)?.childCount == 4 })
        return game
    }

    /** Taps answer [choice] (0 or 1) of question [row] and returns the stake popup. */
    private fun choose(game: Activity, row: Int, choice: Int): View {
        val rv = game.findViewById<RecyclerView>(R.id.game_rv_all)
        // Choice 0 taps the first answer button of the row, and any other value taps the second.
        // The popup read right after is the stake popup that the tap opens.
        rv.getChildAt(row).findViewById<View>(if (choice == 0) R.id.game_item_tv_choose1 else R.id.game_item_tv_choose2).performClick()
        return popupWindow()!!
    }

    private fun stake(pop: View, value: String) {
        pop.findViewById<EditText>(R.id.game_pop_edit_money).setText(value)
        pop.findViewById<View>(R.id.game_pop_tv_ok).performClick()
    }

    /**
     * One list of visible texts per row, such as "投入：50" and "盈亏：0".
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { texts(rv.getChildAt(it)) }

    private fun stakeRecords(): List<List<String>> {
        val tz = launch(Intent(RuntimeEnvironment.getApplication(), GameTzActivity::class.java))
        val rv = tz.findViewById<RecyclerView>(R.id.game_rv_tz)
        idleUntil { rv.childCount > 0 }
        return rows(rv)
    }

    /** Restarts the server [seconds] before the stake phase of its term ends; returns when that is. */
    private fun startInStakePhaseWithSecondsLeft(seconds: Int): Long {
        // With seconds = 8, the offset becomes 37, and the returned end is now plus 8000 ms.
        val end = System.currentTimeMillis() + seconds * 1000L
        restartServer { games(it).addProperty("sizzler_offset", 45 - seconds) }
        return end
    }

    /**
     * Sleeps until 500 ms past [time]. maxOf keeps the sleep at zero once that moment has passed,
     * since Thread.sleep rejects a negative value.
     */
    private fun sleepPast(time: Long) = Thread.sleep(maxOf(0, time + 500 - System.currentTimeMillis()))

    @Test
    fun aStakeOnEitherAnswerIsTakenFromThePBeansAndTheTabsShowRecordsHeroesAndPastAnswers() {
        val game = openGame()
        assertTrue(game.findViewById<TextView>(R.id.game_tv_luck_show).text.startsWith("第1000答案揭晓还有"))
        // The second answer of the first question opens its popup with a 200 P-bean balance and
        // odds 1.9.
        var pop = choose(game, 0, 1)
        assertEquals("余额：200", pop.findViewById<TextView>(R.id.game_pop_tv_title).text)
        assertEquals("狂想性别\n女（1.9）", pop.findViewById<TextView>(R.id.game_pop_tv_type).text)
        // "." is not a positive amount and is refused on the client. 500 exceeds the 200 held and
        // is refused by the server, while 50 is accepted.
        stake(pop, ".")
        assertEquals("输入金额必须大于0", lastToast())
        stake(pop, "500")
        assertTrue(idleUntil { lastToast() == "P豆不足" })
        stake(pop, "50")
        assertTrue(idleUntil { lastToast() == "狂想成功" })

        pop = choose(game, 1, 0)
        // The 50 staked is already taken from the balance: 200 - 50 = 150.
        assertEquals("余额：150", pop.findViewById<TextView>(R.id.game_pop_tv_title).text)
        pop.findViewById<View>(R.id.game_pop_ll_log).performClick()
        val tz = nextScreen() as GameTzActivity
        val records = tz.findViewById<RecyclerView>(R.id.game_rv_tz)
        assertTrue(idleUntil { records.childCount == 1 })
        // Before the draw, the record shows the term, the answer, the stake and the odds with a
        // result of 0.
        assertTrue(rows(records)[0].containsAll(listOf("期号\n1000", "属性：性别-女", "投入：50", "比例：1.9", "盈亏：0")))

        val pages = game.findViewById<ViewPager>(R.id.game_vp_page)
        // The second page lists 9 heroes. The third page lists 5 past answers, the first of which
        // includes term 999, the term before the current 1000.
        pages.currentItem = 1
        assertTrue(idleUntil { game.findViewById<RecyclerView>(R.id.game_rv_hero)?.childCount == 9 })
        pages.currentItem = 2
        assertTrue(idleUntil { game.findViewById<RecyclerView>(R.id.game_rv_answer)?.childCount == 5 })
        assertTrue(texts(game.findViewById<RecyclerView>(R.id.game_rv_answer).getChildAt(0)).contains("999"))
    }

    @Test
    fun aStakeAfterTheStakePhaseIsRefused() {
        val end = startInStakePhaseWithSecondsLeft(8)
        val game = openGame()
        // The server's phase ends while the screen still shows its own countdown, so the stake
        // reaches the server too late and no record is made.
        sleepPast(end)    // the server's term moves on while the screen still counts down
        stake(choose(game, 0, 0), "10")
        assertTrue(idleUntil { lastToast() == "本期狂想已截止" })
        assertTrue(stakeRecords().isEmpty())
    }

    @Test
    fun theDrawSettlesTheStakesAndPaysTheRightAnswerItsOdds() {
        val end = startInStakePhaseWithSecondsLeft(12)
        val game = openGame()
        stake(choose(game, 0, 0), "50")     // 男
        assertTrue(idleUntil { lastToast() == "狂想成功" })
        // Both answers of one question get 50, so exactly one of the two stakes wins.
        stake(choose(game, 0, 1), "50")     // 女
        assertTrue(idleUntil { popupWindow() == null })
        sleepPast(end)

        val records = stakeRecords()
        // The winner at 1.9 returns 95, shown as +45, and the loser shows -50. The P-beans become
        // 200 - 100 + 95 = 195.
        assertEquals(setOf("盈亏：+45", "盈亏：-50"), records.map { r -> r.first { it.startsWith("盈亏") } }.toSet())
        game.findViewById<View>(ResR.id.base_tv_right).performClick()
        val dh = nextScreen() as GameDhActivity
        dh.findViewById<RadioButton>(R.id.game_rb_dh_gift).performClick()
        assertTrue(idleUntil { dh.findViewById<TextView>(R.id.game_tv_dh_name).text == "P豆数量" && dh.findViewById<TextView>(R.id.game_tv_dh_money).text == "195" })
    }

    @Test
    fun diamondsBuyPBeansThatReachTheGameAndPBeansBuyGifts() {
        val game = openGame()
        game.findViewById<View>(ResR.id.base_tv_right).performClick()
        val dh = nextScreen() as GameDhActivity
        val rv = dh.findViewById<RecyclerView>(R.id.game_rv_dh)
        val money = dh.findViewById<TextView>(R.id.game_tv_dh_money)
        assertTrue(idleUntil { rv.childCount == 3 })
        assertEquals("1000", money.text)

        rv.getChildAt(0).findViewById<View>(R.id.game_item_dh_go).performClick()
        // The first offer trades 100 diamonds for 100 P-beans. Confirming it drops the diamonds
        // from 1000 to 900 and shows a result popup with a close button.
        assertEquals("确认使用 \n\n100钻石兑换100P豆", popupWindow()!!.findViewById<TextView>(R.id.pop_tv_content).text)
        popupWindow()!!.findViewById<View>(R.id.pop_tv_ok).performClick()
        assertTrue(idleUntil { popupWindow()?.findViewById<View>(R.id.pop_iv_no) != null })
        assertEquals("900", money.text)
        // The new P-bean total of 300 (200 + 100) is checked through event 777 and in the game's
        // stake popup.
        assertEquals("300", event(777))
        assertEquals("余额：300", choose(game, 0, 0).findViewById<TextView>(R.id.game_pop_tv_title).text)

        // The gift tab shows the 300 P-beans. Buying its first gift brings them down to 250.
        dh.findViewById<RadioButton>(R.id.game_rb_dh_gift).performClick()
        assertTrue(idleUntil { money.text == "300" })
        rv.getChildAt(0).findViewById<View>(R.id.game_item_dh_go).performClick()
        popupWindow()!!.findViewById<View>(R.id.pop_tv_ok).performClick()
        assertTrue(idleUntil { money.text == "250" })
    }

    @Test
    fun aFailedExchangeOffersRecharge() {
        val game = openGame()
        game.findViewById<View>(ResR.id.base_tv_right).performClick()
        val dh = nextScreen() as GameDhActivity
        val rv = dh.findViewById<RecyclerView>(R.id.game_rv_dh)
        assertTrue(idleUntil { rv.childCount == 3 })
        // The third offer needs 2000 diamonds while 1000 are held. The server refuses it, the
        // popup offers "去充值", and the balance stays at 1000.
        rv.getChildAt(2).findViewById<View>(R.id.game_item_dh_go).performClick()     // 2000 diamonds, 1000 held
        popupWindow()!!.findViewById<View>(R.id.pop_tv_ok).performClick()
        assertTrue(idleUntil { popupWindow()?.findViewById<TextView>(R.id.pop_tv_content)?.text == "兑换失败 \n\n钻石不足" })
        assertEquals("去充值", popupWindow()!!.findViewById<TextView>(R.id.pop_tv_ok).text)
        assertEquals("1000", dh.findViewById<TextView>(R.id.game_tv_dh_money).text)
    }
}
