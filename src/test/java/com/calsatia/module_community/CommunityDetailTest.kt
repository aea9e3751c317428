/*
 * Robolectric tests of the post detail screen reached from the newest feed, run on a tall screen
 * so every row is laid out. Each test opens a post by tapping its text and waits until the author
 * name is filled in. It then drives the comment box, the like buttons and the follow button by
 * view id, and checks the rows, counts and toasts that result.
 */
package com.calsatia.module_community

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A post opened from the feed: its comments, commenting, likes, following its author. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class CommunityDetailTest : CommunityDriver() {

    private fun openPost(text: String): Activity {
        tap(list(feed(openCommunity()))!!, text)
        val detail = nextScreen()!!
        // The author name is filled in once the detail data arrives, so checks made before this
        // would see an empty screen.
        idleUntil { detail.findViewById<TextView>(R.id.community_tv_list_name)?.text?.isNotEmpty() == true }
        return detail
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, in display order.
     */
    private fun comments(detail: Activity): List<String> = rows(detail.findViewById<RecyclerView>(R.id.ry_comment_details))
        .mapNotNull { it.findViewById<TextView>(R.id.tv_content)?.text?.toString() }

    @Test
    fun myPostShowsItsCommentsAndNoFollowButton() {
        val detail = openPost("第一次来社区，大家好！")
        assertEquals("动态详情", detail.findViewById<TextView>(R.id.base_tv_title).text)
        assertEquals(listOf("欢迎欢迎", "谢谢~", "一起玩呀"), comments(detail))
        // The follow button is hidden on the user's own post.
        assertFalse(detail.findViewById<View>(R.id.tv_atention).isShown)
        assertFalse(detail.findViewById<View>(R.id.tv_no_comment).isShown)
    }

    @Test
    fun aCommentIsPostedAndShowsAfterTheReload() {
        val detail = openPost("有人一起开黑吗？")
        // This post starts with no comments, so the empty-state view shows.
        assertTrue(detail.findViewById<View>(R.id.tv_no_comment).isShown)

        // Clicked before typing, the way the user opens the comment input.
        detail.findViewById<View>(R.id.line_bianji).performClick()
        detail.findViewById<EditText>(R.id.et_sendComment).setText("算我一个")
        detail.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(idleUntil { comments(detail) == listOf("算我一个") })
        assertEquals("发表成功", lastToast())
        // The comment count on the post follows the new comment.
        assertEquals("1", detail.findViewById<TextView>(R.id.community_tv_list_comment).text)
        assertFalse(detail.findViewById<View>(R.id.tv_no_comment).isShown)
    }

    @Test
    fun anEmptyCommentIsRefused() {
        val detail = openPost("有人一起开黑吗？")
        detail.findViewById<View>(R.id.line_bianji).performClick()
        detail.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("输入不能为空~", lastToast())
        // The condition is always false, so this just waits out the full second, giving a comment
        // sent anyway time to appear before the checks.
        idleUntil(1_000) { false }
        assertTrue(comments(detail).isEmpty())
        assertTrue(detail.findViewById<View>(R.id.tv_no_comment).isShown)
    }

    @Test
    fun thePostAndACommentAreLikedInTheDetail() {
        val detail = openPost("第一次来社区，大家好！")
        detail.findViewById<View>(R.id.line_zan).performClick()
        // already liked by 阿杰; my own like counts too
        assertTrue(idleUntil { detail.findViewById<TextView>(R.id.community_tv_list_love).text == "2" })
        assertTrue(detail.findViewById<View>(R.id.im_zan).isSelected)

        // A local function, so the view is looked up again after each rebind of the row.
        fun zan() = row(detail.findViewById(R.id.ry_comment_details), "欢迎欢迎").findViewById<View>(R.id.im_detail_zan)
        assertFalse(zan().isSelected)
        zan().performClick()
        assertTrue(idleUntil { zan().isSelected })
    }

    @Test
    fun theAuthorIsFollowedAndUnfollowedFromThePostAndTheFollowFeedFollows() {
        val main = openCommunity()
        tap(list(feed(main))!!, "有人一起开黑吗？")
        val detail = nextScreen()!!
        val follow = detail.findViewById<TextView>(R.id.tv_atention)
        assertTrue(idleUntil { detail.findViewById<TextView>(R.id.community_tv_list_name).text.isNotEmpty() })
        assertEquals("关注", follow.text)

        follow.performClick()
        // The label changes at once, with no wait.
        assertEquals("已关注", follow.text)
        // Finishing the detail returns to the main screen, where the follow feed should now
        // include this author's posts.
        detail.finish()
        tap(main.findViewById<View>(R.id.community_tab_layout), "关注")
        assertTrue(idleUntil { postTexts(feed(main)) == listOf("周末去唱K", "有人一起开黑吗？", "今天的晚霞好美，分享给大家~") })

        tap(list(feed(main))!!, "有人一起开黑吗？")
        val again = nextScreen()!!
        // A fresh detail screen reads the follow state back.
        assertTrue(idleUntil { again.findViewById<TextView>(R.id.tv_atention)?.text == "已关注" })
        again.findViewById<View>(R.id.tv_atention).performClick()
        // Unfollowing from the second detail screen removes the post from the follow feed that is
        // still open.
        assertTrue(idleUntil { postTexts(feed(main)) == listOf("周末去唱K", "今天的晚霞好美，分享给大家~") })
    }
}
