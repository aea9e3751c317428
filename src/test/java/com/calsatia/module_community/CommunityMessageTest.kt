/*
 * Robolectric tests of the message centre, which is opened from the community screen's message
 * icon. Its first page nests a second view pager, so page() looks up the current fragment two
 * levels down. Each tab tap is checked against the posts that tab then lists.
 */
package com.calsatia.module_community

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The community message centre: my posts others liked or commented on, and what they did. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class CommunityMessageTest : CommunityDriver() {

    @Test
    fun myMessagesListMyPostsThatOthersLikedOrCommentedOn() {
        val main = openCommunity()
        main.findViewById<View>(R.id.img_msg).performClick()
        val centre = nextScreen()!!
        assertEquals("消息管理", centre.findViewById<TextView>(R.id.base_tv_title).text)
        // current() on the outer pager gives the first page, whose own pager holds the 活动, 评论 and
        // 点赞 lists.
        val mine = current(centre.findViewById(R.id.msg_vp))!!
        fun page(): Fragment? = current(mine.requireView().findViewById(R.id.msg_vp))

        // 活动: liked or commented, latest first
        assertTrue(idleUntil { postTexts(page()) == listOf("周末有人一起听歌吗", "第一次来社区，大家好！") })
        tap(mine.requireView().findViewById<View>(R.id.msg_tab), "评论")
        assertTrue(idleUntil { postTexts(page()) == listOf("第一次来社区，大家好！") })
        tap(mine.requireView().findViewById<View>(R.id.msg_tab), "点赞")
        assertTrue(idleUntil { postTexts(page()) == listOf("周末有人一起听歌吗", "第一次来社区，大家好！") })
    }

    @Test
    fun interactionsTellWhoDidWhatToMyPostsAndComments() {
        val main = openCommunity()
        main.findViewById<View>(R.id.img_msg).performClick()
        val centre = nextScreen()!!
        tap(centre.findViewById<View>(R.id.msg_tab_layout), "互动")
        // Each row as its texts: who acted, then what they did.
        fun rows() = rows(list(current(centre.findViewById(R.id.msg_vp)))).map { texts(it) }
        assertTrue(idleUntil { rows().isNotEmpty() })
        // Expected in the order the list shows them.
        assertEquals(listOf(
            listOf("甜心小雨", "给您点了一个赞"),
            listOf("甜心小雨", "评论评论"),
            listOf("甜心小雨", "点赞评论"),
            listOf("阿杰", "给您点了一个赞"),
            listOf("阿杰", "评论动态")
        ), rows())
    }
}
