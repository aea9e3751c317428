/*
 * Drives the room's music features under Robolectric: the RoomMusicPopup controls (play and pause,
 * next and previous, seek, play mode) and the two pages of the music library screen. The private
 * helpers form one chain. page switches the ViewPager and fetches that page's fragment, list finds
 * the fragment's RecyclerView, and songs, row and search read or act on that list. Each test
 * enters a room through the inherited driver and then polls with idleUntil, because list loads and
 * the popup's position updates land on later looper turns. The tall screen qualifier lets whole
 * lists lay out, so the view holders for later rows exist.
 */
package com.calsatia.phonelive

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.MusicInfoBean
import android.widget.SeekBar
import android.widget.TextView
import com.calsatia.phonelive.repository.RoomRepository
import com.calsatia.phonelive.ui.activity.RoomActivity
import com.calsatia.phonelive.ui.view.RoomMusicPopup
import com.lanterel.common_base.utils.room.RoomHelp
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.view.NoViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The room's music popup, and the music library and my music list it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class RoomSettingMusicTest : InRoomDriver() {

    /**
     * Sets currentItem before getItem so the pager attaches that page; callers still wait for the
     * fragment's view. The tests treat index 0 as the full library and index 1 as my list.
     */
    private fun page(lib: Activity, index: Int): Fragment {
        val vp = lib.findViewById<androidx.viewpager.widget.ViewPager>(R.id.music_lib_vp)
        vp.currentItem = index
        return (vp.adapter as BaseFragmentAdapter).getItem(index)
    }

    /**
     * requireView throws until the fragment has a view, so callers first poll view != null on a
     * page they have just switched to.
     */
    private fun list(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.music_list_rv)

    /**
     * Maps the adapter's data to song names. In BaseQuickAdapter the data excludes the header row,
     * so an index into this list matches row(index) rather than an adapter position.
     */
    @Suppress("UNCHECKED_CAST")
    private fun songs(page: Fragment) = ((list(page).adapter as BaseQuickAdapter<MusicInfoBean, *>).data).map { it.name }

    /** The row of the song at [index] of the list (the search header is row 0). */
    private fun row(page: Fragment, index: Int): View = list(page).findViewHolderForAdapterPosition(index + 1)!!.itemView

    /**
     * The search box and its button are looked up inside the RecyclerView because they sit in its
     * header row. Results arrive later, so callers poll songs afterwards.
     */
    private fun search(page: Fragment, keyword: String) {
        list(page).findViewById<EditText>(R.id.music_edit_search_input).setText(keyword)
        list(page).findViewById<View>(R.id.music_tv_search_ok).performClick()
    }

    /**
     * The musicId extra names the song that should show as playing. With "3", the my-list row at
     * index 2 is the selected one.
     */
    private fun openLibrary(playing: String): Activity {
        enterRoom("13800000002", 100002)
        return open("/app/MusicLibActivity", Bundle().apply { putString("musicId", playing) })
    }

    @Test
    fun theMusicPopupPlaysPausesStepsAndSeeksThroughTheEnginesAudioMixing() {
        // Signs in as the listed phone and enters room 100002 before any room-side state is set
        // up.
        enterRoom("13800000002", 100002)
        // the room's part: its engine (RoomHelp.init as a broadcaster), my songs, the popup shown
        val room = Robolectric.buildActivity(Activity::class.java).setup().get()
        RoomHelp.initRtc(room, 1)
        // The shared static list is filled before the popup is created. The song names asserted
        // below are entries of this list, loaded with an empty keyword.
        RoomActivity.musicList = runBlocking { RoomRepository().postMyMusic(mapOf("keyword" to "")) }.data.list.toMutableList()
        val pop = RoomMusicPopup(room)
        XPopup.Builder(room).isCenterHorizontal(true).asCustom(pop).show()
        val name = room.findViewById<TextView>(R.id.pop_room_tv_music_name)
        val switch = room.findViewById<View>(R.id.pop_room_tv_music_switch)
        val bar = room.findViewById<SeekBar>(R.id.pop_room_tv_music_sb)
        // The finally block always calls handlerCancel, even after a failed assert, so the popup's
        // polling does not run on into later tests.
        try {
            switch.performClick()
            assertEquals("夜空里的光", name.text)
            assertTrue(switch.isSelected)
            assertTrue(idleUntil { bar.progress >= 3 })      // the engine's clock runs, the popup polls it

            switch.performClick()                            // pause: the position holds
            // A predicate that is never true makes idleUntil a fixed wait for its whole timeout.
            // Positions read between two such waits must match while paused.
            idleUntil(1_000) { false }
            val paused = RoomHelp.musicRtcPosition
            idleUntil(1_000) { false }
            assertEquals(paused, RoomHelp.musicRtcPosition)

            // next moves to the second song. The first last returns to the first song; the second
            // last, already at index 0, shows the toast and keeps the name.
            room.findViewById<View>(R.id.pop_room_tv_music_next).performClick()
            assertEquals("晚风轻轻", name.text)
            room.findViewById<View>(R.id.pop_room_tv_music_last).performClick()
            room.findViewById<View>(R.id.pop_room_tv_music_last).performClick()
            assertEquals("夜空里的光", name.text)
            assertEquals("已经是第一个了~", lastToast())

            assertTrue(idleUntil { bar.progress >= 1 })      // the track is loaded and playing
            bar.progress = 99                                // seek near the end: the next song follows
            // Setting progress in code fires no touch callbacks, so the listener's
            // onStopTrackingTouch is called through the shadow to make the popup seek.
            shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
            assertTrue(idleUntil { name.text == "晚风轻轻" })

            room.findViewById<View>(R.id.pop_room_tv_music_type).performClick()
            assertEquals("当前是随机播放", lastToast())
        } finally {
            pop.handlerCancel()
        }
    }

    @Test
    fun theLibraryPagesSearchesAndAddsASongToMyList() {
        val lib = openLibrary("3")
        val all = page(lib, 0)
        // The first page holds 20 songs. The pull below loads 5 more, giving 25.
        assertTrue(idleUntil { songs(all).size == 20 })
        pull(all.requireView(), -600f)
        assertTrue(idleUntil { songs(all).size == 25 })

        search(all, "程然")
        assertTrue(idleUntil { songs(all) == listOf("明天见") })
        // Row 0 is the only search result; its add view must be visible before the click counts.
        val add = row(all, 0).findViewById<View>(R.id.music_item_add)
        assertTrue(add.isShown)
        add.performClick()
        // The add is confirmed when event 3 carries a Bundle whose type is "refresh".
        assertTrue(idleUntil { (event(3) as? Bundle)?.getString("type") == "refresh" })
        // After the refresh the list is back to its first 20 songs, and adapter position 1 is
        // bound again, so rows can be read.
        assertTrue(idleUntil { songs(all).size == 20 && list(all).findViewHolderForAdapterPosition(1) != null })

        // my list: the song playing is marked, the song added comes last
        val mine = page(lib, 1)
        assertTrue(idleUntil { mine.view != null && songs(mine).size == 20 })
        // Row 2 is selected because openLibrary passed "3"; row 0 below must not be.
        assertTrue(idleUntil { row(mine, 2).findViewById<View>(R.id.music_item_add).isSelected })
        assertTrue(!row(mine, 0).findViewById<View>(R.id.music_item_add).isSelected)
        search(mine, "明天见")
        assertTrue(idleUntil { songs(mine) == listOf("明天见") })
    }

    @Test
    fun aTapPlaysThatVerySongAfterLoadMoreAndSearch() {
        // An empty musicId, so no row starts out marked.
        val lib = openLibrary("")
        val mine = page(lib, 1)
        assertTrue(idleUntil { mine.view != null && songs(mine).size == 20 })
        pull(mine.requireView(), -600f)
        // My list has 20 songs and then 2 more after the pull, so index 21 is the last song
        // loaded.
        assertTrue(idleUntil { songs(mine).size == 22 })

        row(mine, 21).findViewById<View>(R.id.music_item_add).performClick()
        // event 3 is read without waiting, so the tap must post it during performClick. Its pos
        // indexes RoomActivity.musicList, which must therefore include the songs from the
        // load-more.
        var played = event(3) as Bundle
        assertEquals("play", played.getString("type"))
        assertEquals("秋天的童话", RoomActivity.musicList[played.getInt("pos")].name)

        search(mine, "宋语")
        assertTrue(idleUntil { songs(mine) == listOf("温柔的梦", "秋天的童话") })
        // After filtering, row 0 is a different song than before the search; the played pos must
        // point to that song, not to the old row 0.
        row(mine, 0).findViewById<View>(R.id.music_item_add).performClick()
        played = event(3) as Bundle
        assertEquals("温柔的梦", RoomActivity.musicList[played.getInt("pos")].name)
    }
}
