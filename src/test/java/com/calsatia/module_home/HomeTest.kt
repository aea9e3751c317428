/*
 * Tests the home tab through HomeDriver. openHome logs in, starts MainActivity and waits until the
 * current category page's list has more than one item. page() returns whichever HomeListFragment
 * the view pager currently shows, so every lookup follows tab switches and reloads. Rows are read
 * from RecyclerView children, so only laid-out rows count, hence the tall 2400dp screen. The
 * banner test moves the banner's ViewPager by hand and reads started activities from the
 * application's shadow.
 */
package com.calsatia.module_home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.calsatia.stubserver.settingsPort
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home tab: categories, each category's rooms, paging, and the first tab's banner and top rooms. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class HomeTest : HomeDriver() {

    @Test
    fun theCategoriesFillTheTabsAndEachTabShowsItsRooms() {
        val home = openHome()
        // The tabs follow the order the categories come in.
        assertEquals(listOf("推荐", "派对", "陪玩", "娱乐", "电台", "开黑"), tabTitles(home))

        // 推荐 lists every room but the top ones, hottest first: cover, name, owner, category label, people
        val first = row(page(home), "王者五排上分车")
        // A row's texts in view order: name, category label, owner, head count.
        assertEquals(listOf("王者五排上分车", "开黑", "开黑老王", "12人"), texts(first))
        val label = first.findViewById<TextView>(R.id.home_list_tv_type)
        // The label's GradientDrawable has its default color set to #13C1BB for this row's 开黑
        // category.
        assertEquals(Color.parseColor("#13C1BB"), (label.background as GradientDrawable).color!!.defaultColor)

        clickTab(home, "陪玩")
        // Both conditions are needed: the pager switches to typeId 2 before that page's rooms
        // arrive.
        assertTrue(idleUntil { page(home)?.typeId == 2 && roomNames(page(home)).isNotEmpty() })
        assertEquals(listOf("阿杰陪你玩", "星河陪玩工作室", "小北游戏陪练"), roomNames(page(home)))
    }

    @Test
    fun loadingMoreAppendsTheNextPageUntilNoneIsLeftAndPullingReloadsPageOne() {
        val home = openHome()
        val refresh = page(home)!!.requireView().findViewById<SmartRefreshLayout>(R.id.home_list_refresh)
        // Page one holds ten rooms.
        assertEquals(10, roomNames(page(home)).size)

        // Dragging up 600 px from three quarters down the list triggers load-more.
        pull(refresh, -600f)
        // Twelve rows means the second page added two, ending with 大熊相亲派对.
        assertTrue(idleUntil { roomNames(page(home)).size == 12 })
        assertEquals("大熊相亲派对", roomNames(page(home)).last())

        pull(refresh, -600f)
        // Never true, so this waits the full two seconds; the count staying at 12 shows no third
        // page was appended.
        idleUntil(2_000) { false }
        assertEquals(12, roomNames(page(home)).size)

        // A downward pull reloads page one, so the list drops back to ten rows starting with the
        // hottest room.
        pull(refresh, 600f)
        assertTrue(idleUntil { roomNames(page(home)).size == 10 })
        assertEquals("王者五排上分车", roomNames(page(home)).first())
    }

    @Test
    fun theFirstTabShowsTheBannerAndTheTopRooms() {
        val home = openHome()
        val header = page(home)!!.requireView()
        val tops = header.findViewById<RecyclerView>(R.id.home_list_top_rv)
        // Four top rooms show in the header list.
        assertTrue(idleUntil { tops.childCount == 4 })
        val topTexts = texts(tops)
        assertTrue(topTexts.containsAll(listOf("深夜派对厅", "甜心小雨", "派对", "9800", "夜听·晚安故事")))
        // No room name in the main list appears among the top rooms' texts.
        assertTrue(roomNames(page(home)).none { it in topTexts })

        // a tap opens the page of a banner with a jump url
        val banner = header.findViewById<BGABanner>(R.id.home_list_top_banner)
        assertTrue(idleUntil { banner.itemCount == 2 })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Auto play is stopped so the banner does not move between setting the page and tapping
        // it.
        banner.stopAutoPlay()
        banner.currentItem = 1
        var page: android.view.View? = null
        // shown is polled until the scroll reaches page 1's left edge.
        assertTrue(idleUntil { page = shown(banner); page != null })
        // Clearing started activities lets the next assertion see only what the tap starts.
        app.clearNextStartedActivities()
        page!!.performClick()   // 周星榜: no jump url
        assertNull(app.nextStartedActivity)
        idleUntil(1_200) { false }   // the banner ignores a second tap within a second
        banner.currentItem = 0
        assertTrue(idleUntil { page = shown(banner); page != null })
        page!!.performClick()   // 新人福利
        val web = nextStartedIntent()
        // The expected URL uses whatever port settingsPort reports for base_url, so it matches the
        // server the app calls.
        assertEquals("http://127.0.0.1:${settingsPort("base_url")}/files/seed/banner_1.png", web!!.getStringExtra("url"))
        assertTrue(web.component!!.className.endsWith("HpWebActivity"))
    }

    /** The banner page on screen (its scroll is advanced as drawing a frame would). */
    private fun shown(banner: BGABanner) = banner.viewPager.let { vp ->
        vp.computeScroll()
        (0 until vp.childCount).map { vp.getChildAt(it) }.firstOrNull { it.left == vp.scrollX && it.hasOnClickListeners() }
    }

    /**
     * Polls until an activity is started and keeps its intent, because nextStartedActivity removes
     * the intent from the queue; returns null if none arrives before idleUntil gives up.
     */
    private fun nextStartedIntent(): android.content.Intent? {
        var intent: android.content.Intent? = null
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        return intent
    }
}
