/*
 * Runs one process-wide voice-room session that links a voice engine, a signalling client with its
 * channel, and a WebSocket, and adds screen flags and route helpers for the room page. init
 * configures the voice engine and logs the signalling client in. A successful login joins the
 * voice channel. That join's callback joins the signalling channel of the same name. Its success
 * opens the WebSocket, registers the room and starts a timer that reconnects the socket. Events
 * from all three reach the listener fields, so listeners must be set before events arrive; cancel
 * tears all three down, and a fresh init is needed before reuse.
 */
package com.lanterel.common_base.utils.room

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.google.gson.Gson
import com.lanterel.common_base.R
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.model.AllPathBean
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.RtcAndRtmHelpListener
import com.lanterel.common_base.utils.interfaces.RtcMusicListener
import com.lanterel.common_base.utils.log.ZLogger

import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions

import java.net.URI
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.java_websocket.client.WebSocketClient

object RoomHelp {

    /**
     * Defaults to true. The reconnect timer task reads it and skips each attempt while it is
     * false.
     */
    private var isNetwork = true//全局网络状态

    fun isNetwork(): Boolean {
        return isNetwork
    }

    fun setNetwork(network: Boolean) {
        isNetwork = network
    }

    //属性与下面的get/set方法两种写法都可用
    @get:JvmName("nowRoomId") @set:JvmName("nowRoomId")
    var nowRoomId = 0 //加入的房间号
    /**
     * Stays -1 until init copies the uid from the RoomBean.
     */
    @get:JvmName("selfUserId") @set:JvmName("selfUserId")
    var selfUserId = -1 //当前用户的userId


    /**
     * The JvmName annotations rename the property accessors to nowRoomId() and selfUserId(), so
     * these explicit get/set functions do not clash with them on the JVM; both forms reach the
     * same field. init does not set nowRoomId, so it must be set before the signalling channel
     * join succeeds, because the socket registration reads it at that point.
     */
    fun getNowRoomId(): Int {
        return nowRoomId
    }

    fun setNowRoomId(nowRoomId: Int) {
        this.nowRoomId = nowRoomId
    }

    fun getSelfUserId(): Int {
        return selfUserId
    }

    fun setSelfUserId(selfUserId: Int) {
        this.selfUserId = selfUserId
    }

    /**
     * init sets both flags to true. cancel does not reset them, so callers clear them through the
     * setters.
     */
    private var isStart = false //房间页是否已进入
    private var isTop = false //房间页面是否在最前端


    fun isStart(): Boolean {
        return isStart
    }

    fun setStart(start: Boolean) {
        isStart = start
    }

    fun isTop(): Boolean {
        return isTop
    }

    fun setTop(top: Boolean) {
        isTop = top
    }

    /**
     * Set by init and cleared by cancel. goNowRoom casts it to Activity, so it must be a non-null
     * Activity when that is called.
     */
    @get:JvmName("mActivityContext") @set:JvmName("mActivityContext")
    var mActivityContext: Context? = null

    fun getMActivityContext(): Context? {
        return mActivityContext
    }

    fun setMActivityContext(mActivityContext: Context?) {
        this.mActivityContext = mActivityContext
    }

    /**
     * The setter swaps the list reference without copying, and the getter hands out that same
     * list, so a caller's changes are visible here.
     */
    @get:JvmName("localePath") @set:JvmName("localePath")
    var localePath: ArrayList<AllPathBean> = ArrayList()

    fun getLocalePath(): ArrayList<AllPathBean> {
        return localePath
    }

    fun setLocalePath(localePath: ArrayList<AllPathBean>) {
        this.localePath = localePath
    }

    //---------------------------------------声网相关----------------------------------------
    //声网 App ID
    private const val AGORA_APP_ID = "YOUR_AGORA_APP_ID"

