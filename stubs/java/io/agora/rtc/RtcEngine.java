// Stand-in for Agora RTC (io.agora.rtc): the served SDK loads native libraries and can't run on the JVM.
// No audio is sent or played. The engine records its state (channel, role, mute flags, volumes, the music
// mix and its clock) and answers through the event handler on the main thread: joinChannel ->
// onJoinChannelSuccess, leaveChannel -> onLeaveChannel, the music calls -> onAudioMixingStateChanged,
// and while in a channel, every volume-indication interval, the local user's volume (uid 0) when he
// publishes his mic (broadcaster, not muted): a fixed level, as nothing is recorded.
// A music file's length is read from its WAV header (a URL or a path); one it can't read fails (714).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RtcEngine {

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
    private int mixingDuration;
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

    // ---- music mix: a clock runs while "playing"; reaching the file's length reports stopped (713).
    // An explicit stopAudioMixing/leaveChannel stops quietly: RoomMusicPopup takes 713 as "track over, play the next".

    public int startAudioMixing(final String filePath, boolean loopback, boolean replace, int cycle) {
        stopMixing();
        mixingFile = filePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int duration = readDuration(filePath);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!filePath.equals(mixingFile) || mixingDuration > 0) return;   // stopped or replaced meanwhile
                        if (duration <= 0) {
                            stopMixing();
                            handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_FAILED, 0);
                            return;
                        }
                        mixingDuration = duration;
                        playMixing();
                    }
                });
            }
        }, "rtc-mixing").start();
        return 0;
    }

    /** Milliseconds of sound a canonical WAV header declares; 0 when the file can't be read as one. */
    private static int readDuration(String path) {
        try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
            byte[] header = new byte[44];
            int n = 0;
            for (int r; n < header.length && (r = in.read(header, n, header.length - n)) > 0; ) n += r;
            if (n < header.length || !"RIFF".equals(new String(header, 0, 4, "US-ASCII"))
                    || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) return 0;
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = b.getInt(28);
            long data = b.getInt(40) & 0xffffffffL;
            return byteRate <= 0 ? 0 : (int) (data * 1000 / byteRate);
        } catch (IOException e) {
            return 0;
        }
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
        if (mixingDuration == 0 || mixingPlaying) return 0;
        playMixing();
        return 0;
    }

    public int stopAudioMixing() {
        stopMixing();
        return 0;
    }

    /** Milliseconds; 0 when nothing is mixed. */
    public int getAudioMixingDuration() {
        return mixingDuration;
    }

    /** Milliseconds; 0 when nothing is mixed. */
    public int getAudioMixingCurrentPosition() {
        if (!mixingPlaying) return mixingPosition;
        long position = mixingPosition + SystemClock.elapsedRealtime() - mixingResumedAt;
        return (int) Math.min(position, mixingDuration);
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingDuration == 0) return 0;
        mixingPosition = Math.max(0, Math.min(pos, mixingDuration));
        if (mixingPlaying) {
            main.removeCallbacks(mixingEnd);
            mixingResumedAt = SystemClock.elapsedRealtime();
            main.postDelayed(mixingEnd, mixingDuration - mixingPosition);
        }
        return 0;
    }

    private void playMixing() {
        main.removeCallbacks(mixingEnd);
        mixingPlaying = true;
        mixingResumedAt = SystemClock.elapsedRealtime();
        main.postDelayed(mixingEnd, mixingDuration - mixingPosition);
        report(Constants.AUDIO_MIXING_STATE_PLAYING);
    }

    private void stopMixing() {
        main.removeCallbacks(mixingEnd);
        mixingFile = null;
        mixingDuration = 0;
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
