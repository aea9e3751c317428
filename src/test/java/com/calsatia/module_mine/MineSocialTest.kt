/*
 * Exercises the social parts of the 我的 module against the test server: the follow and fan lists,
 * favourite rooms, personal home pages, the photo wall and posts. Screens are opened from the Mine
 * tab or launched directly as PersonalCenterActivity with a "muid" extra. Here 100001 is the
 * logged-in account and 100002 is another user. Lists are found by walking the view trees of
 * fragments. Each change made in the UI is confirmed again through the tab's counters, the lists,
 * or MineRepository replies.
 */
package com.calsatia.module_mine

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_mine.repository.MineRepository
import com.calsatia.module_mine.ui.activity.MineFanCareActivity
import com.calsatia.module_mine.ui.activity.MineFavoriteActivity
import com.calsatia.module_mine.ui.activity.PersonalCenterActivity
import com.calsatia.module_mine.ui.fragment.DynamicFragment
import com.calsatia.module_mine.ui.fragment.InformationFragment
import com.calsatia.module_mine.ui.fragment.MineCareFragment
import com.calsatia.module_mine.ui.fragment.MineFanFragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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

/** Follows and fans, favourite rooms, a user's home page and photo wall. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class MineSocialTest : MineDriver() {

    /**
     * Reads the tv_name text of each visible row, in display order.
     */
    private fun names(list: RecyclerView) = rows(list).map { text(it, R.id.tv_name) }

    /**
     * Searches depth-first, in child order, for every RecyclerView with id ry_list under v. Views
     * that are neither such a list nor a ViewGroup add nothing.
     */
    private fun walk(v: View): List<RecyclerView> = if (v is RecyclerView && v.id == R.id.ry_list) listOf(v)
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList()

    /**
     * Finds the one fragment of type F in the activity's fragment manager, then the one ry_list
     * inside its view. single() throws if either is missing or repeated, and requireView() throws
     * if the fragment has no view yet.
     */
    private inline fun <reified F : Fragment> list(activity: Activity): RecyclerView =
        walk((activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().single().requireView()).single()

    @Test
    fun unfollowFromMyFollowListFollowBackAFanAndTheCountsChange() {
        val mine = openMine()
        val lists = openFromMine(mine, R.id.line_care) as MineFanCareActivity
        val care = list<MineCareFragment>(lists)
        // The test account starts out following exactly one user, 甜心小雨.
        assertTrue(idleUntil { names(care) == listOf("甜心小雨") })
        assertEquals("已关注", text(rows(care)[0], R.id.tv_atention))
        tap(rows(care)[0], R.id.tv_atention)
        // Unfollowing removes the row from the follow list itself, rather than only relabelling
        // its button.
        assertTrue(idleUntil { care.adapter!!.itemCount == 0 })

        // The fans list is looked up only after this tap switches to the fans tab.
        tapText(lists.findViewById(R.id.dynamic_tab_layout), "粉丝")
        val fans = list<MineFanFragment>(lists)
        assertTrue(idleUntil { names(fans) == listOf("阿杰") })
        assertEquals("关注", text(rows(fans)[0], R.id.tv_atention))
        tap(rows(fans)[0], R.id.tv_atention)
        // Following a fan back relabels the button in place, and the same user then shows up in
        // the follow list without further taps.
        assertTrue(idleUntil { rows(fans).isNotEmpty() && text(rows(fans)[0], R.id.tv_atention) == "已关注" })
        assertTrue(idleUntil { names(care) == listOf("阿杰") })
        // The Mine tab counters follow the change: one follow (阿杰 in place of 甜心小雨) and one fan.
        assertTrue(idleUntil { text(mine.requireView(), R.id.tv_care) == "1" && text(mine.requireView(), R.id.tv_fan) == "1" })

        // Tapping a fan row opens that user's home page, with their id passed as muid.
        rows(fans)[0].performClick()
        val home = nextScreen() as PersonalCenterActivity
        assertEquals("100003", home.muid)
    }

    @Test
    fun removeAFavouriteRoomAndPullToReload() {
        val mine = openMine()
        val favs = openFromMine(mine, R.id.line_favorite) as MineFavoriteActivity
        val list = favs.findViewById<RecyclerView>(R.id.dynamic_details)
        assertTrue(idleUntil { rows(list).size == 2 })
        assertEquals(listOf("甜心小雨", "阿杰"), names(list))
        tap(rows(list)[0], R.id.tv_delete)
        // The removal reaches the server and drops the row, and the Mine tab's favourite count
        // falls from 2 to 1.
        assertTrue(idleUntil { lastToast() == "取消收藏" && rows(list).size == 1 })
        assertEquals(listOf("阿杰"), names(list))
        assertTrue(idleUntil { text(mine.requireView(), R.id.tv_favorite) == "1" })

        // Adds a room directly through the repository, so the UI does not know about it. The pull
        // that follows reloads the list, and the new room appears first.
        runBlocking { MineRepository().postRoomCollect(mapOf("opt" to "add", "room" to "100005")) }
        pull(favs.findViewById<SmartRefreshLayout>(R.id.dynamic_refresh), 600f)
        assertTrue(idleUntil { names(list) == listOf("夜听电台", "阿杰") })
    }

    @Test
    fun myOwnHomePageHidesFollowAndChatAnotherUsersShowsThemAndTheirRoom() {
        val mine = openMine()
        val own = openFromMine(mine, R.id.im_tx) as PersonalCenterActivity
        assertTrue(idleUntil { text(own, R.id.tv_name) == "测试用户" })
        // On one's own page, the follow and chat bar and the room row are hidden.
        assertEquals(View.GONE, own.findViewById<View>(R.id.re_othercenter).visibility)
        assertEquals(View.GONE, own.findViewById<View>(R.id.re_room).visibility)

        // Clears the queued started activities so that later reads of nextStartedActivity see only
        // what this part of the test starts.
        RuntimeEnvironment.getApplication().let { shadowOf(it).clearNextStartedActivities() }
        val other = launch(Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity::class.java).putExtra("muid", "100002")) as PersonalCenterActivity
        assertTrue(idleUntil { text(other, R.id.tv_name) == "甜心小雨" })
        assertEquals(View.VISIBLE, other.findViewById<View>(R.id.re_othercenter).visibility)
        // The other user's page shows their display id, counts, follow state and room; the display
        // id differs from the muid used to open the page.
        assertEquals(listOf("ID：666666", "0", "1", "已关注", "深夜派对厅", "9800"),
            listOf(R.id.tv_userid, R.id.tv_carenum, R.id.tv_fannum, R.id.tv_attention, R.id.tv_roomname, R.id.tv_roomid).map { text(other, it) })
        tap(other, R.id.re_attention)
        // Unfollowing relabels the button at once, and the next line waits for the server's
        // attention flag to reach 0.
        assertEquals("关注", text(other, R.id.tv_attention))
        assertTrue(idleUntil { runBlocking { MineRepository().postUserHome(mapOf("uid" to "100002")) }.data.attention == 0 })

        tap(other, R.id.re_chat)
        val chat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The chat row starts an activity whose data URI carries the user's muid as targetId.
        assertEquals("100002", chat.data!!.getQueryParameter("targetId"))
    }

    @Test
    fun addAndDeletePhotosOnMyWallAnotherUsersWallIsReadOnlyWithTheirGifts() {
        openMine()
        val app = RuntimeEnvironment.getApplication()
        val other = launch(Intent(app, PersonalCenterActivity::class.java).putExtra("muid", "100002")) as PersonalCenterActivity
        tapText(other.findViewById(R.id.person_tab_layout), "资料")
        val otherInfo = other.supportFragmentManager.fragments.filterIsInstance<InformationFragment>().single()
        val wall = otherInfo.requireView().findViewById<RecyclerView>(R.id.mine_page_rv_up)
        // The other user's wall shows two photos with no delete icons, and lists their gifts by
        // name and count.
        assertTrue(idleUntil { wall.childCount == 2 })
        assertTrue(rows(wall).all { it.findViewById<View>(R.id.nine_iv_del) == null })
        assertTrue(texts(otherInfo.requireView()).containsAll(listOf("城堡", "x1", "玫瑰", "x5")))

        val own = launch(Intent(app, PersonalCenterActivity::class.java).putExtra("muid", "100001")) as PersonalCenterActivity
        tapText(own.findViewById(R.id.person_tab_layout), "资料")
        val info = own.supportFragmentManager.fragments.filterIsInstance<InformationFragment>().single()
        val myWall = info.requireView().findViewById<RecyclerView>(R.id.mine_page_rv_up)
        // An empty wall of one's own holds only the add tile, whose image opens a picker for a
        // result.
        assertTrue(idleUntil { myWall.childCount == 1 })   // the add button
        assertTrue(texts(info.requireView()).containsAll(listOf("跑车", "x1", "玫瑰", "x9", "棒棒糖", "x3")))
        shadowOf(app).clearNextStartedActivities()
        rows(myWall)[0].findViewById<View>(R.id.nine_iv_image).performClick()
        val pick = shadowOf(own).nextStartedActivityForResult
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // The picker result is fed back with compressPath pointing at a real temp file, and the
        // screen uploads it. Success shows as a second tile and one picture on the server.
        shadowOf(own).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(
            LocalMedia().apply { path = "content://media/external/images/1"; compressPath = photo.path })))
        assertTrue(idleUntil { myWall.childCount == 2 && runBlocking { MineRepository().postUserHome(mapOf("uid" to "100001")) }.data.pics.size == 1 })

        // Lets pending work run for the given bound before deleting; the condition never holds.
        idleUntil(1_000) { false }
        // After the upload, the photo occupies the first tile and carries a delete icon.
        rows(myWall)[0].findViewById<View>(R.id.nine_iv_del).performClick()
        assertTrue(idleUntil { runBlocking { MineRepository().postUserHome(mapOf("uid" to "100001")) }.data.pics.isEmpty() })
        assertTrue(idleUntil { myWall.childCount == 1 })
    }

    @Test
    fun likeAndDeleteMyPostsAndOpenAnotherUsersPost() {
        openMine()
        val app = RuntimeEnvironment.getApplication()
        val own = launch(Intent(app, PersonalCenterActivity::class.java).putExtra("muid", "100001")) as PersonalCenterActivity
        val posts = walk(own.supportFragmentManager.fragments.filterIsInstance<DynamicFragment>().single().requireView()).single()
        assertTrue(idleUntil { rows(posts).size == 2 })
        // Finds the post again by its text on every call, because rows are rebound after each
        // change.
        fun first() = rows(posts).first { text(it, R.id.community_et_list_content) == "第一次来社区，大家好！" }
        assertEquals(listOf("1", "3"), listOf(text(first(), R.id.community_tv_list_love), text(first(), R.id.community_tv_list_comment)))
        tap(first(), R.id.community_tv_list_love)
        // Liking raises the count from 1 to 2 and selects the icon, and both posts must still be
        // shown.
        assertTrue(idleUntil { rows(posts).size == 2 && text(first(), R.id.community_tv_list_love) == "2" })
        assertTrue(first().findViewById<View>(R.id.community_tv_list_love).isSelected)
        tap(first(), R.id.community_tv_list_love)   // and taken back
        assertTrue(idleUntil { text(first(), R.id.community_tv_list_love) == "1" && !first().findViewById<View>(R.id.community_tv_list_love).isSelected })
        assertEquals(View.VISIBLE, first().findViewById<View>(R.id.im_delete).visibility)
        tap(first(), R.id.im_delete)
        // Deleting one's own post leaves one item in the adapter.
        assertTrue(idleUntil { posts.adapter!!.itemCount == 1 })

        val other = launch(Intent(app, PersonalCenterActivity::class.java).putExtra("muid", "100002")) as PersonalCenterActivity
        val theirs = walk(other.supportFragmentManager.fragments.filterIsInstance<DynamicFragment>().single().requireView()).single()
        assertTrue(idleUntil { rows(theirs).size == 2 })
        assertEquals(listOf("周末去唱K", "今天的晚霞好美，分享给大家~"), rows(theirs).map { text(it, R.id.community_et_list_content) })
        // Other users' posts keep the delete icon hidden.
        assertTrue(rows(theirs).all { it.findViewById<View>(R.id.im_delete).visibility == View.GONE })
        shadowOf(app).clearNextStartedActivities()
        rows(theirs)[0].performClick()
        // Tapping a post starts its detail screen with the post id as the "did" extra.
        assertEquals("5", shadowOf(app).nextStartedActivity.getStringExtra("did"))
    }
}