    /**
     * Created once by initRtc and kept across rooms. leaveRtcEngine leaves the channel but keeps
     * the instance, so the next initRtc only reconfigures it.
     */
    private var mRtcEngine: RtcEngine? = null
    /**
     * leaveRtmClient releases and nulls it, so the next initRtm creates a new client.
     */
    private var mRtmClient: RtmClient? = null
    /**
     * Holds the channel from the last join attempt. joinChannel releases any earlier one first, so
     * at most one is held.
     */
    private var mRtmChannel: RtmChannel? = null
    private var mRtcAndRtmHelpListener: RtcAndRtmHelpListener? = null

    private var mRtcMusicListener: RtcMusicListener? = null
    /**
     * Filled by the voice join callback. The socket calls in joinChannel read it with !!, so they
     * depend on that callback having run first.
     */
    private var mUserId: Int? = null

    //-------------------------------定时器、轮询------------------------------------
    private var timer: Timer? = null
    /**
     * One Timer is made per init and cancelled by cancel. A cancelled java.util.Timer cannot
     * schedule again, so each session needs a new one. timerTask keeps the latest reconnect task
     * so cancel can stop it.
     */
    private var timerTask: TimerTask? = null

    //-------------------------------WebSocket-----------------------
    //WebSocket
    internal var client: WebSocketClient? = null

    //socket消息签名用的key
    private const val SOCKET_KEY = "YOUR_SOCKET_KEY"


    /**
     * A null roomBean does nothing. The Timer is created before the signalling login because the
     * join chain that login starts later schedules the reconnect task on it. The user's uid
     * becomes the signalling login and the room becomes the channel name.
     */
    fun init(mContext: Context, roomBean: RoomBean?) {
        if (roomBean != null) {
            timer = Timer()
            mActivityContext = mContext
            initRtc(mContext, roomBean.user.role)
            initRtm(mContext, roomBean.user.uid.toString(), roomBean.room.toString())
            selfUserId = roomBean.user.uid
            isStart = true
            isTop = true
        }
    }

    /**
     * Leaves the signalling channel before logging the client out, because the channel belongs to
     * that client. Then it closes the socket and stops the reconnect timer.
     */
    fun cancel() {
        mActivityContext = null
        leaveRtcEngine()
        leaveRtmChannel()
        leaveRtmClient()
        closeSocket()
        timerTask?.cancel()
        timer?.cancel()
    }

