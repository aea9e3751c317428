// Stand-in for Agora RTM 1.x messaging (io.agora.rtm), not served by the registry: joining, leaving and
// sending succeed (see RtmClient); no other member ever shows up and messages go nowhere.
package io.agora.rtm;

public class RtmChannel {

    private final String id;
    private final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(String id, RtmChannelListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        joined = true;
        RtmClient.succeed(callback);
    }

    public void leave(ResultCallback<Void> callback) {
        joined = false;
        RtmClient.succeed(callback);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        RtmClient.succeed(callback);
    }

    public void release() {
        joined = false;
    }
}
