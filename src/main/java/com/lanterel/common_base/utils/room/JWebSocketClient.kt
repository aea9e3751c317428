/*
 * Wraps the Java-WebSocket client with the RFC 6455 draft and leaves all four callbacks empty, so
 * subclasses override only the events they need.
 */
package com.lanterel.common_base.utils.room

import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

open class JWebSocketClient(serverUri: URI) : WebSocketClient(serverUri, Draft_6455()) {

    override fun onClose(code: Int, reason: String, remote: Boolean) {
    }

    override fun onError(ex: Exception) {}

    override fun onMessage(message: String) {}

    override fun onOpen(handshakedata: ServerHandshake) {}

}
