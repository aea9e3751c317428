package com.calsatia.phonelive

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calsatia.stubserver.StubServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Drives the app as a user does: the stand-in server runs, activities are started from the
 * intents the app itself sends, and screens are read from their visible views.
 */
abstract class AppDriver {

    lateinit var server: StubServer


    @Before
    fun startServer() {
        server = StubServer().start()
        com.lanterel.common_base.utils.room.RoomHelp.nowRoomId = 0   // no room is open at the app's start, whatever an earlier test stood in
    }

    /** The activities a test started, destroyed after it so that none outlives it (EventBus, timers). */
    val started = ArrayList<ActivityController<out Activity>>()

    @After
    fun stopServer() {
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    /** Restarts the stand-in server on data.json changed by [edit]. */
    fun restartServer(edit: (JsonObject) -> Unit) {
        server.stop()
        val data = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject.also(edit)
        val file = File.createTempFile("data", ".json").apply { deleteOnExit() }
        file.writeText(data.toString())
        server = StubServer(file).start()
    }

    /** Runs the main looper until [done] holds, letting the server's answers arrive. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        return done()
    }

    /** The launcher activity of the manifest, started as the launcher starts it. */
    fun launchApp(): Activity {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).clearNextStartedActivities()
        return launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).also { started += it }.setup().get()
    }

    /** Waits for the next activity the app starts and starts it. */
    fun nextScreen(timeoutMs: Long = 10_000): Activity? {
        val application = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        idleUntil(timeoutMs) {
            intent = shadowOf(application).nextStartedActivity
            intent != null
        }
        return intent?.let { launch(it) }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    companion object {
        /** The visible texts of a screen: labels, typed text and hints of empty fields. */
        fun texts(view: View): List<String> {
            if (!view.isShown) return emptyList()
            val out = ArrayList<String>()
            if (view is TextView) {
                val text = view.text?.toString().orEmpty()
                val hint = view.hint?.toString().orEmpty()
                if (text.isNotBlank()) out += text else if (view is EditText && hint.isNotBlank()) out += "[$hint]"
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
            return out
        }

        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
    }
}
