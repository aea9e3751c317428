/*
 * Tests the search screen opened from the home tab's search bar. openSearch goes through openHome
 * and nextScreen. search types a keyword and taps the search button. results flattens every text
 * of the result list into one list, so a found user reads as name, ID line and follow label in
 * that order.
 */
package com.calsatia.module_home

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_home.ui.activity.RoomSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Searching users by ID from the home tab, and following them from the results. */
@RunWith(RobolectricTestRunner::class)
class RoomSearchTest : HomeDriver() {

    private fun openSearch(): RoomSearchActivity {
        val home = openHome()
        home.findViewById<View>(R.id.home_ll_search).performClick()
        return nextScreen() as RoomSearchActivity
    }

    private fun search(screen: RoomSearchActivity, keyword: String) {
        screen.findViewById<EditText>(R.id.room_edit_search).setText(keyword)
        screen.findViewById<View>(R.id.room_tv_search_search).performClick()
    }

    private fun results(screen: RoomSearchActivity) = texts(screen.findViewById<RecyclerView>(R.id.room_search_rv))

    @Test
    fun anEmptyKeywordIsRefused() {
        val screen = openSearch()
        // An empty keyword is refused with a toast, and the list stays empty.
        search(screen, "")
        assertEquals("用户id不能为空~", lastToast())
        assertEquals(emptyList<String>(), results(screen))
    }

    @Test
    fun aUserFoundByIdCanBeFollowedAndUnfollowed() {
        val screen = openSearch()
        search(screen, "888888")   // a bright number shows instead of the ID
        // For this ID the second entry is the ID line, in the same form as for any other user.
        assertTrue(idleUntil { results(screen) == listOf("夜听电台", "ID:888888", "关注") })

        // A second search replaces the rows instead of adding to them.
        search(screen, "100003")
        assertTrue(idleUntil { results(screen) == listOf("阿杰", "ID:100003", "关注") })
        // A lambda, so each call looks the row up again after the list rebinds it.
        val follow = { screen.findViewById<RecyclerView>(R.id.room_search_rv).getChildAt(0).findViewById<View>(R.id.search_list_tv_follow) }
        follow().performClick()
        assertTrue(idleUntil { results(screen) == listOf("阿杰", "ID:100003", "已关注") })
        // A followed user's button is also selected, beside its label changing to 已关注.
        assertTrue(follow().isSelected)
        // A second tap unfollows, and the label returns to 关注.
        follow().performClick()
        assertTrue(idleUntil { results(screen) == listOf("阿杰", "ID:100003", "关注") })
    }
}
