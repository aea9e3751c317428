/*
 * Shared integer constants: one message interval, then media state codes with recording states in
 * the 200s and playback states in the 300s.
 */
package com.calsatia.module_community.utils.voicerecordmanager;

public class CommonDefine {

    public static final int MSG_TIME_INTERVAL = 100;
    public static final int MEDIA_STATE_UNDEFINE = 200;
    public static final int MEDIA_STATE_RECORD_DOING = 220;
    public static final int MEDIA_STATE_RECORD_END = 230;
    public static final int MEDIA_STATE_PLAY_STOP = 310;
    public static final int MEDIA_STATE_PLAY_DOING = 320;

}
