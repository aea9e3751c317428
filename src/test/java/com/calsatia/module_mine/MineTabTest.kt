/*
 * Checks the profile header, counters and version label of the 我的 tab. It then adds a follow on
 * the server through MineRepository and shows that pulling mine_refresh reloads the follow counter
 * from 1 to 2.
 */
package com.calsatia.module_mine

import com.calsatia.module_mine.repository.MineRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The 我的 tab: profile summary, pull to refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class MineTabTest : MineDriver() {

    @Test
    fun theTabShowsMyProfileCountsAndVersionAndPullingReloadsThem() {
        val mine = openMine()
        val root = mine.requireView()
        assertEquals("测试用户", text(root, R.id.tv_name))
        assertEquals("ID：100001", text(root, R.id.user_id))
        // The progress text is the current and target values joined by "/", followed by a fixed
        // suffix.
        assertEquals("350/1000升级到", text(root, R.id.tv_dwpro))
        assertEquals(listOf("1", "1", "2"), listOf(text(root, R.id.tv_care), text(root, R.id.tv_fan), text(root, R.id.tv_favorite)))
        assertEquals("2.0.8", text(root, R.id.tv_info))

        runBlocking { MineRepository().postFollow(mapOf("opt" to "add", "uid" to "100005")) }
        pull(root.findViewById(R.id.mine_refresh), 600f)
        assertTrue(idleUntil { text(root, R.id.tv_care) == "2" })
    }
}
