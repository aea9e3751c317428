// Stand-in for Agora RTM 1.x messaging (io.agora.rtm), not served by the registry.
package io.agora.rtm;

public class RtmChannelMember {

    private final String userId;
    private final String channelId;

    public RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }
}
