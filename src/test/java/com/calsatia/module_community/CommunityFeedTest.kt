/*
 * Robolectric tests of the community tab's feeds, run on a tall screen so every row is laid out.
 * They open the community through CommunityDriver and find rows by their text. They drive paging
 * through SmartRefreshLayout pulls and also exercise likes, the tab bar, the banner and the
 * picture viewer. After each action they wait with idleUntil for the result.
 */
package com.calsatia.module_community

import android.view.View
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.calsatia.module_community.model.CommunityBeanList
import com.calsatia.module_community.ui.view.NineGridPhotoLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanterel.common_base.utils.Utils
import com.lxj.xpopup.core.ImageViewerPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The community tab's feeds: 最新 / 推荐 / 关注, the banner, likes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class CommunityFeedTest : CommunityDriver() {

    @Test
    fun theNewestFeedShowsEveryPostWithAuthorTagsPicturesAndCounts() {
        val main = openCommunity()
        assertEquals(listOf("周末有人一起听歌吗", "周末去唱K", "推荐一首歌", "第一次来社区，大家好！", "有人一起开黑吗？", "今天的晚霞好美，分享给大家~"),
            postTexts(feed(main)))
        // author, text, tag, likes, comments
        val mine = row(list(feed(main)), "第一次来社区，大家好！")
        // The expected time comes from Utils.chatTime2, so the check does not hard-code a time
        // string.
        assertEquals(listOf("测试用户", Utils.chatTime2(1700007200), "第一次来社区，大家好！", "#交友", "1", "3"), texts(mine))
        val pictures = row(list(feed(main)), "今天的晚霞好美，分享给大家~").findViewById<NineGridPhotoLayout>(R.id.community_et_list_nine)
        assertEquals(2, pictures.childCount)

        // a tap on a picture opens the viewer at that picture
        pictures.getChildAt(1).performClick()
        // The viewer popup is added directly to the decor view, so it is looked for among its
        // children, and exactly one must be there.
        val viewer = (0 until (main.window.decorView as android.view.ViewGroup).childCount)
            .map { (main.window.decorView as android.view.ViewGroup).getChildAt(it) }.filterIsInstance<ImageViewerPopupView>().single()
        // 2/2 shows that the second of two pictures is open.
        assertTrue(texts(viewer).contains("2/2"))
    }

    @Test
    fun pullingUpLoadsToTheShortLastPageAndALikeReloadsPageOneWithEachPostOnce() {
        // Each copy gets its own id and text and an older time than the copy before it, so 旧帖24
        // ends the list.
        restartServer { data ->   // 24 posts: a page of 20, then 4
            val posts = data.getAsJsonArray("dynamics")
            (7..24).forEach { i -> posts.add(posts[3].asJsonObject.deepCopy().apply { addProperty("did", i); addProperty("content", "旧帖$i"); addProperty("ctime", 1600000000 - i) }) }
        }
        val main = openCommunity()
        val rv = list(feed(main))!!
        val refresh = feed(main)!!.requireView().findViewById<SmartRefreshLayout>(R.id.community_refresh)
        // Reads the adapter's data rather than the attached rows, so posts scrolled off screen
        // count too.
        fun posts() = (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as CommunityBeanList).content }
        assertEquals(20, posts().size)
        rv.scrollToPosition(19)
        // Lets the scroll settle before the pull; the condition is always false, so the call just
        // waits out its whole timeout.
        idleUntil(300) { false }
        // A negative offset drags upward, which triggers loading the next page.
        pull(refresh, -600f)
        assertTrue(idleUntil { posts().size == 24 && posts().last() == "旧帖24" })
        assertEquals("数据全部加载完成~", lastToast())

        (rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        idleUntil(300) { false }
        row(rv, "有人一起开黑吗？").findViewById<View>(R.id.community_tv_list_love).performClick()
        // Liking reloads page one, so the list shrinks back to 20 posts.
        assertTrue(idleUntil { posts().size == 20 && row(rv, "有人一起开黑吗？").findViewById<TextView>(R.id.community_tv_list_love).text == "1" })
        // No post may appear twice once the reload has replaced the loaded pages.
        assertEquals(posts().distinct(), posts())

        rv.scrollToPosition(19)
        idleUntil(300) { false }
        pull(refresh, -600f)   // and the next page loads again
        assertTrue(idleUntil { posts().size == 24 })
    }

    @Test
    fun theFollowFeedShowsOnlyThePostsOfTheUsersIFollow() {
        val main = openCommunity()
        tap(main.findViewById<View>(R.id.community_tab_layout), "关注")
        assertTrue(idleUntil { postTexts(feed(main)) == listOf("周末去唱K", "今天的晚霞好美，分享给大家~") })
        assertTrue(rows(list(feed(main))).all { it.findViewById<TextView>(R.id.community_tv_list_name).text == "甜心小雨" })
    }

    @Test
    fun theRecommendTabShowsTheBannerAndABannerWithALinkOpensIt() {
        val main = openCommunity()
        tap(main.findViewById<View>(R.id.community_tab_layout), "推荐")
        // most liked and commented first
        assertTrue(idleUntil { postTexts(feed(main)).firstOrNull() == "第一次来社区，大家好！" })
        val banner = feed(main)!!.requireView().findViewById<BGABanner>(R.id.top_banner)
        // Three banner items are expected.
        assertTrue(idleUntil { banner.itemCount == 3 })

        val app = RuntimeEnvironment.getApplication()
        // Clears activities started earlier, so the next started activity is the one the banner
        // opens.
        shadowOf(app).clearNextStartedActivities()
        banner.getItemImageView(0).performClick()
        val web = nextScreen()!!
        assertEquals("HpWebActivity", web.javaClass.simpleName)
        // The first banner's link is passed as the url extra.
        assertTrue(web.intent.getStringExtra("url")!!.endsWith("/h5/rule"))
    }

    @Test
    fun aLikeFromTheFeedCountsAndATapAgainTakesItBack() {
        val main = openCommunity()
        fun love() = row(list(feed(main)), "有人一起开黑吗？").findViewById<TextView>(R.id.community_tv_list_love)
        // Starts unliked at 0; the second tap must undo both the count and the selected state.
        assertEquals("0", love().text)

        love().performClick()
        assertTrue(idleUntil { love().text == "1" && love().isSelected })

        love().performClick()
        assertTrue(idleUntil { love().text == "0" && !love().isSelected })
    }
}
