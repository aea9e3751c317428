/*
 * Runs a room's background-music panel. The buttons choose an index into the shared musicList, and
 * setMusicState starts that track through RoomHelp and shows its name. RoomHelp then reports
 * playback codes back through onAudioMixingStateChanged. On code 710 a TimerTask posts message 1
 * to mHandler every 500 ms, which copies musicRtcPosition into the seek bar or advances to another
 * track. Message 2 writes a dragged progress back into musicRtcPosition. musicPosition and
 * randomMusic are the state every path reads, and handlerCancel stops polling and clears pending
 * messages.
 */
package com.calsatia.phonelive.ui.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.calsatia.phonelive.R
import com.calsatia.phonelive.ui.activity.RoomActivity.Companion.musicList
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.RtcMusicListener
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.utils.pop.PositionPopupView
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.utils.room.RoomHelp.musicRtcPosition
import java.util.Timer
import java.util.TimerTask

class RoomMusicPopup(context: Context) : PositionPopupView(context), RtcMusicListener {

    private var timer: Timer? = null//实时更新进度定时任务
    /**
     * Replaced on each schedule, so only one repeating task is tied to the timer at a time.
     */
    private var timerTask: TimerTask? = null
    /**
     * Index into musicList of the current track, shared by the buttons, the state callback and the
     * handler.
     */
    private var musicPosition = 0
    /**
     * 0 means sequential order and 1 means random. Only the type button changes it.
     */
    private var randomMusic = 0

