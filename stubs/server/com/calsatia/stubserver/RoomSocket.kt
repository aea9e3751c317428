// Stand-in for the app's room socket server (not available), on Java-WebSocket's server. It takes
// the frames RoomHelp sends, {action, content: {room, uid, message, sendtype}, sign}:
// - room-reg: the user is in the room; he gets code 200 with the member count and the visitors'
//   avatars, the others in the room code 250 with the same; so do they when he goes (socket closed);
// - room-message: code 202 with the message to everyone in the room (203 for sendtype 2, a draw's
//   message, shown as is).
// Code 201 tells a user that his place in the room changed (seat, mic lock, chat ban, kick).
// Frames: {code, msg, data: {count, message, visitors}}.
package com.calsatia.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.security.MessageDigest

/** The key the app signs its frames with (RoomHelp's SOCKET_KEY). */
private const val SOCKET_KEY = "YOUR_SOCKET_KEY"

/** Where a connection registered: room and uid. */
private class Reg(val room: Int, val uid: Int)

class RoomSocket(private val store: Store, port: Int) : WebSocketServer(InetSocketAddress("127.0.0.1", port)) {
    private val gson = Gson()

    init {
        isReuseAddr = true
    }

    override fun onStart() {
        println("[socket] on $address")
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}

    override fun onError(conn: WebSocket?, ex: Exception) {
        println("[socket] error: $ex")
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        val reg = conn.reg() ?: return
        synchronized(store) {
            if (connections.none { it !== conn && it.reg()?.room == reg.room && it.reg()?.uid == reg.uid }) {
                store.leaveRoom(reg.room, reg.uid)
            }
        }
    }

    override fun onMessage(conn: WebSocket, message: String) {
        val frame = runCatching { JsonParser.parseString(message).asJsonObject }.getOrNull() ?: return
        val content = frame.getAsJsonObject("content") ?: return
        val room = content.int("room")
        val uid = content.int("uid")
        val text = content.get("message")?.takeIf { !it.isJsonNull }?.asString
        val signed = (if (text != null) "message=$text&" else "") + "room=$room&uid=$uid&key=$SOCKET_KEY"
        if (frame.get("sign")?.asString != md5(signed)) return println("[socket] bad sign: $message")
        println("[socket] ${frame.get("action")?.asString} room=$room uid=$uid")
        synchronized(store) {
            when (frame.get("action")?.asString) {
                "room-reg" -> {
                    if (store.rooms[room] == null || store.users[uid] == null || uid in store.live(room).kicked) return
                    conn.setAttachment(Reg(room, uid))
                    store.live(room).members.add(uid)
                    conn.send(frame(200, room, ""))
                    countChanged(room, except = conn)
                }
                "room-message" -> {
                    if (conn.reg()?.room != room || text == null) return
                    val f = frame(if (content.int("sendtype") == 2) 203 else 202, room, text)
                    inRoom(room).forEach { it.send(f) }
                }
            }
        }
    }

    /** 250 to everyone in the room (but [except]): the count and avatars changed. */
    fun countChanged(room: Int, except: WebSocket? = null) {
        val f = frame(250, room, "")
        inRoom(room).filter { it !== except }.forEach { it.send(f) }
    }

    /** 201 to the user: his place in the room changed. */
    fun stateChanged(room: Int, uid: Int) {
        val f = frame(201, room, "")
        inRoom(room).filter { it.reg()?.uid == uid }.forEach { it.send(f) }
    }

    private fun inRoom(room: Int) = connections.filter { it.isOpen && it.reg()?.room == room }

    private fun frame(code: Int, room: Int, message: String) = gson.toJson(linkedMapOf(
        "code" to code, "msg" to "",
        "data" to linkedMapOf("count" to store.live(room).members.size, "message" to message, "visitors" to store.visitors(room))
    ))

    private fun WebSocket.reg(): Reg? = getAttachment()

    private fun JsonObject.int(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asInt ?: 0

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02X".format(it) }
}
