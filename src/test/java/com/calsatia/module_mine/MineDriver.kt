package com.calsatia.module_mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_home.HomeDriver
import com.calsatia.module_mine.ui.fragment.MineFragment2
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.view.NoViewPager

/** Logs in, opens MainActivity and its 我的 tab; taps, types and reads the mine screens. */
abstract class MineDriver : HomeDriver() {

    /** Logs [mobile] in (keeping the phone, as LoginActivity does) and shows the 我的 tab with its data. */
    fun openMine(mobile: String = "13800000001", password: String = "123456"): MineFragment2 {
        logIn(mobile, password)
        SpUtils.getInstance().put("user_phone", mobile)
        RouterJump.goJump("/app/MainActivity")
        val main = nextScreen() as AppCompatActivity
        tapText(main.findViewById(com.calsatia.phonelive.R.id.main_tab), "我的")
        val vp = main.findViewById<NoViewPager>(com.calsatia.phonelive.R.id.main_vp)
        val mine = (vp.adapter as BaseFragmentAdapter).getItem(vp.currentItem) as MineFragment2
        idleUntil { text(mine.requireView(), R.id.tv_name).isNotEmpty() }
        return mine
    }

    fun tap(root: View, id: Int) = root.findViewById<View>(id).performClick()
    fun tap(activity: Activity, id: Int) = tap(activity.window.decorView, id)
    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()
    fun text(activity: Activity, id: Int) = text(activity.window.decorView, id)

    /** Taps [id] on the Mine tab and starts the screen it opens. */
    fun openFromMine(mine: MineFragment2, id: Int): Activity {
        tap(mine.requireView(), id)
        return nextScreen()!!
    }

    /** The rows a list shows now. */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** The visible texts of a popup (or a screen) once [text] shows in it. */
    fun waitForText(activity: Activity, text: String) = idleUntil { texts(activity).contains(text) }

    /** Taps the view that shows [text] (or its clickable parent). */
    fun tapText(root: View, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = find(root)!!
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }
}
