/*
 * Plays the guess-the-song game from a room against the stubbed server. The same data.json the
 * server serves is read here, so the song on screen can be matched to its answer, award and audio
 * file. Robolectric's MediaPlayer only plays data sources that have registered media info, so
 * every song URL is registered before the game starts. The player itself is read from
 * MediaManager's private field by reflection.
 */
package com.calsatia.phonelive

import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.repository.LuckRepository
import com.calsatia.phonelive.ui.activity.guess.GuessSongActivity
import com.calsatia.stubserver.settingsPort
import com.google.gson.JsonParser
import com.lanterel.common_base.utils.MediaManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Guess the song: the song plays, an option is picked, a right answer's diamonds are claimed after the ad. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class GameGuessTest : InRoomDriver() {

    /**
     * Each song entry has "options", "answer", "award" and "resource". Its options identify which
     * song the server picked.
     */
    private val songs = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
        .getAsJsonObject("games").getAsJsonArray("songs").map { it.asJsonObject }

    /**
     * Builds the audio URL the app is expected to load for a resource key, on the stub server's
     * "base_url" port.
     */
    private fun url(key: String) = "http://127.0.0.1:${settingsPort("base_url")}/files/$key"

    /**
     * Each option row must show exactly one visible text, otherwise single() throws.
     */
    private fun options(rv: RecyclerView) = (0 until rv.childCount).map { texts(rv.getChildAt(it)).single() }

    /**
     * Reads MediaManager's private mMediaPlayer so the test can check whether the song is playing
     * and which source it loaded.
     */
    private fun player() = MediaManager::class.java.getDeclaredField("mMediaPlayer").let { it.isAccessible = true; it.get(MediaManager) as MediaPlayer }

    @Test
    fun aRightAnswerIsClaimedAfterTheAdAndNextGivesAnotherSong() {
        // MediaInfo(30_000, 0) gives each source a 30 second duration and no preparation delay, so
        // prepare completes at once.
        songs.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(it["resource"].asString)), ShadowMediaPlayer.MediaInfo(30_000, 0)) }
        enterRoom("13800000001", 100002)
        val page = open("/app/GuessPageActivity")
        page.findViewById<View>(R.id.guess_iv_page_start).performClick()
        val guess = nextScreen() as GuessSongActivity
        val rv = guess.findViewById<RecyclerView>(R.id.guess_song_rv)
        assertTrue(idleUntil { rv.childCount == 4 })
        // The server's choice of song is not fixed, so the song is found by its four options
        // exactly as shown.
        val song = songs.first { s -> s["options"].asJsonArray.map { it.asString } == options(rv) }
        assertTrue(idleUntil { player().isPlaying })
        assertEquals(DataSource.toDataSource(url(song["resource"].asString)), shadowOf(player()).dataSource)

        val right = song["answer"].asString
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { find(it, right) != null }.findViewById<View>(R.id.guess_item_tv_option).performClick()
        // A right answer shows the reward popup with its amount hidden as "x ？" and stops the
        // song.
        assertTrue(idleUntil { guess.findViewById<TextView>(R.id.pop_room_tv_get_diamonds)?.isShown == true })
        assertEquals("x ？", guess.findViewById<TextView>(R.id.pop_room_tv_get_diamonds).text)
        assertTrue(!player().isPlaying)

        guess.findViewById<View>(R.id.pop_room_iv_guess_diamonds).performClick()
        val award = song["award"].asInt
        assertTrue(idleUntil { guess.findViewById<TextView>(R.id.pop_room_tv_get_diamonds).text == "x $award" })
        // The claimed award must reach the server's balance. Starting from 1000 diamonds, an award
        // of 20 would read "1020".
        assertEquals((1000 + award).toString(), runBlocking { LuckRepository().postLotteryList() }.data!!.diamond)

        guess.findViewById<View>(R.id.pop_room_iv_guess_next).performClick()
        // "Next" loads another song, so the wait also needs options that differ from the first
        // song's.
        assertTrue(idleUntil { rv.childCount == 4 && options(rv) != song["options"].asJsonArray.map { it.asString } })
        val next = songs.first { s -> s["options"].asJsonArray.map { it.asString } == options(rv) }
        val wrong = options(rv).first { it != next["answer"].asString }
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { find(it, wrong) != null }.findViewById<View>(R.id.guess_item_tv_option).performClick()
        // After a wrong answer only the next button shows. The diamond amount and the claim button
        // stay hidden.
        assertTrue(idleUntil { guess.findViewById<View>(R.id.pop_room_iv_guess_next)?.isShown == true })
        assertTrue(!guess.findViewById<View>(R.id.pop_room_tv_get_diamonds).isShown)
        assertNotEquals(View.VISIBLE, guess.findViewById<View>(R.id.pop_room_iv_guess_diamonds).visibility)
    }
}
