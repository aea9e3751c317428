package com.calsatia.phonelive

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calsatia.module_home.HomeDriver
import com.google.gson.JsonObject
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.room.RoomHelp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the screens a voice room opens: logs in, stands in the room as RoomActivity leaves it
 * (RoomHelp.nowRoomId), opens a screen by the route and extras the room uses, and records the
 * events the screens post back to the room.
 */
abstract class InRoomDriver : HomeDriver() {

    /** The EventBus events posted while the test runs, oldest first. */
    val events = ArrayList<EventCenter<*>>()

    @Subscribe
    fun onEvent(event: EventCenter<Any>) {
        events += event
    }

    @Before
    fun listen() = EventBus.getDefault().register(this)

    @After
    fun stopListening() = EventBus.getDefault().unregister(this)

    fun event(code: Int): Any? = events.lastOrNull { it.eventCode == code }?.data

    /** Logs [mobile] in and stands in [room], as entering it leaves the app. */
    fun enterRoom(mobile: String, room: Int) {
        logIn(mobile)
        RoomHelp.nowRoomId = room
    }

    /** Opens [path] as the app does and returns the screen it starts. */
    fun open(path: String, extras: Bundle? = null): Activity {
        RouterJump.goJump(path, extras)
        return nextScreen()!!
    }

    fun games(data: JsonObject): JsonObject = data.getAsJsonObject("games")

    /** Sets [key] of the seeded user [id]. */
    fun user(data: JsonObject, id: Int, key: String, value: Int) =
        data.getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asInt == id }.addProperty(key, value)

    /** The shown view under [root] whose text is [text]. */
    fun find(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    fun click(activity: Activity, text: String) = find(activity.window.decorView, text)!!.performClick()

    /** The content of the last PopupWindow shown (CustomPopWindow). */
    fun popupWindow(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView
}
