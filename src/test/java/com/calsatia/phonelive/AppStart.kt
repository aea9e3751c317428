package com.calsatia.phonelive

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): starts the stand-in server and the
 * app from its launcher activity, follows the activities the app starts, and prints each screen's
 * name and visible texts, with a screenshot under target/screens/. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppDriver() {

    @Test
    fun start() {
        var screen: Activity? = launchApp()
        var n = 0
        while (screen != null && n < 10) {
            idleUntil(1500) { false }
            show(screen, ++n)
            screen = nextScreen(5_000)
        }
    }

    private fun show(activity: Activity, n: Int) {
        println("== Screen $n: ${activity.javaClass.simpleName}")
        texts(activity).forEach { println("   $it") }
        lastToast()?.let { println("   (toast) $it") }
        val decor = activity.window.decorView
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val file = File("target/screens/$n-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
