/*
 * A Robolectric test of the pay test screen's list and buttons, run after a login. The list holds
 * one header and 8 rows, each tap of one button adds a row, another button scrolls to the last
 * row, and the two pay buttons are checked to start no screen.
 */
package com.calsatia.phonelive

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The pay test screen: its list, adding rows and scrolling to the last; the pay buttons do nothing yet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GamePayTest : InRoomDriver() {

    @Test
    fun rowsAreAddedAndTheLastIsScrolledToWhileThePayButtonsStartNoPayment() {
        logIn()
        val pay = open("/app/PayActivity")
        val rv = pay.findViewById<RecyclerView>(R.id.test_rv)
        // One header at position 0 and 8 rows make 9 items, so the first row sits at adapter
        // position 1.
        assertEquals(1 + 8, rv.adapter!!.itemCount)
        assertEquals("我是第0个条目", rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.item_test_tv).text)

        // Each tap adds one row, so ten taps take the count from 9 to 19.
        repeat(10) { pay.findViewById<View>(R.id.btn_add2).performClick() }
        assertEquals(1 + 18, rv.adapter!!.itemCount)
        pay.findViewById<View>(R.id.btn_add4).performClick()     // 滚到底
        val layout = rv.layoutManager as LinearLayoutManager
        // The newest row, numbered 17, sits at adapter position 1 + 17 = 18, and the test waits
        // until it is fully visible.
        assertTrue(idleUntil { layout.findLastCompletelyVisibleItemPosition() == 1 + 17 })
        assertEquals("我是新来的17", rv.findViewHolderForAdapterPosition(18)!!.itemView.findViewById<TextView>(R.id.item_test_tv).text)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Activity starts queued so far are cleared, so only the two pay taps below are counted.
        app.clearNextStartedActivities()
        pay.findViewById<View>(R.id.btn_pay_ali).performClick()
        pay.findViewById<View>(R.id.btn_pay_wx).performClick()
        idleUntil(1_000) { false }
        // After a second of idling, no started activity means neither pay button opened a screen.
        assertNull(app.nextStartedActivity)
    }
}
