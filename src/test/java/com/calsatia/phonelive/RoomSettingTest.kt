/*
 * Drives the owner's room screens under Robolectric: room settings with a cover from the picture
 * picker, the notice editor, admin management and the rank lists. The tests check what each screen
 * shows, the Bundle or text it posts through event(n), and the server state read back through
 * RoomRepository. rows and row work only on a RecyclerView's attached children and use the
 * inherited find to pick a row by its text. The tall screen qualifier gives the lists room to lay
 * their rows out.
 */
package com.calsatia.phonelive

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.repository.RoomRepository
import com.calsatia.phonelive.ui.activity.RoomNoticeActivity
import com.lanterel.common_base.api.Api
import com.lanterel.common_res.R as ResR
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/** The owner's room jobs: settings and notice, admins and the rank lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class RoomSettingTest : InRoomDriver() {

    /**
     * Only attached child views are counted, not the adapter's data, so a row that is not laid out
     * is missed.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    /**
     * first throws NoSuchElementException when no attached row contains the text.
     */
    private fun row(rv: RecyclerView, text: String) = rows(rv).first { find(it, text) != null }

    /**
     * Blocks on the repository call and returns the response's data, so asserts see the server's
     * stored room and not the screen.
     */
    private fun roomInfo(room: String) = runBlocking { RoomRepository().postRoomInfo(mapOf("room" to room)) }.data

    @Test
    fun theOwnerEditsTheRoomWithANewCoverAndTheHomeListShowsTheNewName() {
        // Signs in as the owner of room 100003.
        enterRoom("13800000003", 100003)
        val setting = open("/app/RoomSettingActivity")
        val name = setting.findViewById<EditText>(R.id.room_setting_edit_title)
        // Waits for the loaded title, so the edits below are not overwritten by the settings load.
        assertTrue(idleUntil { name.text.toString() == "阿杰陪你玩" })
        row(setting.findViewById(R.id.room_setting_rv_type), "娱乐").performClick()
        // Child 1 of the background list is the one asserted later as bg_2.png and stored on the
        // server as background "2".
        setting.findViewById<RecyclerView>(R.id.room_setting_rv_bg).getChildAt(1).performClick()
        name.setText("深夜故事厅")
        setting.findViewById<EditText>(R.id.room_setting_edit_pwd).setText("1234")

        // the cover from the picture picker
        setting.findViewById<View>(R.id.room_setting_ll_choose_image).performClick()
        // The click started the picker for a result. receiveResult hands back one LocalMedia whose
        // path and compressPath both point at the temp file.
        val picker = shadowOf(setting).nextStartedActivityForResult
        // Four known bytes let the uploaded cover be checked byte by byte after the save.
        val picture = File.createTempFile("cover", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)); deleteOnExit() }
        shadowOf(setting).receiveResult(picker.intent, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = picture.path; compressPath = picture.path })))

        // The title bar's right view saves; event 5 then carries the saved room as a Bundle.
        setting.findViewById<View>(ResR.id.base_tv_right).performClick()
        assertTrue(idleUntil { event(5) != null })
        val room = event(5) as Bundle
        assertEquals(listOf("深夜故事厅", "娱乐"), listOf(room.getString("name"), room.getString("typeStr")))
        assertTrue(room.getString("background")!!.endsWith("bg_2.png"))
        val cover = room.getString("cover")!!
        assertTrue(cover.startsWith(Api.uploadHost + "/"))
        // Reading the cover URL under Api.uploadHost gives back the same four bytes, which shows
        // the file was uploaded and not only referenced.
        assertEquals(listOf<Byte>(1, 2, 3, 4), URL(cover).readBytes().toList())
        val info = roomInfo("100003")
        // Worked values: type "娱乐" is stored as catid 3, background child 1 as 2, and the password
        // as typed.
        assertEquals(listOf("深夜故事厅", "3", "1234", "2"), listOf(info.name, info.catid.toString(), info.pass, info.background.toString()))

        // Clears the activities recorded so far, so the picker intent is not read as a later
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val home = openHome()
        val tops = home.findViewById<RecyclerView>(com.calsatia.module_home.R.id.home_list_top_rv)
        assertTrue(idleUntil { texts(tops).contains("深夜故事厅") })
    }

    @Test
    fun theNoticeWrittenIsSavedWithTheNextEdit() {
        enterRoom("13800000002", 100002)
        val setting = open("/app/RoomSettingActivity")
        // Waits until the settings have loaded before opening the notice.
        assertTrue(idleUntil { setting.findViewById<EditText>(R.id.room_setting_edit_title).text.isNotEmpty() })
        setting.findViewById<ImageView>(R.id.room_setting_iv_gg).performClick()
        val notice = nextScreen() as RoomNoticeActivity
        val input = notice.findViewById<EditText>(R.id.room_setting_edit_notice)
        assertEquals("欢迎来到深夜派对厅，文明聊天~", input.text.toString())
        input.setText("今晚十点唱歌比赛")
        // Saving finishes the notice screen and posts the new text as event 4. The server is not
        // written yet.
        notice.findViewById<View>(ResR.id.base_tv_right).performClick()
        assertTrue(notice.isFinishing)
        assertEquals("今晚十点唱歌比赛", event(4))

        // The notice reaches event 5 and the server only when the settings themselves are saved.
        setting.findViewById<View>(ResR.id.base_tv_right).performClick()
        assertTrue(idleUntil { event(5) != null })
        assertEquals("今晚十点唱歌比赛", (event(5) as Bundle).getString("notice"))
        assertEquals("今晚十点唱歌比赛", roomInfo("100002").notice)
    }

    @Test
    fun theOwnerMakesARoomUserAnAdminRemovesOneAndSearchesByUid() {
        enterRoom("13800000002", 100002)
        val admin = open("/app/RoomAdminActivity")
        val count = admin.findViewById<TextView>(R.id.room_user_top_tv_up_num)
        val top = admin.findViewById<RecyclerView>(R.id.room_manger_top_rv)
        val bottom = admin.findViewById<RecyclerView>(R.id.room_manger_bottom_rv)
        // The counter reads current admins over the limit of 6; one admin at the start.
        assertTrue(idleUntil { count.text == "管理员 1/6" })
        assertEquals("房间在线 10人", admin.findViewById<TextView>(R.id.room_user_top_tv_down_num).text)
        assertEquals(listOf("阿杰"), rows(top).map { it.findViewById<TextView>(R.id.room_item_user_tv_name).text.toString() })

        // The right view on a bottom-list row promotes that user, who moves from the bottom list
        // to the top one.
        row(bottom, "小鹿").findViewById<View>(R.id.room_item_user_tv_right).performClick()
        assertTrue(idleUntil { count.text == "管理员 2/6" })
        assertTrue(find(top, "小鹿") != null && find(bottom, "小鹿") == null)

        // The same view on a top row demotes that admin, who returns to the bottom list.
        row(top, "阿杰").findViewById<View>(R.id.room_item_user_tv_right).performClick()
        assertTrue(idleUntil { count.text == "管理员 1/6" && find(bottom, "阿杰") != null })

        // A search by uid filters the bottom list down to one row.
        admin.findViewById<EditText>(R.id.room_user_top_edit_search).setText("888888")
        admin.findViewById<View>(R.id.room_user_top_tv_go).performClick()
        assertTrue(idleUntil { rows(bottom).size == 1 })
        assertTrue(find(bottom, "夜听电台") != null)
    }

    @Test
    fun theServerRefusesASeventhAdmin() {
        enterRoom("13800000002", 100002)
        val admin = open("/app/RoomAdminActivity")
        val count = admin.findViewById<TextView>(R.id.room_user_top_tv_up_num)
        val bottom = admin.findViewById<RecyclerView>(R.id.room_manger_bottom_rv)
        // For n from 2 to 6, each pass waits for the count n - 1 before clicking, so clicks never
        // overlap. A promoted user leaves the bottom list, so its first row is always a new
        // candidate. Five passes bring the count from 1 to 6.
        for (n in 2..6) {
            assertTrue(idleUntil { count.text == "管理员 ${n - 1}/6" })
            rows(bottom).first().findViewById<View>(R.id.room_item_user_tv_right).performClick()
        }
        assertTrue(idleUntil { count.text == "管理员 6/6" })
        // The seventh promotion is refused: a toast, an unchanged counter, and still 6 managers on
        // the server.
        rows(bottom).first().findViewById<View>(R.id.room_item_user_tv_right).performClick()
        assertTrue(idleUntil { lastToast() == "管理员最多6人" })
        assertEquals("管理员 6/6", count.text)
        assertEquals(6, runBlocking { RoomRepository().postMangerList(mapOf("room" to "100002", "uid" to "")) }.data.mangers.size)
    }

    @Test
    fun theHomeTabRankListShowsTheTopThreeAndTheRestAsRows() {
        val home = openHome()
        home.findViewById<View>(com.calsatia.module_home.R.id.home_iv_rank).performClick()
        val rank = nextScreen()!!
        val rv = rank.findViewById<RecyclerView>(R.id.rank_rv)
        // Not asserted: it only lets the first list finish loading before another list is chosen.
        idleUntil { rank.findViewById<TextView>(R.id.room_rank_tv_one_name).text.isNotEmpty() }   // the day list first
        rank.findViewById<RadioButton>(R.id.room_rank_rb_choose3).performClick()   // 总榜, 魅力榜: every room
        // One child besides the five rank rows. Child 1 below holds rank 4, since places 1 to 3
        // have their own views.
        assertTrue(idleUntil { rv.childCount == 1 + 5 })
        assertEquals("吃鸡少年", rank.findViewById<TextView>(R.id.room_rank_tv_one_name).text)
        assertEquals("2000", rank.findViewById<TextView>(R.id.room_rank_tv_one_num).text)
        assertTrue(texts(rv.getChildAt(1)).containsAll(listOf("4", "星河", "666")))
    }

    @Test
    fun aShortRankListAfterALongOneLeavesNoRowsOfTheLongOne() {
        enterRoom("13800000002", 100002)
        val rank = open("/app/RoomRankActivity", Bundle().apply { putString("types", "room"); putString("room", "100002") })
        val rv = rank.findViewById<RecyclerView>(R.id.rank_rv)
        val three = rank.findViewById<TextView>(R.id.room_rank_tv_three_name)
        idleUntil { rank.findViewById<TextView>(R.id.room_rank_tv_one_name).text.isNotEmpty() }   // the day list first
        rank.findViewById<RadioButton>(R.id.room_rank_rb_choose3).performClick()
        // Four rows in the total list for this room.
        assertTrue(idleUntil { rv.childCount == 1 + 4 })

        rank.findViewById<RadioButton>(R.id.room_rank_rb_choose1).performClick()   // 日榜: two receivers
        // The two-entry day list must leave no rows of the longer list and must blank the third
        // place.
        assertTrue(idleUntil { rv.childCount == 1 && three.text.isEmpty() })
        assertEquals(listOf("甜心小雨", "阿杰"), listOf(R.id.room_rank_tv_one_name, R.id.room_rank_tv_two_name).map { rank.findViewById<TextView>(it).text.toString() })

        rank.findViewById<RadioButton>(R.id.rank_rg_top_choose2).performClick()    // 财富榜 of the day
        assertTrue(idleUntil { rank.findViewById<TextView>(R.id.room_rank_tv_one_name).text == "小鹿" })
        // A different day list again keeps the third place empty and no rows.
        assertEquals("", rank.findViewById<TextView>(R.id.room_rank_tv_three_name).text)
        assertEquals(1, rv.childCount)
    }
}
