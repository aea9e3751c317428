package com.calsatia.phonelive

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_home.HomeDriver
import com.calsatia.phonelive.ui.activity.RoomActivity
import com.calsatia.stubserver.settingsPort
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.room.RoomHelp
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import com.lxj.xpopup.core.BasePopupView
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Enters voice rooms through the app's screens. Other people in the room are other devices: they
 * talk to the stand-in server and socket directly ([Other]).
 */
abstract class RoomDriver : HomeDriver() {

    private val others = ArrayList<Other>()

    @Before
    fun grantPermissions() {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)   // the voice ripples end at once: no endless frames while a test idles
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** Leaves the room still open as its exit does (RTC, RTM, socket), so that none outlives the test. */
    @After
    fun leaveRoom() {
        (RoomHelp.mActivityContext as? Activity)?.finish()
        RoomHelp.nowRoomId = 0
        if (this::roomController.isInitialized) runCatching { roomController.pause().stop().destroy() }
        others.forEach { it.socket?.closeBlocking() }
    }

    /** The room screen, driven through its lifecycle by the tests that leave it and come back. */
    lateinit var roomController: ActivityController<RoomActivity>

    /** Waits for the room screen the app opens and for the socket's first count. */
    fun awaitRoom(): RoomActivity {
        var intent: Intent? = null   // the main screen an exit opened may come first
        idleUntil { nextIntent(0)?.takeIf { it.component!!.className == RoomActivity::class.java.name }?.also { intent = it } != null }
        roomController = Robolectric.buildActivity(RoomActivity::class.java, intent!!).also { started += it }.setup()
        val room = roomController.get()
        idleUntil { room.findViewById<TextView>(R.id.room_top_tv_num).text.isNotEmpty() }
        idleUntil(500) { false }   // the seats the socket's answer reloads are laid out
        return room
    }

    fun nextIntent(timeoutMs: Long = 10_000): Intent? {
        var intent: Intent? = null
        idleUntil(timeoutMs) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    /** A field of the RTC stand-in the room joined (its mute flags). */
    fun rtc(name: String): Any? {
        val engine = RoomHelp::class.java.getDeclaredField("mRtcEngine").apply { isAccessible = true }.get(null)
        return engine.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(engine)
    }

    /** A channel message from [from] as the RTM service hands it to the room. */
    fun channelMessage(json: String, from: Int) {
        RoomHelp.getMRtcAndRtmHelpListener()!!.onChannelMessageReceived(RtmMessage().apply { text = json },
            RtmChannelMember(from.toString(), RoomHelp.nowRoomId.toString()))
    }

    /** A peer message from [from] as the RTM service hands it to the room. */
    fun peerMessage(text: String, from: Int) {
        RoomHelp.getMRtcAndRtmHelpListener()!!.onRtmMessageReceived(RtmMessage().apply { this.text = text }, from.toString())
        idleUntil(300) { false }
    }

    /** Logs in as [mobile], opens the home tab and taps the room [name] in the top grid or the list. */
    /** The main screen the room was entered from. */
    lateinit var home: AppCompatActivity

    fun enterFromList(name: String, mobile: String = "13800000001"): RoomActivity {
        home = openHome(mobile)
        val tops = page(home)!!.requireView().findViewById<RecyclerView>(R.id.home_list_top_rv)
        idleUntil { tops.childCount == 4 }
        ((0 until tops.childCount).map { tops.getChildAt(it) }.firstOrNull { name in texts(it) } ?: row(page(home), name)).performClick()
        return awaitRoom()
    }

    /** Logs in as [mobile] and opens MainActivity on the home tab. */
    fun openHome(mobile: String): AppCompatActivity {
        logIn(mobile)
        RouterJump.goJump("/app/MainActivity")
        val home = nextScreen() as AppCompatActivity
        idleUntil { (list(page(home))?.adapter?.itemCount ?: 0) > 1 }
        return home
    }

    fun seats(room: Activity): RecyclerView = room.findViewById(R.id.room_rv_seat)

    fun seat(room: Activity, i: Int): View = seats(room).getChildAt(i)

    fun seatName(room: Activity, i: Int) = seat(room, i).findViewById<TextView>(R.id.room_item_tv_name).text.toString()

    /** The chat lines shown, header left out. */
    fun chat(room: Activity): List<String> {
        val rv = room.findViewById<RecyclerView>(R.id.room_rv_message)
        return (1 until rv.childCount).flatMap { texts(rv.getChildAt(it)) }
    }

    /** From now on, each barrage line of [room] as it flies in (animations end at once here). */
    fun barrage(room: Activity): List<String> = ArrayList<String>().also { lines ->
        room.findViewById<android.view.ViewGroup>(R.id.room_barrage_view).setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { lines += texts(child) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    /** The texts of the view shown with [text] (a popup's row, a button...), clicked. */
    fun clickText(root: Activity, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is android.view.ViewGroup -> (v.childCount - 1 downTo 0).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        idleUntil(3_000) { find(root.window.decorView) != null }
        var v = find(root.window.decorView) ?: error("no \"$text\" on screen: ${texts(root)}")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        idleUntil(300) { false }
    }

    /** Closes the popups shown, as a tap beside them does. */
    fun dismissPopups(root: Activity) {
        val decor = root.window.decorView as android.view.ViewGroup
        (decor.childCount - 1 downTo 0).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>().forEach { it.dismiss() }
    }

    fun other(mobile: String) = Other(mobile).also { others += it }

    /** Another user on another device: his requests and his room socket. */
    inner class Other(mobile: String) {
        var token = ""
        val uid: Int
        val frames = CopyOnWriteArrayList<JsonObject>()
        var socket: WebSocketClient? = null

        init {
            val data = post("/v1/user/login", "mobile" to mobile, "password" to "123456").getAsJsonObject("data")
            token = data.get("token").asString
            uid = data.get("uid").asInt
        }

        fun post(path: String, vararg params: Pair<String, Any>): JsonObject {
            val c = URL("http://127.0.0.1:${settingsPort("base_url")}$path").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.setRequestProperty("token", token)
            c.outputStream.use { it.write(Gson().toJson(params.associate { it.first to it.second.toString() }).toByteArray()) }
            return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
        }

        /** Enters the room (and takes [seat]), then registers on its socket as RoomHelp does. */
        fun enter(room: Int, seat: Int? = null) {
            post("/v1/room/enter-room", "oldroom" to 0, "room" to room)
            seat?.let { post("/v1/room/up-microphone", "position" to it, "room" to room, "uid" to uid) }
            socket = object : WebSocketClient(URI("ws://127.0.0.1:${settingsPort("socket_url")}/")) {
                override fun onOpen(handshakedata: ServerHandshake?) {}
                override fun onMessage(message: String) { frames += JsonParser.parseString(message).asJsonObject }
                override fun onClose(code: Int, reason: String?, remote: Boolean) {}
                override fun onError(ex: Exception?) {}
            }.apply {
                connectBlocking()
                val sign = Utils.md5("room=$room&uid=$uid&key=YOUR_SOCKET_KEY").uppercase(Locale.ROOT)
                send("""{"action":"room-reg","content":{"room":$room,"uid":$uid},"sign":"$sign"}""")
            }
            idleUntil { frames.isNotEmpty() }
        }
    }
}
