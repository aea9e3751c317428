/*
 * Bottom popup that mirrors a voice recording's state as the host reports it. The host sets a
 * status code and a duration, and each change rebuilds the title, icon, time label and button row.
 * While status "3" is shown, a one-second countdown runs down from the recorded length and then
 * returns the popup to its ready-to-play look. Taps on the icon, finish and delete buttons go back
 * to the listener as Bundles carrying a type string. This class itself does no recording or
 * playback.
 */
package com.calsatia.module_community.ui.view

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calsatia.module_community.R
import com.calsatia.module_community.utils.voicerecordmanager.TimeMethod
import com.lxj.xpopup.core.BottomPopupView
import com.lanterel.common_base.utils.interfaces.OnXPopListener

class VoicePlayPopup(context: Context) : BottomPopupView(context) {
    var listener: OnXPopListener? = null
    /**
     * Status codes: "1" recording, "2" recording done, "3" playing, "4" ready to play. Null or any
     * other value shows the idle tap-to-record state.
     */
    private var voiceStatus //录音状态
            : String? = null
    private var recordTimes //录音时长00:00
            : String? = null
    /**
     * Recorded length in seconds; the countdown multiplies it by 1000 to get milliseconds.
     */
    private var mRecTimeSum: Long = 0L

    override fun getImplLayoutId(): Int {
        return R.layout.unit_voice_record
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    /**
     * Runs on create and again on every status or time update. Each pass looks the views up again
     * and replaces their click listeners rather than adding more.
     */
    private fun initView() {
        when (voiceStatus) {
            "1" -> {
                val tv_name = findViewById<TextView>(R.id.tv_name)
                tv_name.text = "正在录音"
                val im_voice = findViewById<ImageView>(R.id.im_voice)
                im_voice.setImageResource(R.mipmap.icon_record_progress)

                val tv_time = findViewById<TextView>(R.id.tv_time)
                tv_time.text = recordTimes


            }
            "2" -> {
                val tv_name = findViewById<TextView>(R.id.tv_name)
                tv_name.text = "录音完成"
                val im_voice = findViewById<ImageView>(R.id.im_voice)
                im_voice.setImageResource(R.mipmap.icon_end_recording)

            }
            "3" -> {
                // Cancelling first stops two countdowns from writing the same label when status
                // "3" is set again.
                timer?.cancel()
                val tv_name = findViewById<TextView>(R.id.tv_name)
                tv_name.text = "正在播放"
                val im_voice = findViewById<ImageView>(R.id.im_voice)
                im_voice.setImageResource(R.mipmap.icon_play_recording)
                getCountDownTime(mRecTimeSum)
            }
            "4" -> {
                timer?.cancel()
                val tv_name = findViewById<TextView>(R.id.tv_name)
                tv_name.text = "点击播放"
                val im_voice = findViewById<ImageView>(R.id.im_voice)
                im_voice.setImageResource(R.mipmap.icon_end_recording)

            }
            else -> {
                val tv_name = findViewById<TextView>(R.id.tv_name)
                tv_name.text = "点击录音"
                val im_voice = findViewById<ImageView>(R.id.im_voice)
                im_voice.setImageResource(R.mipmap.icon_click_recording)
                val tv_time = findViewById<TextView>(R.id.tv_time)
                tv_time.text = "00:00"
            }

        }

        val pop_community_sound_back = findViewById<ImageView>(R.id.pop_community_sound_back)

        pop_community_sound_back.setOnClickListener {
            dismiss()
        }

        val image_voice = findViewById<ImageView>(R.id.im_voice)
        image_voice.setOnClickListener {
            if (listener != null) {
                val bundle = Bundle()
                bundle.putString("type", "voiceRecording")
                listener!!.onSetClick(bundle)
            }
        }
        val line_btn = findViewById<LinearLayout>(R.id.line_btn)
        // The finish/delete row appears only once a recording exists, that is, for statuses "2" to
        // "4". INVISIBLE keeps its space in the layout.
        if (voiceStatus == "2"||voiceStatus == "3"||voiceStatus == "4") {
            line_btn.visibility = View.VISIBLE
        }else{
            line_btn.visibility = View.INVISIBLE
        }
        val btn_finish = findViewById<Button>(R.id.btn_finish)
        // Finish notifies and then dismisses, whereas delete notifies and leaves the popup open.
        btn_finish.setOnClickListener {
            if (listener != null) {
                val bundle = Bundle()
                bundle.putString("type", "voiceFinish")
                listener!!.onSetClick(bundle)
            }
            dismiss()
        }

        val btn_delete = findViewById<Button>(R.id.btn_delete)
        btn_delete.setOnClickListener {
            if (listener != null) {
                val bundle = Bundle()
                bundle.putString("type", "voiceDelete")
                listener!!.onSetClick(bundle)
            }
        }

    }


    fun setVioceListener(listener: OnXPopListener) {
        this.listener = listener
    }


    fun showVoiceStatus(voiceStatus: String) {
        this.voiceStatus = voiceStatus
        // findViewById returns null until the popup's layout is in place. Before that only the
        // field is stored, and onCreate applies it later.
        if (findViewById<TextView>(R.id.tv_time) != null) {
            initView()
        }
    }

    fun showVoiceTimes(recordTimes: String, mRecTimeSum: Long) {
        this.recordTimes = recordTimes
        this.mRecTimeSum = mRecTimeSum
        if (findViewById<TextView>(R.id.tv_time) != null) {
            initView()
        }
    }

    private var timer: CountDownTimer? = null
    /*
 * 获取倒计时
 */
    private fun getCountDownTime(mRecTimeSum: Long) {
        // Ticks every 1000 ms. For 75 s the timer runs 75000 ms, and a remaining value of 74999 ms
        // truncates to 74 seconds.
        timer = object : CountDownTimer(mRecTimeSum * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val mRecTimeSum1 = millisUntilFinished / 1000
                val timeSpanSecond: TimeMethod = TimeMethod.timeSpanSecond(mRecTimeSum1)
                // 格式化时间显示
                val tv_time = findViewById<TextView>(R.id.tv_time)
                tv_time.text = String.format("%02d:%02d", timeSpanSecond.mSpanMinute, timeSpanSecond.mSpanSecond)
            }

            // On completion the popup shows the same look as status "4" and puts the full length
            // back in the time label, without changing voiceStatus.
            override fun onFinish() {
                val tv_name = findViewById<TextView>(R.id.tv_name)
                tv_name.text = "点击播放"
                val im_voice = findViewById<ImageView>(R.id.im_voice)
                im_voice.setImageResource(R.mipmap.icon_end_recording)
                val timeSpanSecond: TimeMethod = TimeMethod.timeSpanSecond(mRecTimeSum)
                // 格式化时间显示
                val tv_time = findViewById<TextView>(R.id.tv_time)
                tv_time.text = String.format("%02d:%02d", timeSpanSecond.mSpanMinute, timeSpanSecond.mSpanSecond)

            }
        }.start()
    }

    /**
     * Stops any running countdown without calling onFinish, so the labels keep the values from the
     * last tick.
     */
    fun cancel(){
        timer?.cancel()
    }




}
