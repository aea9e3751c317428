// Stand-in for Agora RTC (io.agora.rtc): the served SDK loads native libraries and can't run on the JVM.
// No audio is sent or played. The engine records its state (channel, role, mute flags, volumes, the music
// mix and its clock) and answers through the event handler on the main thread: joinChannel ->
// onJoinChannelSuccess, leaveChannel -> onLeaveChannel, the music calls -> onAudioMixingStateChanged,
// and while in a channel, every volume-indication interval, the local user's volume (uid 0) when he
// publishes his mic (broadcaster, not muted): a fixed level, as nothing is recorded.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RtcEngine {

    /** Nothing decodes the music file, so every file counts as this long. */
    private static final int MIXING_DURATION_MS = 180_000;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    private int channelProfile;
    private int audioProfile;
    private int audioScenario;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int volumeIndicationInterval;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private int playbackSignalVolume = 100;
    private int recordingSignalVolume = 100;
    private int mixingPlayoutVolume = 100;
    private int mixingPublishVolume = 100;

    // music mix: the file (null when nothing is mixed), the position reached before the last pause,
    // and when playing last started
    private String mixingFile;
    private boolean mixingPlaying;
    private int mixingPosition;
    private long mixingResumedAt;
    private final Runnable mixingEnd = new Runnable() {
        @Override
        public void run() {
            stopMixing();
            handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, 0);
        }
    };

    /** The volume reported for the local user while his mic is published. */
    private static final int LOCAL_SPEAKING_VOLUME = 60;

    private final Runnable volumeIndication = new Runnable() {
        @Override
        public void run() {
            if (channel == null || volumeIndicationInterval <= 0) return;
            if (clientRole == Constants.CLIENT_ROLE_BROADCASTER && !localAudioMuted) {
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                local.volume = LOCAL_SPEAKING_VOLUME;
                local.vad = 1;
                local.channelId = channel;
                handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, LOCAL_SPEAKING_VOLUME);
            }
            main.postDelayed(this, volumeIndicationInterval);
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : (int) (Math.random() * Integer.MAX_VALUE) + 1;
        joinedAt = SystemClock.elapsedRealtime();
        final int joinedUid = uid;
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, joinedUid, 0);
                handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED,
                        Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            }
        });
        main.removeCallbacks(volumeIndication);
        if (volumeIndicationInterval > 0) main.postDelayed(volumeIndication, volumeIndicationInterval);
        return 0;
    }

    public int leaveChannel() {
        stopMixing();
        main.removeCallbacks(volumeIndication);
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
                handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED,
                        Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
            }
        });
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackSignalVolume = volume;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingSignalVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        mixingPlayoutVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        mixingPublishVolume = volume;
        return 0;
    }

    // ---- music mix: a clock runs while "playing"; reaching MIXING_DURATION_MS reports stopped (713).
    // An explicit stopAudioMixing/leaveChannel stops quietly: RoomMusicPopup takes 713 as "track over, play the next".

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        stopMixing();
        mixingFile = filePath;
        playMixing();
        return 0;
    }

    public int pauseAudioMixing() {
        if (!mixingPlaying) return 0;
        mixingPosition = getAudioMixingCurrentPosition();
        mixingPlaying = false;
        main.removeCallbacks(mixingEnd);
        report(Constants.AUDIO_MIXING_STATE_PAUSED);
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingFile == null || mixingPlaying) return 0;
        playMixing();
        return 0;
    }

    public int stopAudioMixing() {
        stopMixing();
        return 0;
    }

    /** Milliseconds; 0 when nothing is mixed. */
    public int getAudioMixingDuration() {
        return mixingFile == null ? 0 : MIXING_DURATION_MS;
    }

    /** Milliseconds; 0 when nothing is mixed. */
    public int getAudioMixingCurrentPosition() {
        if (!mixingPlaying) return mixingPosition;
        long position = mixingPosition + SystemClock.elapsedRealtime() - mixingResumedAt;
        return (int) Math.min(position, MIXING_DURATION_MS);
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingFile == null) return 0;
        mixingPosition = Math.max(0, Math.min(pos, MIXING_DURATION_MS));
        if (mixingPlaying) {
            main.removeCallbacks(mixingEnd);
            mixingResumedAt = SystemClock.elapsedRealtime();
            main.postDelayed(mixingEnd, MIXING_DURATION_MS - mixingPosition);
        }
        return 0;
    }

    private void playMixing() {
        main.removeCallbacks(mixingEnd);
        mixingPlaying = true;
        mixingResumedAt = SystemClock.elapsedRealtime();
        main.postDelayed(mixingEnd, MIXING_DURATION_MS - mixingPosition);
        report(Constants.AUDIO_MIXING_STATE_PLAYING);
    }

    private void stopMixing() {
        main.removeCallbacks(mixingEnd);
        mixingFile = null;
        mixingPlaying = false;
        mixingPosition = 0;
    }

    private void report(final int state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioMixingStateChanged(state, 0);
            }
        });
    }
}
