package com.calsatia.module_home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_home.ui.fragment.HomeListFragment
import com.calsatia.module_user.repository.UserRepository
import com.calsatia.phonelive.AppDriver
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.view.NoViewPager
import kotlinx.coroutines.runBlocking

/**
 * Logs in through the stand-in server and opens the home tab of MainActivity: the fragment
 * from its route, in a NoViewPager backed by a BaseFragmentAdapter.
 */
abstract class HomeDriver : AppDriver() {

    /** Logs the seeded user in and keeps what LoginActivity keeps. */
    fun logIn(mobile: String = "13800000001", password: String = "123456") {
        val bean = runBlocking { UserRepository().postPwdLogin(mapOf("mobile" to mobile, "password" to password)) }.data
        SpUtils.getInstance().put("token", bean.token)
        SpUtils.getInstance().put("user_id", bean.uid.toString())
    }

    /** Logs in and opens MainActivity, whose first tab is the home tab. */
    fun openHome(): AppCompatActivity {
        logIn()
        RouterJump.goJump("/app/MainActivity")
        val activity = nextScreen() as AppCompatActivity
        idleUntil { (list(page(activity))?.adapter?.itemCount ?: 0) > 1 }
        return activity
    }

    /** The category page the user sees now. */
    fun page(activity: AppCompatActivity): HomeListFragment? {
        val vp = activity.findViewById<NoViewPager>(R.id.home_vp) ?: return null
        val adapter = vp.adapter as? BaseFragmentAdapter ?: return null
        return adapter.getItem(vp.currentItem) as HomeListFragment
    }

    fun list(page: HomeListFragment?): RecyclerView? = page?.view?.findViewById(R.id.home_list_rv)

    /** The room names of the list rows shown, in order (the header grid left out). */
    fun roomNames(page: HomeListFragment?): List<String> {
        val rv = list(page) ?: return emptyList()
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.home_list_tv_title)?.text?.toString() }
    }

    /** The list row showing [name]. */
    fun row(page: HomeListFragment?, name: String): View {
        val rv = list(page)!!
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.home_list_tv_title)?.text == name }
    }

    fun tabTitles(activity: AppCompatActivity): List<String> = texts(activity.findViewById<View>(R.id.home_tab_layout))

    fun clickTab(activity: AppCompatActivity, title: String) {
        fun find(v: View): TextView? = when (v) {
            is TextView -> v.takeIf { it.text == title }
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        (find(activity.findViewById(R.id.home_tab_layout))!!.parent as View).performClick()
    }

    /** A finger pulling [view] by [dy] pixels (down > 0, up < 0) and letting go. */
    fun pull(view: View, dy: Float) {
        val x = view.width / 2f
        val y = if (dy > 0) view.height / 4f else view.height * 3 / 4f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, at: Long, toY: Float) = MotionEvent.obtain(t, at, action, x, toY, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, t, y)
        for (i in 1..20) send(MotionEvent.ACTION_MOVE, t + i * 16, y + dy * i / 20)
        send(MotionEvent.ACTION_UP, t + 21 * 16, y + dy)
    }
}
