// Stand-in for Agora RTM 1.x messaging (io.agora.rtm), not served by the registry.
package io.agora.rtm;

public class RtmMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
