/*
 * Runs a service that promotes itself to the foreground with an ongoing notification that opens
 * MainActivity. Callers use start and stop from the companion. Start sends an intent tagged with
 * ACTION_INIT. onHandleIntent receives it on the IntentService worker thread and calls
 * initRoomService, which on Android 8.0+ creates the channel and then calls startForeground with
 * the notification from getNotification. The channel ID field is shared by both steps, so they
 * refer to the same channel.
 */
package com.calsatia.phonelive.app

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.calsatia.phonelive.R
import com.calsatia.phonelive.ui.activity.MainActivity
import com.lanterel.common_base.utils.log.ZLogger

/**
 * 类描述：对房间的音频播放或者什么操作
 */
class RoomService : IntentService("RoomServiceService") {


    companion object {
        private var ACTION_INIT = "initRoomService"

        /**
         * On Android 8.0+, startForegroundService requires the service to call startForeground
         * soon after starting. initRoomService does this under the same version check.
         */
        fun start(context: Context) {
            val intent = Intent(context, RoomService::class.java)
            intent.action = ACTION_INIT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ZLogger.e("---8.0->启动服务")
                context.startForegroundService(intent)
            } else {
                ZLogger.e("---->启动服务")
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            ZLogger.e("---->关闭服务")
            val intent = Intent(context, RoomService::class.java)
            intent.action = ACTION_INIT
            context.stopService(intent)
        }
    }

    private var notificationManager: NotificationManager? = null


    private val notificationId = "room_play_channelId"
    private val notificationName = "room_play_channelName"


    /**
     * Null intents, and any action other than ACTION_INIT, are ignored.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            if (ACTION_INIT == action) {
                initRoomService()
            }
        }
    }

    private fun initRoomService() {
        ZLogger.e("----->121212")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //参数一唯一的通道ID、参数二通道名称、参数三通知的重要程序
            val notificationChannel =
                NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH)
            ZLogger.e("channel==>${notificationChannel}")
            notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel must exist before startForeground posts a notification that names it.
            notificationManager!!.createNotificationChannel(notificationChannel)
            // Uses notification id 1, because a foreground notification id may not be zero.
            startForeground(1, getNotification())
        }
    }

    private fun getNotification(): Notification {
        ZLogger.e("----->通知的图标")
        val intent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
        val notification = Notification.Builder(this)
            .setTicker("正在播放")
            .setSmallIcon(R.mipmap.hp_logo)
            .setContentIntent(pendingIntent)
            .setContentTitle("嗨皮语音")
            .setContentText("播放中")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ZLogger.e("----->设置通知的图标")
            // Ties the notification to the channel created in initRoomService. Channels do not
            // exist below Android 8.0.
            notification.setChannelId(notificationId)
        }
        return notification.build()
    }

}