    /********声网实例化配置**********/
    private val mEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
        }

        // Links the two SDKs. Once the voice channel is joined, the signalling channel of the same
        // name is joined with no callback. mUserId is stored first because that join's success
        // path reads it.
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            ZLogger.e("加入音频直播成功")
            mUserId = uid
            joinChannel(channel, null)
        }

        override fun onError(err: Int) {
            super.onError(err)
            ZLogger.e("加入失败=$err")
        }

        override fun onLeaveChannel(stats: RtcStats) {
            super.onLeaveChannel(stats)
            ZLogger.e("离开")
        }

        override fun onConnectionLost() {
            super.onConnectionLost()
            ZLogger.e("网络链接丢失")
        }

        // Volume reports arrive about once a second, at the interval set by
        // enableAudioVolumeIndication in initRtc.
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            mRtcAndRtmHelpListener?.onConnectionStateChanged(state, reason)
        }

        // Only the state reaches the music listener; errorCode is dropped.
        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            super.onAudioMixingStateChanged(state, errorCode)
            mRtcMusicListener?.onAudioMixingStateChanged(state)
        }

        override fun onAudioVolumeIndication(
            speakers: Array<AudioVolumeInfo>, totalVolume: Int
        ) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            mRtcAndRtmHelpListener?.onAudioVolumeIndication(speakers, totalVolume)
        }
    }
    /**
     * Of the client events, only peer-to-peer text messages are forwarded; every other override
     * here is empty.
     */
    private val mClientHandler: RtmClientListener = object : RtmClientListener {
        override fun onConnectionStateChanged(i: Int, i1: Int) {}

        override fun onMessageReceived(rtmMessage: RtmMessage, peerId: String) {
            mRtcAndRtmHelpListener?.onRtmMessageReceived(rtmMessage, peerId)
        }

        override fun onTokenExpired() {}

        override fun onPeersOnlineStatusChanged(map: Map<String, Int>) {}

        override fun onFileMessageReceivedFromPeer(rtmFileMessage: RtmFileMessage, s: String) {}

        override fun onMediaUploadingProgress(
            rtmMediaOperationProgress: RtmMediaOperationProgress, l: Long
        ) {
        }

        override fun onMediaDownloadingProgress(
            rtmMediaOperationProgress: RtmMediaOperationProgress, l: Long
        ) {
        }

        override fun onImageMessageReceivedFromPeer(rtmImageMessage: RtmImageMessage, s: String) {
        }
    }

    /********频道消息监听**********/
    private val mChannelListener: RtmChannelListener = object : RtmChannelListener {
        override fun onFileMessageReceived(
            rtmFileMessage: RtmFileMessage, rtmChannelMember: RtmChannelMember
        ) {
        }

        override fun onImageMessageReceived(
            rtmImageMessage: RtmImageMessage, rtmChannelMember: RtmChannelMember
        ) {
        }

        override fun onMemberCountUpdated(i: Int) {}

        override fun onAttributesUpdated(list: List<RtmChannelAttribute?>?) {}

        // Channel text messages, member joins and member leaves reach the listener. File, image,
        // count and attribute events are ignored.
        override fun onMessageReceived(rtmMessage: RtmMessage, rtmChannelMember: RtmChannelMember) {
            mRtcAndRtmHelpListener?.onChannelMessageReceived(rtmMessage, rtmChannelMember)
        }

        override fun onMemberJoined(rtmChannelMember: RtmChannelMember) {
            //有人进房间
            mRtcAndRtmHelpListener?.onMemberJoined(rtmChannelMember)
        }

        override fun onMemberLeft(rtmChannelMember: RtmChannelMember) {
            //有人离开房间
            mRtcAndRtmHelpListener?.onMemberLeft(rtmChannelMember)
        }

    }

    /********频道创建、加入、开麦、抱上麦、下麦、直播、rtc和rtm关闭**********/
    fun initRtc(mContext: Context, userType: Int) {
        // The engine is created only once. If creation throws, the error is printed and mRtcEngine
        // stays null, so the setup below and every later engine call are skipped.
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(
                    mContext, AGORA_APP_ID, mEventHandler
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mRtcEngine?.let {
            // Live broadcasting is the profile in which the broadcaster and audience roles below
            // apply.
            it.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            it.setAudioProfile(
                Constants.AUDIO_PROFILE_MUSIC_HIGH_QUALITY, Constants.AUDIO_SCENARIO_GAME_STREAMING
            )
            // Requests volume reports every 1000 ms with smoothing 3 and no voice activity
            // detection.
            it.enableAudioVolumeIndication(1000, 3, false)
            // userType 1 maps to broadcaster. Any other value, such as 0 or 2, maps to audience.
            it.setClientRole(
                when (userType) {
                    1 -> Constants.CLIENT_ROLE_BROADCASTER
                    else -> Constants.CLIENT_ROLE_AUDIENCE
                }
            )
            // Recording stays at 100, the original level, and remote playback is raised to 150.
            // Background music is turned down to 10, both locally and in the published stream.
            it.adjustAudioMixingPlayoutVolume(10)
            it.adjustPlaybackSignalVolume(150)
            it.adjustRecordingSignalVolume(100)
            it.adjustAudioMixingPublishVolume(10)
        }
    }

    /**
     * userId is the signalling login name and, as an Int, also the voice uid. uid is the room and
     * becomes the voice channel name. userId must be numeric text, or toInt throws inside the
     * login callback.
     */
    fun initRtm(mContext: Context, userId: String, uid: String) {
        if (mRtmClient == null) {
            try {
                mRtmClient =
                    RtmClient.createInstance(mContext, AGORA_APP_ID, mClientHandler)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mRtmClient?.let { rtmClient ->
            rtmClient.login(null, userId, object : ResultCallback<Void?> {
                override fun onSuccess(aVoid: Void?) {
                    ZLogger.e("登录消息成功")
                    // The voice channel is joined only after login, with an empty token and
                    // "OpenVCall" as extra info. The chain continues in onJoinChannelSuccess. A
                    // login failure ends the chain here with only a log.
                    mRtcEngine?.joinChannel("", uid, "OpenVCall", userId.toInt())
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    ZLogger.e("登录消息失败" + errorInfo.errorCode)
                    ZLogger.e("登录消息失败" + errorInfo.errorDescription)
                }
            })
        }
    }

    /**
     * Does nothing without a logged-in client. On success it notifies the callback and the
     * listener, then starts the WebSocket and its reconnect timer.
     */
    fun joinChannel(channelId: String, callback: ResultCallback<Void?>?) {
        if (mRtmClient != null) {
            leaveRtmChannel()
            ZLogger.e(java.lang.String.format("joinChannel %s", channelId))
            try {
                val channel: RtmChannel? = mRtmClient!!.createChannel(channelId, mChannelListener)
                channel?.let {
                    it.join(object : ResultCallback<Void?> {
                        override fun onSuccess(aVoid: Void?) {
                            // The channel is stored only once the join finishes, so channel
                            // messages sent before then are skipped.
                            mRtmChannel = channel
                            ZLogger.e("rtm join success")
                            callback?.onSuccess(aVoid)
                            mRtcAndRtmHelpListener?.onJoinChannelSul()
                            mRtcAndRtmHelpListener?.onJoinChannelUpSul(mUserId)
                            // The socket opens first, then reconnect schedules a task that
                            // re-opens it after it drops. Both use nowRoomId and the uid from the
                            // voice join.
                            connectSocket(nowRoomId, mUserId!!)
                            reConnect(nowRoomId, mUserId!!)
                        }

                        override fun onFailure(errorInfo: ErrorInfo) {
                            // The channel is kept even after a failed join so that a later
                            // leaveRtmChannel still releases it.
                            mRtmChannel = channel
                            ZLogger.e(java.lang.String.format("rtm join %s", errorInfo.errorDescription))
                            callback?.onFailure(errorInfo)
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Plays the track once (cycle 1). It is mixed with the microphone rather than replacing it
     * (replace false) and is sent to remote users too (loopback false).
     */
    fun startMusicRtc(musicUrl: String) {
        if (mRtcEngine != null) {
            mRtcEngine!!.startAudioMixing(musicUrl, false, false, 1)
        }
    }

    fun pauseMusicRtc() {
        if (mRtcEngine != null) {
            mRtcEngine!!.pauseAudioMixing()
        }
    }

    fun resumeMusicRtc(musicUrl: String) {
        if (mRtcEngine != null) {
            // A position of 0 is treated as never started or already finished, so the track
            // restarts from musicUrl instead of resuming.
            if (mRtcEngine!!.audioMixingCurrentPosition != 0) {
                mRtcEngine!!.resumeAudioMixing()
            } else {
                startMusicRtc(musicUrl)
            }
        }
    }

    /**
     * Returns progress as a percentage, using integer division. For example, position 50000 of
     * duration 200000 gives 100*50000/200000 = 25. It returns 0 when the duration is not positive
     * and -1 when there is no engine.
     */
    fun getMusicRtcPosition(): Int {
        return if (mRtcEngine != null) {
            val duration = mRtcEngine!!.audioMixingDuration
            if (duration <= 0) 0 else (100 * mRtcEngine!!.audioMixingCurrentPosition / duration)
        } else -1
    }

    fun setMusicRtcPosition(progress: Int) {
        if (mRtcEngine != null) {
            // Multiplies before dividing to keep precision. For example, duration 1999 at progress
            // 50 seeks to 1999*50/100 = 999 rather than 1999/100*50 = 950.
            mRtcEngine!!.setAudioMixingPosition(mRtcEngine!!.audioMixingDuration * progress / 100)
        }
    }

    //属性写法，同上面两个方法
    var musicRtcPosition: Int
        /**
         * These accessors route to the two functions above, so the property and the functions
         * always agree.
         */
        @JvmName("musicRtcPosition") get() = getMusicRtcPosition()
        @JvmName("musicRtcPosition") set(value) = setMusicRtcPosition(value)

    /**
     * This and setMRtcAndRtmHelpListener write the same field, and the two music setters likewise
     * share one field. The last call wins.
     */
    fun setRtcListener(listener: RtcAndRtmHelpListener) {
        mRtcAndRtmHelpListener = listener
    }

    fun setRtcMusicListener(mRtcMusicListener: RtcMusicListener) {
        this.mRtcMusicListener = mRtcMusicListener
    }

    fun getMRtcMusicListener(): RtcMusicListener? {
        return mRtcMusicListener
    }

    fun setMRtcMusicListener(mRtcMusicListener: RtcMusicListener?) {
        this.mRtcMusicListener = mRtcMusicListener
    }

    fun getMRtcAndRtmHelpListener(): RtcAndRtmHelpListener? {
        return mRtcAndRtmHelpListener
    }

    fun setMRtcAndRtmHelpListener(mRtcAndRtmHelpListener: RtcAndRtmHelpListener?) {
        this.mRtcAndRtmHelpListener = mRtcAndRtmHelpListener
    }

    /**
     * Nothing is sent until a channel has been joined. Send failures are only logged, and
     * exceptions are printed and swallowed.
     */
    fun sendChannelMessage(msg: String?) {
        try {
            val message: RtmMessage? =
                if (mRtmClient != null) mRtmClient!!.createMessage() else null
            message?.text = msg
            if (mRtmChannel != null) {
                mRtmChannel!!.sendMessage(message, object : ResultCallback<Void?> {
                    override fun onSuccess(aVoid: Void?) {
                        ZLogger.e("发送频道消息成功")
                    }

                    override fun onFailure(errorInfo: ErrorInfo) {
                        ZLogger.e("发送频道消息失败->" + errorInfo.errorCode)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * dst is the peer's login name. With no client, the !! throws and the catch swallows it, so
     * nothing is sent.
     */
    fun sendPeerMessage(dst: String, message: String?) {
        try {
            val msg: RtmMessage = mRtmClient!!.createMessage()
            msg.text = message
            mRtmClient!!.sendMessageToPeer(dst, msg, SendMessageOptions(), object : ResultCallback<Void?> {
                override fun onSuccess(aVoid: Void?) {
                    ZLogger.e("发送点对点消息成功")
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    ZLogger.e("发送点对点消息失败->" + errorInfo.errorCode)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isNotify true makes the user a broadcaster, muted unless isOpenMai is true. For example,
     * (true, false) puts the user on the mic but silent. false makes the user audience and stops
     * any background music they were mixing.
     */
    fun upSeatMai(isNotify: Boolean, isOpenMai: Boolean) {
        //上麦
        if (mRtcEngine != null) {
            mRtcEngine?.setClientRole(if (isNotify) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE)
            if (isNotify) mRtcEngine?.muteLocalAudioStream(!isOpenMai)
            if (!isNotify) mRtcEngine?.stopAudioMixing()
        }
    }


    /**
     * isMute true stops sending microphone audio, but the user keeps the broadcaster role.
     */
    fun openMai(isMute: Boolean) {
        //开麦
        if (mRtcEngine != null) {
            mRtcEngine?.muteLocalAudioStream(isMute)
        }
    }

    /**
     * Mutes or unmutes every remote stream for this listener only; nothing is sent to others.
     */
    fun closeSound(isCloseSound: Boolean) {
        //禁音
        if (mRtcEngine != null) {
            mRtcEngine?.muteAllRemoteAudioStreams(isCloseSound)
        }
    }

    /**
     * 100 is the original playback level, the same scale as the 150 set in initRtc.
     */
    fun setVolume(volume: Int) {
        //设置音量
        if (mRtcEngine != null) {
            mRtcEngine?.adjustPlaybackSignalVolume(volume)
        }
    }

    /**
     * Drops to audience. Unlike upSeatMai(false), this does not stop background music.
     */
    fun setClientRole() {
        //下麦
        if (mRtcEngine != null) {
            mRtcEngine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        }
    }

    /**
     * The role is reset so a reused engine starts its next session as audience until initRtc sets
     * the role again.
     */
    fun leaveRtcEngine() {
        //离开rtc频道
        if (mRtcEngine != null) {
            mRtcEngine?.leaveChannel()
            mRtcEngine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        }
    }

    /**
     * The channel is released and nulled so joinChannel and sendChannelMessage see that no channel
     * is held.
     */
    fun leaveRtmChannel() {
        //离开房间
        if (mRtmChannel != null) {
            mRtmChannel?.leave(null)
            mRtmChannel?.release()
            mRtmChannel = null
        }
    }

    /**
     * The client is nulled after release, so initRtm must run again before any signalling call
     * does anything.
     */
    fun leaveRtmClient() {
        //离开消息
        if (mRtmClient != null) {
            mRtmClient?.logout(null)
            mRtmClient?.release()
            mRtmClient = null
        }
    }

    //-------------------------------WebSocket-----------------------------------
    //重连任务
    internal fun reConnect(roomId: Int, userId: Int) {
        // The task keeps roomId and userId. Each run on the timer thread reconnects only when the
        // network flag is true and the client is null, so a live socket is left alone.
        timerTask = object : TimerTask() {
            override fun run() {
                if (isNetwork()) {
                    sendReConnect(roomId, userId)
                }
            }
        }
        // The first run is after 3000 ms, then every 5000 ms. Nothing is scheduled if init has not
        // created a timer.
        timerTask?.let {
            timer?.schedule(it, 3000, 5000)
        }
    }

    //连接websocket
    fun connectSocket(roomId: Int, userId: Int) {
        var url = Api.SOCKET_URL
        ZLogger.e("url=>$url")
        val uri = URI.create(url)
        // An existing client is kept, so repeated calls, including each timer tick, do nothing
        // while a socket exists.
        if (client == null) {
            client = object : JWebSocketClient(uri) {
                override fun onMessage(message: String) {
                    super.onMessage(message)
                    mRtcAndRtmHelpListener?.onSocketReceived(message)
                }

                override fun onClose(code: Int, reason: String, remote: Boolean) {
                    super.onClose(code, reason, remote)
                    ZLogger.e("----onClose->$reason")
                    try {
                        // Clears the field only if it still points to this instance, so a late
                        // callback from an old socket cannot drop a newer one. A null field lets
                        // the timer reconnect.
                        if (client === this) client = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(ex: Exception) {
                    super.onError(ex)
                    ZLogger.e("----onError->" + ex.message)
                    try {
                        if (client === this) client = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            // Registers at once. socketReg blocks until the handshake ends.
            socketReg(roomId, userId)
        }
    }

    //发送重连消息
    fun sendReConnect(roomId: Int, userId: Int) {
        // Connects only when no client exists.
        if (client == null) {
            ZLogger.e("--www--->kkkkkk") //这个相当于我定的每次重连消息
            connectSocket(roomId, userId)
        }
    }

    //关闭连接
    private fun closeSocket() {
        // Nulling the field after close keeps later sends and a reconnect from using the closed
        // socket.
        client?.close()
        client = null
    }

    //房间注册
    private fun socketReg(roomId: Int, userId: Int) {
        if (client != null) {
            try {
                val socketAboutBean = SocketAboutBean()//房间注册
                val contentBean = ContentBean()
                contentBean.room = roomId
                contentBean.uid = userId
                // The signature is the uppercased MD5 of the fields in fixed order with the key
                // last. For example, room 12 and uid 34 hash "room=12&uid=34&key=" plus the key.
                // Changing the order or format changes the hash.
                var sign =
                    "room=" + contentBean.room + "&uid=" + contentBean.uid + "&key=" + SOCKET_KEY
                sign = Utils.md5(sign).uppercase(Locale.ROOT)
                socketAboutBean.action = "room-reg"
                socketAboutBean.content = contentBean
                socketAboutBean.sign = sign

                ZLogger.e("-->json=" + Gson().toJson(socketAboutBean))
                // connectBlocking waits on the calling thread until the handshake finishes. If it
                // returns false nothing is sent, and the error or close callback clears the client
                // so the timer can retry.
                if (client!!.connectBlocking()) {
                    client!!.send(Gson().toJson(socketAboutBean))
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    //房间锁定
    fun socketLock() {
        if (client != null) {
            try {
                val socketAboutBean = SocketAboutBean()
                val contentBean = ContentBean()
                // The lock signature covers only the key, and the content is sent with no room or
                // uid set.
                var sign = "&key=" + SOCKET_KEY
                sign = Utils.md5(sign).uppercase(Locale.ROOT)
                socketAboutBean.action = "room-lock"
                socketAboutBean.content = contentBean
                socketAboutBean.sign = sign
                ZLogger.e("-->json=" + Gson().toJson(socketAboutBean))
                // Sends only on an open socket. Unlike socketReg, it never connects.
                if (client!!.isOpen) {
                    client!!.send(Gson().toJson(socketAboutBean))
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    //推送消息
    fun socketMessage(roomId: Int, userId: Int, messages: String) {
        if (client != null) {
            try {
                val socketAboutBean = SocketAboutBean()
                val contentBean = ContentBean()
                contentBean.room = roomId
                contentBean.uid = userId
                contentBean.message = messages
                var sign =
                    "message=" + contentBean.message + "&room=" + contentBean.room + "&uid=" + contentBean.uid + "&key=" + SOCKET_KEY
                sign = Utils.md5(sign).uppercase(Locale.ROOT)
                socketAboutBean.action = "room-message"
                socketAboutBean.content = contentBean
                socketAboutBean.sign = sign
                ZLogger.e("-->json=" + Gson().toJson(socketAboutBean))
                // A local copy is taken because the socket callbacks can null client on another
                // thread between the check and the send.
                val socket = client
                if (socket != null && socket.isOpen) {
                    socket.send(Gson().toJson(socketAboutBean))
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    //推送抽奖消息
    fun socketLuckMessage(roomId: Int, userId: Int, messages: String) {
        if (client != null) {
            try {
                val socketAboutBean = SocketAboutBean()
                val contentBean = ContentBean()
                contentBean.room = roomId
                contentBean.uid = userId
                // sendtype 2 goes in the content but is not part of the signature, which matches
                // socketMessage's format.
                contentBean.sendtype = 2
                contentBean.message = messages
                var sign =
                    "message=" + contentBean.message + "&room=" + contentBean.room + "&uid=" + contentBean.uid + "&key=" + SOCKET_KEY
                sign = Utils.md5(sign).uppercase(Locale.ROOT)
                socketAboutBean.action = "room-message"
                socketAboutBean.content = contentBean
                socketAboutBean.sign = sign
                ZLogger.e("-->json=" + Gson().toJson(socketAboutBean))
                if (client!!.isOpen) {
                    client!!.send(Gson().toJson(socketAboutBean))
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    //----------------------------------------路由跳转--------------------------------------
    fun goNewRoom(it: RoomBean?,activity: Activity){
        if (it != null) {
            // Handler() binds to the calling thread's looper, so this must be called on a looper
            // thread. The route and transition run after a 100 ms delay.
            Handler().postDelayed({
                RouterJump.goJump("/app/RoomActivity", Bundle().apply {
                    putParcelable("roomBean", it)
                })
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }, 100)
        }
    }

    fun goMainActivity(activity: Activity){
        RouterJump.goJump("/app/MainActivity")
        // The slide direction is opposite to goNewRoom's, so leaving the room slides the other
        // way.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    fun goNowRoom(activity: Activity){
        // Starts a new launch of the stored room screen's class from activity. It throws if the
        // stored context is null or is not an Activity.
        val activity1: Activity = mActivityContext as  Activity
        activity.startActivity(Intent(activity, activity1.javaClass))
    }
}
