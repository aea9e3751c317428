package com.calsatia.module_community

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_home.HomeDriver
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.view.NoViewPager

/**
 * Logs in, opens MainActivity and taps its 社区 tab: the community fragment from its route, whose
 * feeds sit in a NoViewPager backed by a BaseFragmentAdapter.
 */
abstract class CommunityDriver : HomeDriver() {

    /** Logs in, opens MainActivity and taps 社区; waits for the 最新 feed. */
    fun openCommunity(): AppCompatActivity {
        val main = openHome()
        tap(main.findViewById<View>(com.calsatia.phonelive.R.id.main_tab), "社区")
        idleUntil { postTexts(feed(main)).isNotEmpty() }
        return main
    }

    /** The feed page (最新 / 推荐 / 关注) the user sees now. */
    fun feed(main: AppCompatActivity): Fragment? = current(main.findViewById(R.id.community_vp))

    fun current(vp: NoViewPager?): Fragment? {
        val adapter = vp?.adapter as? BaseFragmentAdapter ?: return null
        return adapter.getItem(vp.currentItem)
    }

    fun list(page: Fragment?): RecyclerView? = page?.view?.findViewById(R.id.community_rv)

    /** The post texts of the rows shown, in order. */
    fun postTexts(page: Fragment?): List<String> = rows(list(page)).mapNotNull {
        it.findViewById<TextView>(R.id.community_et_list_content)?.text?.toString()
    }

    fun rows(rv: RecyclerView?): List<View> = rv?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } } ?: emptyList()

    /** The row of [rv] showing [text] (post text or name). */
    fun row(rv: RecyclerView?, text: String): View = rows(rv).first { text in texts(it) }

    /** Taps the view that shows [text] inside [root]: the text itself, or the nearest clickable parent. */
    fun tap(root: View, text: String) {
        fun find(v: View): TextView? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = find(root) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!v.hasOnClickListeners() && v.parent is View && v !== root) v = v.parent as View
        v.performClick()
    }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView as View, text)
}