    override fun onCreate() {
        super.onCreate()
        initView()
        // Registering here means RoomHelp's state codes reach onAudioMixingStateChanged only once
        // the popup has been created.
        RoomHelp.setRtcMusicListener(this)
        timer = Timer()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.pop_room_tv_music_library).setOnClickListener {
            RouterJump.goJump(
                "/app/MusicLibActivity", Bundle().apply {
                    // The current track's id is passed only while the switch is selected
                    // (playing). Otherwise musicId is an empty string.
                    putString(
                        "musicId",
                        if (findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected)
                            musicList[musicPosition].id.toString()
                        else ""
                    )
                }
            )
            (context as Activity).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
        }
        findViewById<ImageView>(R.id.pop_room_tv_music_type).setOnClickListener {
            // isSelected is read before it is flipped below. An unselected button turns random on
            // (1), a selected one turns it off (0), and the toast names the mode being switched
            // to.
            randomMusic = if (!findViewById<ImageView>(R.id.pop_room_tv_music_type).isSelected) 1 else 0
            toast(
                context,
                if (findViewById<ImageView>(R.id.pop_room_tv_music_type).isSelected) "当前是顺序播放" else "当前是随机播放"
            )
            findViewById<ImageView>(R.id.pop_room_tv_music_type).isSelected =
                !findViewById<ImageView>(R.id.pop_room_tv_music_type).isSelected
        }
        findViewById<ImageView>(R.id.pop_room_tv_music_last).setOnClickListener {
            if (musicList.size > 0) {
                if (randomMusic == 0) {
                    // Sequential stepping back stops at index 0 instead of wrapping. At 0 only a
                    // toast is shown.
                    if (musicPosition == 0) {
                        toast(context, "已经是第一个了~")
                    } else {
                        musicPosition--
                        findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected = true
                        setMusicState()
                    }
                } else {
                    setRandom()
                }
            } else {
                toast(context, "请去音乐库添加至我的音乐~")
            }
        }
        findViewById<ImageView>(R.id.pop_room_tv_music_next).setOnClickListener {
            if (musicList.size > 0) {
                if (randomMusic == 0) {
                    // Sequential next stops at the last index. With 3 tracks, pressing at index 2
                    // only shows a toast.
                    if (musicPosition == musicList.size - 1) {
                        toast(context, "已经是最后一个~")
                    } else {
                        musicPosition++
                        findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected = true
                        setMusicState()
                    }
                } else {
                    setRandom()
                }
            } else {
                toast(context, "请去音乐库添加至我的音乐~")
            }
        }
        findViewById<ImageView>(R.id.pop_room_tv_music_switch).setOnClickListener {
            if (musicList.size > 0) {
                // A selected switch means playing, so a press pauses. Otherwise it shows the
                // current name and resumes that track by its path.
                if (findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected) RoomHelp.pauseMusicRtc()
                else {
                    findViewById<TextView>(R.id.pop_room_tv_music_name).text = musicList[musicPosition].name
                    RoomHelp.resumeMusicRtc(musicList[musicPosition].path)
                }
                findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected =
                    !findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected
            } else {
                toast(context, "请去音乐库添加至我的音乐~")
            }
        }
        findViewById<SeekBar>(R.id.pop_room_tv_music_sb).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekBar.progress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Releasing the thumb posts message 2, so the handler stores the chosen progress
                // into musicRtcPosition.
                mHandler.sendEmptyMessage(2)
            }
        })
    }

    private fun setRandom() {
        // Utils.getRandom is given the list size as its bound, and the result is used directly as
        // the new index.
        musicPosition = Utils.getRandom(musicList.size)
        findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected = true
        setMusicState()
    }

    /**
     * Makes pos current without starting it, marks the switch as not playing and pauses RTC music.
     */
    fun setPauseMusic(pos: Int) {
        musicPosition = pos
        findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected = false
        RoomHelp.pauseMusicRtc()
    }

    /**
     * Resumes when pos is already current. Otherwise it starts pos afresh through setMusicState.
     * Either way the switch ends up selected, and nothing happens on an empty list.
     */
    fun setStartMusic(pos: Int) {
        if (musicList.size > 0) {
            if (musicPosition == pos) {
                findViewById<TextView>(R.id.pop_room_tv_music_name).text = musicList[musicPosition].name
                RoomHelp.resumeMusicRtc(musicList[musicPosition].path)
            } else {
                musicPosition = pos
                setMusicState()
            }
            findViewById<ImageView>(R.id.pop_room_tv_music_switch).isSelected = true
        }
    }

    /**
     * Branches on RoomHelp's codes: 710 starts progress polling, 711 stops it, 713 moves to
     * another track, 714 shows a failure toast, and other codes are ignored.
     */
    override fun onAudioMixingStateChanged(isPlaying: Int) {
        ZLogger.e("--------->isPlaying=$isPlaying")
        when (isPlaying) {
            710 -> {
                // The old task is cancelled first so only one poller runs. A fresh TimerTask is
                // built because a cancelled or already scheduled TimerTask cannot be scheduled
                // again.
                timerTask?.cancel()
                timerTask = object : TimerTask() {
                    override fun run() {
                        val message = Message()
                        message.what = 1
                        mHandler.sendMessage(message)
                    }
                }
                // The first tick comes after 100 ms, then one every 500 ms.
                timer?.schedule(timerTask, 100L, 500L)
            }
            711 -> {
                timerTask?.cancel()
            }
            713 -> {
                if (musicList.size > 0) {
                    if (randomMusic == 0) {
                        // Sequential mode advances by one. At the last index it jumps to a random
                        // index rather than wrapping to 0.
                        if (musicPosition != musicList.size - 1) musicPosition++
                        else musicPosition = Utils.getRandom(musicList.size)
                    } else {
                        musicPosition = Utils.getRandom(musicList.size)
                    }
                    setMusicState()
                }
            }
            714 -> {
                toast(context, "播放音乐失败")
            }
            else -> {
            }
        }
    }

    /**
     * A no-argument Handler is bound to the Looper of the thread that builds the popup, so Timer
     * ticks update views on that thread rather than the Timer's thread.
     */
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //声音实时进度
            try {
                when (msg.what) {
                    1 -> {
                        //表示播放完成了
                        if (musicRtcPosition >= 0 && musicRtcPosition == 99) {
                            // In this branch sequential mode wraps from the last index to 0,
                            // unlike the 713 case, which picks a random index.
                            if (randomMusic == 0) {
                                if (musicPosition == musicList.size - 1) musicPosition = 0
                                else musicPosition++
                            } else {
                                musicPosition = Utils.getRandom(musicList.size)
                            }
                            setMusicState()
                        } else {//表示实时刷新
                            (findViewById<SeekBar>(R.id.pop_room_tv_music_sb)).progress = musicRtcPosition
                        }
                    }
                    2 -> {
                        // Writing the bar's value into musicRtcPosition is how a user seek is
                        // handed to RoomHelp.
                        musicRtcPosition = findViewById<SeekBar>(R.id.pop_room_tv_music_sb).progress
                    }
                }
            } catch (e: Exception) {
                // Any exception in a tick is printed and swallowed, so later ticks are still
                // handled.
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets the bar to 0, then shows and starts the track at musicPosition from its path. Callers
     * check that musicList is non-empty first.
     */
    fun setMusicState() {
        findViewById<SeekBar>(R.id.pop_room_tv_music_sb).progress = 0
        findViewById<TextView>(R.id.pop_room_tv_music_name).text = musicList[musicPosition].name
        RoomHelp.startMusicRtc(musicList[musicPosition].path)
    }

    /**
     * Stops the poller and the Timer itself and drops queued messages. A cancelled java.util.Timer
     * accepts no further schedules.
     */
    fun handlerCancel() {
        timerTask?.cancel()
        timer?.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_room_music
    }
}
