// Stand-in for Agora RTM 1.x messaging (io.agora.rtm), not served by the registry.
package io.agora.rtm;

public class SendMessageOptions {
}
