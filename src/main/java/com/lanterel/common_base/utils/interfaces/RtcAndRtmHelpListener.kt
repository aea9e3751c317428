/*
 * Collects Agora RTC join and audio-volume callbacks, Agora RTM member, message and connection
 * events, and raw socket text into one interface. A single implementer receives all of them, and
 * since no method has a body, each must be overridden.
 */
package com.lanterel.common_base.utils.interfaces

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage

/**
 * @describe Rtc监听
 */
interface RtcAndRtmHelpListener {
    fun onJoinChannelSul()

    fun onJoinChannelUpSul(userId : Int?)

    /**
     * Rtm相关回调
     */
    fun onMemberJoined(rtmChannelMember: RtmChannelMember?)

    fun onMemberLeft(rtmChannelMember: RtmChannelMember?)

    fun onChannelMessageReceived(rtmMessage: RtmMessage?,rtmChannelMember: RtmChannelMember?)

    /**
     * Point-to-point message: the sender is known only by its peer id string.
     */
    fun onRtmMessageReceived(message : RtmMessage?,peerId : String?)

    fun onConnectionStateChanged(state : Int,reason : Int)

    /**
     * RTC回调
     */
    fun onAudioVolumeIndication(speakers : Array<IRtcEngineEventHandler.AudioVolumeInfo>?,volume : Int)

    /**
     * socket
     */
    fun onSocketReceived(message: String?)
}
