/*
 * Plays one remote audio stream at a time through a single MediaPlayer that is reused across calls
 * until release() drops it.
 */
package com.lanterel.common_base.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.lanterel.common_base.utils.log.ZLogger

/**
 * 播放网络音频（猜歌），同一时间只播一首
 */
object MediaManager {

    private var mMediaPlayer: MediaPlayer? = null

    /**
     * 异步准备并播放url，准备好后自动开始；loop为true时循环播放。
     * 再次调用会停掉上一首，换成新的
     */
    fun playSoundAsync(url: String, loop: Boolean) {
        try {
            val player = mMediaPlayer ?: MediaPlayer().also { mMediaPlayer = it }
            // reset() returns the player to the idle state and stops anything still playing, so
            // setDataSource is allowed again on a reused player.
            player.reset()
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            player.setOnErrorListener { mp, what, extra ->
                ZLogger.e("MediaManager", "播放失败 what=$what extra=$extra")
                mp.reset()
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                true
            }
            player.setOnPreparedListener { it.start() }
            player.isLooping = loop
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            // Failures from setDataSource or prepareAsync, such as a bad url, are only printed,
            // and the player stays in whatever state it reached.
            e.printStackTrace()
        }
    }

    /**
     * 暂停
     */
    fun pause() {
        mMediaPlayer?.let {
            try {
                if (it.isPlaying) it.pause()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 释放，下次播放重新创建
     */
    fun release() {
        mMediaPlayer?.release()
        // Clearing the reference makes the next playSoundAsync create a new player, because a
        // released player cannot be used again.
        mMediaPlayer = null
    }
}
