// Stand-in for Agora RTM 1.x messaging (io.agora.rtm), not served by the registry: only named by listener methods.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
