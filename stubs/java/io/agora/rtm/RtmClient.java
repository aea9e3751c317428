// Stand-in for Agora RTM 1.x messaging (io.agora.rtm), not served by the registry. There is no
// messaging service: login/logout, channels and peer messages all succeed (callbacks on the main thread),
// and messages sent are not delivered anywhere.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtmClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RtmClientListener listener;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        this.userId = userId;
        succeed(callback);
    }

    public void logout(ResultCallback<Void> callback) {
        userId = null;
        succeed(callback);
    }

    public void release() {
        userId = null;
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(channelId, listener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        succeed(callback);
    }

    /** Calls callback.onSuccess(null) on the main thread; a null callback is allowed. */
    static void succeed(final ResultCallback<Void> callback) {
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }
}
