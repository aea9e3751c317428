/*
 * Checks the paths between the app's areas by tapping views and reading the intents the app sends
 * in response. Each test enters a room through the RoomDriver helpers. It then either launches the
 * next intent to continue, or only checks that intent's target class and extras. Waits go through
 * idleUntil, which polls its condition while the main looper runs. A RecyclerView's childCount
 * counts only rows laid out on screen, so the row counts checked here depend on the tall
 * 360x2400dp screen set in @Config.
 */
package com.calsatia.phonelive

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_message.ui.activity.ChatActivity
import com.calsatia.module_mine.ui.activity.PersonalCenterActivity
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.view.NoViewPager
import com.lanterel.common_res.R as ResR
import com.calsatia.module_mine.R as MineR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The entries between areas, each from the app's start: mine -> room, room -> mine / chat / settings / games, games -> wallet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class EntriesTest : RoomDriver() {

    /**
     * Reads the room's top title, which is how each test tells which room was entered.
     */
    private fun title(room: Activity) = room.findViewById<TextView>(R.id.room_top_tv_title).text.toString()

    /**
     * Reduces an intent to its target's simple class name, e.g. "RoomActivity". It throws if there
     * is no intent, so a screen that was never opened fails the test at this point.
     */
    private fun screen(intent: Intent?) = intent!!.component!!.className.substringAfterLast('.')

    /**
     * Returns the content of the latest popup only while it is still showing. A dismissed popup
     * gives null, which the exchange steps below use to tell an open dialog from a closed one.
     */
    private fun popupWindow(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView

    /** Leaves the room by its menu, as a user does. */
    private fun exit(room: Activity) {
        // The settings icon opens the room menu, and the "退出房间" item in it leaves the room. This
        // must happen before the next room is entered, so that awaitRoom waits for a fresh room.
        room.findViewById<View>(R.id.room_top_iv_setting).performClick()
        clickText(room, "退出房间")
    }

    @Test
    fun myRoomAfterVerificationAFavouriteRoomAndAUsersRoomCardEnterTheirRooms() {
        // Logs in with the first account and lands on the main screen.
        val main = openHome("13800000001")
        clickText(main, "我的")
        // The pager of the main screen is a NoViewPager. After the "我的" tab is chosen, its current
        // item is that tab's fragment, and requireView throws if the fragment's view has not been
        // created yet.
        val vp = main.findViewById<NoViewPager>(R.id.main_vp)
        val mine = (vp.adapter as BaseFragmentAdapter).getItem(vp.currentItem).requireView()
        // The tab's data arrives from the server. Tapping the room entry before the name is filled
        // would act on an unloaded tab.
        idleUntil { mine.findViewById<TextView>(MineR.id.tv_name).text.isNotEmpty() }
        // For an unverified user, the room entry first asks for confirmation with "确定", then opens
        // the verification screen that is filled in below.
        mine.findViewById<View>(MineR.id.re_room).performClick()
        clickText(main, "确定")
        val sign = nextScreen()!!
        sign.findViewById<EditText>(MineR.id.et_name).setText("张三")
        sign.findViewById<EditText>(MineR.id.et_idCard).setText("11010519491231002X")
        sign.findViewById<View>(MineR.id.btn_ok).performClick()
        // Submitting the form closes the verification screen once the server accepts it.
        idleUntil { sign.isFinishing }
        // idleUntil with a condition that is never true simply runs the looper for the whole 2
        // seconds.
        idleUntil(2_000) { false }   // the tab reloads (event 25) and lets my room in
        mine.findViewById<View>(MineR.id.re_room).performClick()
        assertEquals("测试用户的房间", title(awaitRoom()))
        exit(roomController.get())

        // The favourites screen lists followed rooms. The test waits for exactly two rows, then
        // taps the second one.
        mine.findViewById<View>(MineR.id.line_favorite).performClick()
        val favs = nextScreen()!!
        val list = favs.findViewById<RecyclerView>(MineR.id.dynamic_details)
        idleUntil { list.childCount == 2 }
        list.getChildAt(1).performClick()   // 阿杰's room
        assertEquals("阿杰陪你玩", title(awaitRoom()))
        exit(roomController.get())

        // Drops the intents queued so far, so that the home page launched next and the room it
        // leads to are not confused with earlier screens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // Opens a user's home page directly, keyed by the "muid" extra. The room card appears only
        // once that user's data shows a room.
        val home = launch(Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity::class.java).putExtra("muid", "100002"))
        idleUntil { home.findViewById<View>(MineR.id.re_room).isShown }
        home.findViewById<View>(MineR.id.re_room).performClick()
        assertEquals("深夜派对厅", title(awaitRoom()))
    }

    @Test
    fun aUserCardOpensTheHomePageAndAPrivateChatThatLeadsBackToTheRoom() {
        // A second account enters room 100002 and takes seat 0. The seat's name is polled until it
        // reads "阿杰".
        val aJie = other("13800000003")
        val room = enterFromList("深夜派对厅")
        aJie.enter(100002, seat = 0)
        idleUntil { seatName(room, 0) == "阿杰" }
        // The owner's avatar opens a user card. The card's avatar then sends an intent whose
        // "muid" is the owner's id.
        room.findViewById<View>(R.id.room_owner_iv_txk).performClick()
        idleUntil(2_000) { room.findViewById<View>(R.id.pop_room_iv_txk)?.isShown == true }
        room.findViewById<View>(R.id.pop_room_iv_txk).performClick()
        assertEquals("100002", nextIntent()!!.getStringExtra("muid"))   // the owner's page
        // Runs the looper for half a second before the seat is tapped for a second card.
        idleUntil(500) { false }
        seat(room, 0).performClick()
        idleUntil(2_000) { room.findViewById<View>(R.id.pop_room_iv_txk)?.isShown == true }
        room.findViewById<View>(R.id.pop_room_iv_txk).performClick()
        // This time the card's intent is launched, so the home page's back button can be checked.
        // The back button must send the app to RoomActivity.
        val page = launch(nextIntent()!!)
        assertTrue(idleUntil { page.findViewById<TextView>(MineR.id.tv_name).text == "阿杰" })
        page.findViewById<View>(ResR.id.base_iv_back).performClick()
        assertEquals("RoomActivity", screen(nextIntent()))

        seat(room, 0).performClick()
        // "私聊" on the seat's card sends an intent with a "rong" scheme URI rather than an explicit
        // class. The package manager resolves it to the activity that is launched here as
        // ChatActivity.
        clickText(room, "私聊")
        val app = RuntimeEnvironment.getApplication()
        val intent = nextIntent()!!
        assertEquals("rong", intent.data!!.scheme)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        val chat = launch(Intent(intent).setClassName(target.packageName, target.name)) as ChatActivity
        assertEquals("阿杰", chat.findViewById<TextView>(ResR.id.base_tv_title).text.toString())
        // The back key in the chat sends the app back to the room, as the user card's back button
        // did.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("RoomActivity", screen(nextIntent()))
    }

    @Test
    fun theMenuOpensTheSettingsAndTheMusicAndSavedSettingsRetitleTheRoom() {
        // Enters the same room with the second account.
        val room = enterFromList("深夜派对厅", "13800000002")
        room.findViewById<View>(R.id.room_top_iv_setting).performClick()
        // "音乐" in the menu opens the music popup. Its switch starts the first song of the server's
        // list, whose name then shows in the popup.
        clickText(room, "音乐")
        assertTrue(idleUntil { room.findViewById<View>(R.id.pop_room_tv_music_switch)?.isShown == true })
        room.findViewById<View>(R.id.pop_room_tv_music_switch).performClick()   // my first song, from the server
        assertEquals("夜空里的光", room.findViewById<TextView>(R.id.pop_room_tv_music_name).text.toString())

        // Closes the music popup before the menu is opened again.
        dismissPopups(room)
        room.findViewById<View>(R.id.room_top_iv_setting).performClick()
        clickText(room, "房间设置")
        val setting = launch(nextIntent()!!)
        val name = setting.findViewById<EditText>(R.id.room_setting_edit_title)
        // The title field is filled from the server. Replacing it before then would let the loaded
        // value overwrite the typed one.
        idleUntil { name.text.isNotEmpty() }
        name.setText("深夜故事厅")
        setting.findViewById<View>(R.id.room_setting_iv_gg).performClick()
        // The notice icon opens its own screen. Its right button saves the notice and must be
        // pressed before the settings screen's right button saves the whole form.
        val notice = nextScreen()!!
        notice.findViewById<EditText>(R.id.room_setting_edit_notice).setText("今晚十点唱歌比赛")
        notice.findViewById<View>(ResR.id.base_tv_right).performClick()
        setting.findViewById<View>(ResR.id.base_tv_right).performClick()
        // Saving the settings must update the room screen that is already open, both its title and
        // its top notice line.
        assertTrue(idleUntil { title(room) == "深夜故事厅" })
        assertEquals("房间公告：今晚十点唱歌比赛", room.findViewById<TextView>(R.id.room_message_tv_top_gg).text.toString())
    }

    @Test
    fun theRoomsIconsOpenTheRankListTheDrawsTheGuessAndTheHeroGame() {
        val room = enterFromList("深夜派对厅")
        // The rank icon's intent must carry "types" = "room" and the room's id "100002".
        room.findViewById<View>(R.id.room_iv_rank).performClick()
        val rank = nextIntent()!!
        assertEquals(listOf("RoomRankActivity", "room", "100002"), listOf(screen(rank), rank.getStringExtra("types"), rank.getStringExtra("room")))
        // Opens the luck, guess and hero-game icons in turn. Each icon must be visible, and each
        // intent it sends is launched, so `opened` keeps them in that order.
        val opened = listOf(R.id.room_iv_luck, R.id.room_iv_guess, R.id.room_iv_kx).map {
            assertEquals(View.VISIBLE, room.findViewById<View>(it).visibility)
            room.findViewById<View>(it).performClick()
            launch(nextIntent()!!)
        }
        assertEquals(listOf("LuckActivity", "GuessPageActivity", "GameLolActivity"), opened.map { it.javaClass.simpleName })
        // The luck screen shows 9 prizes. The guess screen's start button leads to
        // GuessSongActivity, and the hero game lists 4 questions.
        assertTrue(idleUntil { opened[0].findViewById<RecyclerView>(R.id.room_luck_rv).childCount == 9 })
        opened[1].findViewById<View>(R.id.guess_iv_page_start).performClick()
        assertEquals("GuessSongActivity", screen(nextIntent()))
        assertTrue(idleUntil { opened[2].findViewById<RecyclerView>(R.id.game_rv_all)?.childCount == 4 })
    }

    @Test
    fun aDrawnPrizeToPlayFliesAsTheRoomsBarrage() {
        // The server restarts before the room is entered, so the luck screen draws from the edited
        // data: id 6 gets weight 1 and every other item gets weight 0.
        restartServer { data ->   // 樱花雨 (shown in the room) is the only prize left to win
            data.getAsJsonObject("games").getAsJsonArray("lottery_items").forEach { it.asJsonObject.addProperty("weight", if (it.asJsonObject["id"].asInt == 6) 1 else 0) }
        }
        val room = enterFromList("深夜派对厅")
        // The barrage list is read once here and compared inside idleUntil below. The test
        // therefore expects a list that fills as barrage messages arrive.
        val barrage = barrage(room)
        room.findViewById<View>(R.id.room_iv_luck).performClick()
        val luck = launch(nextIntent()!!)
        idleUntil { luck.findViewById<RecyclerView>(R.id.room_luck_rv).childCount == 9 }
        // One draw; its prize must show up as the room's barrage line.
        luck.findViewById<View>(R.id.room_luck_iv_one).performClick()
        assertTrue(idleUntil { barrage == listOf("测试用户在钻石夺宝中抽中了樱花雨") })
    }

    @Test
    fun theGamesRechargeLeadsToTheWalletAndTheRankListsTopAvatarToHisHomePage() {
        val room = enterFromList("深夜派对厅")
        room.findViewById<View>(R.id.room_iv_luck).performClick()
        val luck = launch(nextIntent()!!)
        // The recharge link on the luck screen must lead to WalletRechargeActivity.
        idleUntil { luck.findViewById<View>(R.id.room_luck_tv_recharge)?.isShown == true }
        luck.findViewById<View>(R.id.room_luck_tv_recharge).performClick()
        assertEquals("WalletRechargeActivity", screen(nextIntent()))

        room.findViewById<View>(R.id.room_iv_kx).performClick()
        val game = launch(nextIntent()!!)
        game.findViewById<View>(ResR.id.base_tv_right).performClick()
        // The hero game's right button opens the exchange screen, which has 3 offers.
        val dh = nextScreen()!!
        val rv = dh.findViewById<RecyclerView>(R.id.game_rv_dh)
        idleUntil { rv.childCount == 3 }
        rv.getChildAt(2).findViewById<View>(R.id.game_item_dh_go).performClick()     // 2000 diamonds, 1000 held
        // Confirming an offer of 2000 diamonds with 1000 held fails. The popup's ok button then
        // reads "去充值", and a second tap on it opens the recharge screen.
        popupWindow()!!.findViewById<View>(R.id.pop_tv_ok).performClick()
        idleUntil { popupWindow()?.findViewById<TextView>(R.id.pop_tv_ok)?.text == "去充值" }
        popupWindow()!!.findViewById<View>(R.id.pop_tv_ok).performClick()
        val recharge = launch(nextIntent()!!)
        // The recharge screen lists at least one option from the server.
        assertTrue(idleUntil { recharge.findViewById<RecyclerView>(MineR.id.re_list).childCount > 0 })

        room.findViewById<View>(R.id.room_iv_rank).performClick()
        val rank = launch(nextIntent()!!)
        val top = { rank.findViewById<TextView>(R.id.room_rank_tv_one_name).text.toString() }
        // The rank screen opens on the day list, so its top name comes from that list.
        idleUntil { top() == "甜心小雨" }                     // the day list first
        rank.findViewById<View>(R.id.room_rank_rb_choose3).performClick()
        assertTrue(idleUntil { top() == "吃鸡少年" })           // all time: 2000 received a month ago
        // The top avatar must open PersonalCenterActivity for that user, muid "100011".
        rank.findViewById<View>(R.id.room_rank_iv_one_image).performClick()
        val page = nextIntent()!!
        assertEquals("PersonalCenterActivity", screen(page))
        assertEquals("100011", page.getStringExtra("muid"))
    }
}
