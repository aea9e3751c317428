// Stand-in for Cactus's Kotlin extension (com.gyf.cactus.ext), not served by the registry:
// applies the settings block to a Cactus and registers it (see Cactus.register).
package com.gyf.cactus.ext

import android.content.Context
import com.gyf.cactus.Cactus

fun Context.cactus(block: Cactus.() -> Unit) {
    val cactus = Cactus()
    cactus.block()
    cactus.register(this)
}
