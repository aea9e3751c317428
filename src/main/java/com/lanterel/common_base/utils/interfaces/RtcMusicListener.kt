/*
 * Single callback reporting an audio mixing state change as an Int value.
 */
package com.lanterel.common_base.utils.interfaces

interface RtcMusicListener {
    fun onAudioMixingStateChanged(isPlaying: Int)
}
