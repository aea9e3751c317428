// Stand-in for the app's own backend (not available): voice rooms. Entering a room (password,
// real-name and kick rules), the 8 seats and the owner's place, seat locks, mic locks, chat bans,
// kicks, admins, charm, favourites, emoji and props, and who is in each room (kept with the room
// socket, RoomSocket.kt).
package com.calsatia.stubserver

import kotlin.random.Random

const val SEATS = 8

class Emoji(var id: Int = 0, var pid: Int = 0, var name: String = "", var emoji: String = "", var second: Int = 0)

/** One seat: who sits there (0 = nobody) and whether it is locked. */
class Seat(var uid: Int = 0, var locked: Boolean = false)

/** The live state of one room; the owner has his own place beside the seats. */
class RoomLive(val room: Int) {
    val seats = Array(SEATS) { Seat() }
    /** Who is in the room, in the order they came. */
    val members = LinkedHashSet<Int>()
    val kicked = HashSet<Int>()
    val soundLocked = HashSet<Int>()
    val speakBanned = HashSet<Int>()
    /** Charm (gift_count) of each user in this room. */
    val charm = HashMap<Int, Long>()

    fun seatOf(uid: Int) = seats.indexOfFirst { it.uid == uid }
}

/** The rooms' live state (created when a room is first used) and the room socket. */
class RoomHub(val emojis: List<Emoji>) {
    val lives = HashMap<Int, RoomLive>()
    var socket: RoomSocket? = null
}

fun Store.live(room: Int) = roomHub.lives.getOrPut(room) { RoomLive(room) }

/** 1 owner, 2 admin, 0 anyone else. */
private fun Store.role(room: Int, uid: Int) = when {
    room == uid -> 1
    uid in roomSettings.extra(room).admins -> 2
    else -> 0
}

private fun Store.vipBs(u: User?) = if ((u?.vip ?: 0) > 0) url("seed/vip_${u!!.vip}.png") else ""

private fun comBean(opt: String = "", uid: Int = 0, mic: Int = 0, black: Int = 0, sound: Int = 0, speak: Int = 0) = linkedMapOf(
    "token" to "", "refresh" to 0, "opt" to opt, "uid" to uid,
    "is_microphone" to mic, "is_black" to black, "is_sound" to sound, "is_speak" to speak
)

/** The visitors' avatars: the people in the room but the owner, latest first. */
fun Store.visitors(room: Int) = live(room).members.filter { it != room }.reversed().map { url(users[it]?.headimgurl ?: "") }

/** The caller and the room of a room request, or the reply that refuses it. */
private class Ctx(val me: User, val room: Room, val live: RoomLive)

private fun Store.ctx(call: Call, manage: Boolean = false): Any {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val room = call.param("room").toIntOrNull()?.let { rooms[it] } ?: return fail("房间不存在")
    if (manage && role(room.room, me.id) == 0) return fail("只有房主和管理员可以操作")
    return Ctx(me, room, live(room.room))
}

/** The user a request acts on (`uid`), who must be in the room. */
private fun Store.target(call: Call, c: Ctx): Any {
    val uid = call.param("uid").toIntOrNull() ?: return fail("参数错误")
    if (uid !in c.live.members || users[uid] == null) return fail("该用户不在房间内")
    return uid
}

/**
 * POST /v1/room/enter-room {oldroom, room, pass?} -> RoomBean. My own room (room = my uid) needs
 * real-name verification (10004) and is opened on first entry. A kicked user is refused. A room
 * with a password needs it from all but its owner and admins: none given -> 10002, a wrong one ->
 * 10003. Entering leaves the old room.
 */
fun Store.enterRoom(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val id = call.param("room").toIntOrNull() ?: return fail("参数错误")
    if (id == me.id && me.idcard.isEmpty()) return fail("请先完成实名认证", 10004)
    val room = rooms[id] ?: if (id == me.id) Room(room = id, room_name = "${me.nickname}的房间", cover = me.headimgurl, category = 1)
        .also { rooms[id] = it } else return fail("房间不存在")
    val live = live(id)
    if (me.id in live.kicked) return fail("您已被踢出该房间，暂时不能进入")
    if (room.password.isNotEmpty() && role(id, me.id) == 0 && me.id !in live.members) {
        val pass = call.param("pass")
        if (pass.isEmpty()) return fail("该房间已上锁，请输入密码", 10002)
        if (pass != room.password) return fail("房间密码错误", 10003)
    }
    call.param("oldroom").toIntOrNull()?.takeIf { it != 0 && it != id }?.let { leaveRoom(it, me.id) }
    live.members.add(me.id)
    roomSettings.extra(id).users.run { if (me.id !in this) add(me.id) }
    return ok(roomBean(room, me), "进入房间成功")
}

/** Takes the user out of a room: off its seat and out of its members; the others hear of it. */
fun Store.leaveRoom(room: Int, uid: Int) {
    val live = roomHub.lives[room] ?: return
    live.seatOf(uid).takeIf { it >= 0 }?.let { live.seats[it].uid = 0 }
    roomSettings.extra(room).users.remove(uid)
    if (live.members.remove(uid)) roomHub.socket?.countChanged(room)
}

private fun Store.roomBean(room: Room, me: User): Map<String, Any> {
    val live = live(room.room)
    val extra = roomSettings.extra(room.room)
    val owner = users[room.room]
    return linkedMapOf(
        "background" to extra.background,
        "cover" to url(room.cover),
        "hot" to room.hot,
        "name" to room.room_name,
        "category_name" to (categories.firstOrNull { it.key == room.category }?.name ?: ""),
        "notice" to extra.notice,
        "status" to 1,
        "room" to room.room,
        "bright_num" to (owner?.bright_num ?: ""),
        "room_people" to live.members.size,
        "gameEnable" to 1,
        "boxEnable" to 1,
        "guessEnable" to 1,
        "background_img" to url(roomSettings.backgrounds.firstOrNull { it.id == extra.background }?.img ?: ""),
        "user" to linkedMapOf(
            "headimgurl" to url(me.headimgurl), "nickname" to me.nickname, "role" to role(room.room, me.id),
            "uid" to me.id, "collect" to (if ((me.id to room.room) in roomCollects) 1 else 0), "sex" to me.sex,
            "is_speak" to (if (me.id in live.speakBanned) 1 else 0), "vip_bs" to vipBs(me), "vip_head" to "",
            "is_sound" to (if (me.id in live.soundLocked) 1 else 0)
        ),
        "master" to linkedMapOf(
            "headimgurl" to url(owner?.headimgurl ?: ""), "nickname" to (owner?.nickname ?: ""), "role" to 1,
            "uid" to room.room, "in_room" to (if (room.room in live.members) 1 else 0),
            "gift_count" to (live.charm[room.room] ?: 0L).toString(), "is_follow" to (if (isFollowing(me.id, room.room)) 1 else 0),
            "collect" to roomCollects.count { it.second == room.room }, "sex" to (owner?.sex ?: 0),
            "vip_bs" to vipBs(owner), "vip_head" to "", "bright_num" to (owner?.bright_num ?: "")
        ),
        "welcome" to extra.welcome.ifEmpty { "欢迎来到${room.room_name}，文明聊天，快乐交友" },
        "visitors" to visitors(room.room)
    )
}

/** A seat as SeatInfoBean; status -1 locked, 0 empty, 1 taken. */
private fun Store.seatItem(live: RoomLive, seat: Seat?, uid: Int, me: User): Map<String, Any> {
    val u = users[uid]?.takeIf { uid != 0 }
    val charm = (live.charm[uid] ?: 0L).toString()
    return linkedMapOf(
        "bright_num" to (u?.bright_num ?: ""), "charm_value" to charm, "headimgurl" to url(u?.headimgurl ?: ""),
        "mic_color" to "", "nickname" to (u?.nickname ?: ""), "sex" to (u?.sex ?: 0), "vip_bs" to vipBs(u), "vip_head" to "",
        "status" to when { seat?.locked == true -> -1; u == null -> 0; else -> 1 }, "uid" to uid.toString(),
        "colors" to 0, "radius" to 0, "gif_url" to "", "gif_time" to "", "gift_count" to charm,
        "is_manager" to (if (uid in roomSettings.extra(live.room).admins) 1 else 0), "is_sound" to (if (uid in live.soundLocked) 1 else 0),
        "is_follow" to (if (u != null && isFollowing(me.id, uid)) 1 else 0), "is_speak" to (if (uid in live.speakBanned) 1 else 0)
    )
}

/** POST /v1/room/microphone {room, enable?} -> the 8 seats; with enable=1 the owner comes 9th. */
fun Store.microphone(call: Call): Reply {
    val c = ctx(call).let { it as? Ctx ?: return it as Reply }
    val list = c.live.seats.map { seatItem(c.live, it, it.uid, c.me) }.toMutableList()
    if (call.param("enable") == "1") list.add(seatItem(c.live, null, c.room.room, c.me))
    return ok(list)
}

/** POST /v1/room/on-microphone {room} -> my state here: on a seat, kicked, mic-locked, chat-banned. */
fun Store.onMicrophone(call: Call): Reply {
    val c = ctx(call).let { it as? Ctx ?: return it as Reply }
    val id = c.me.id
    return ok(comBean(uid = id, mic = if (c.live.seatOf(id) >= 0) 1 else 0, black = if (id in c.live.kicked) 1 else 0,
        sound = if (id in c.live.soundLocked) 1 else 0, speak = if (id in c.live.speakBanned) 1 else 0))
}

/**
 * POST /v1/room/up-microphone {position, room, uid}: puts the user on the seat (0-7). Another
 * user than me only by the owner or an admin (抱人上麦). The owner has his own place; a locked or
 * taken seat can't be taken; a user on another seat moves.
 */
fun Store.upMicrophone(call: Call): Reply {
    val c = ctx(call).let { it as? Ctx ?: return it as Reply }
    val uid = target(call, c).let { it as? Int ?: return it as Reply }
    if (uid != c.me.id && role(c.room.room, c.me.id) == 0) return fail("只有房主和管理员可以抱人上麦")
    if (uid == c.room.room) return fail("房主不能上麦位")
    val seat = call.param("position").toIntOrNull()?.let { c.live.seats.getOrNull(it) } ?: return fail("麦位不存在")
    if (seat.locked) return fail("该麦位已锁定")
    if (seat.uid != 0) return fail(if (seat.uid == uid) "已在该麦位上" else "该麦位已有人")
    c.live.seatOf(uid).takeIf { it >= 0 }?.let { c.live.seats[it].uid = 0 }
    seat.uid = uid
    if (uid != c.me.id) roomHub.socket?.stateChanged(c.room.room, uid)
    return ok(comBean(uid = uid), "上麦成功")
}

/** POST /v1/room/down-microphone {room, uid}: takes the user off his seat (others only by the owner or an admin). */
fun Store.downMicrophone(call: Call): Reply {
    val c = ctx(call).let { it as? Ctx ?: return it as Reply }
    val uid = call.param("uid").toIntOrNull() ?: return fail("参数错误")
    if (uid != c.me.id && role(c.room.room, c.me.id) == 0) return fail("只有房主和管理员可以抱人下麦")
    val at = c.live.seatOf(uid)
    if (at < 0) return fail("该用户不在麦上")
    c.live.seats[at].uid = 0
    if (uid != c.me.id) roomHub.socket?.stateChanged(c.room.room, uid)
    return ok(comBean(uid = uid), "下麦成功")
}

/** POST /v1/room/set-microphone {opt: lock|unlock, position, room}: owner or admin; only an empty seat is locked. */
fun Store.setMicrophone(call: Call): Reply {
    val c = ctx(call, manage = true).let { it as? Ctx ?: return it as Reply }
    val seat = call.param("position").toIntOrNull()?.let { c.live.seats.getOrNull(it) } ?: return fail("麦位不存在")
    when (call.param("opt")) {
        "lock" -> if (seat.uid != 0) return fail("麦位上有人，不能锁麦") else seat.locked = true
        "unlock" -> seat.locked = false
        else -> return fail("参数错误")
    }
    return ok(comBean(opt = call.param("opt")), "设置成功")
}

/** A lock (mic lock, chat ban) set on a user of the room by its owner or an admin; the owner can't be locked. */
private fun Store.setLock(call: Call, pick: (RoomLive) -> MutableSet<Int>): Reply {
    val c = ctx(call, manage = true).let { it as? Ctx ?: return it as Reply }
    val uid = target(call, c).let { it as? Int ?: return it as Reply }
    if (uid == c.room.room) return fail("不能对房主操作")
    when (val opt = call.param("opt")) {
        "lock" -> pick(c.live).add(uid)
        "unlock" -> pick(c.live).remove(uid)
        else -> return fail("参数错误:$opt")
    }
    roomHub.socket?.stateChanged(c.room.room, uid)
    return ok(comBean(opt = call.param("opt"), uid = uid), "设置成功")
}

/** POST /v1/room/set-sound {opt: lock|unlock, room, uid}: mic lock. */
fun Store.setSound(call: Call) = setLock(call) { it.soundLocked }

/** POST /v1/room/set-speak {opt: lock|unlock, room, uid}: chat ban. */
fun Store.setSpeak(call: Call) = setLock(call) { it.speakBanned }

/** POST /v1/room/kick-out {opt: lock, room, uid}: the user leaves the room and can't come back in. */
fun Store.kickOut(call: Call): Reply {
    val c = ctx(call, manage = true).let { it as? Ctx ?: return it as Reply }
    val uid = target(call, c).let { it as? Int ?: return it as Reply }
    if (uid == c.room.room || uid == c.me.id) return fail("不能踢出房主或自己")
    if (call.param("opt") != "lock") return fail("参数错误")
    c.live.kicked.add(uid)
    roomHub.socket?.stateChanged(c.room.room, uid)
    leaveRoom(c.room.room, uid)
    return ok(comBean(opt = "lock", uid = uid), "已踢出房间")
}

/** POST /v1/room/clear-gift-count {room, uid}: the owner sets a user's charm here back to 0. */
fun Store.clearGiftCount(call: Call): Reply {
    val c = ctx(call).let { it as? Ctx ?: return it as Reply }
    if (c.me.id != c.room.room) return fail("只有房主可以清空魅力值")
    val uid = call.param("uid").toIntOrNull() ?: return fail("参数错误")
    c.live.charm.remove(uid)
    return ok(comBean(uid = uid), "已清空")
}

/** POST /v1/room/user-list {room, uid} -> UserListBean: who is on the seats and who else is in the room (the owner aside); uid filters by id or 靓号. */
fun Store.userList(call: Call): Reply {
    val c = ctx(call).let { it as? Ctx ?: return it as Reply }
    val kw = call.param("uid")
    fun item(id: Int) = users[id]!!.let { linkedMapOf("bright_num" to it.bright_num, "headimgurl" to url(it.headimgurl), "id" to it.id, "nickname" to it.nickname) }
    fun matches(id: Int) = kw.isEmpty() || id.toString() == kw || users[id]?.bright_num == kw
    val onSeats = c.live.seats.map { it.uid }.filter { it != 0 }
    return ok(linkedMapOf(
        "mic_user" to onSeats.filter(::matches).map(::item),
        "room_user" to c.live.members.filter { it != c.room.room && it !in onSeats && matches(it) }.map(::item)
    ))
}

/** POST /v1/user/room-collect {opt: add|remove, room}: my favourite rooms (not my own). */
fun Store.roomCollect(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val room = call.param("room").toIntOrNull()?.takeIf { it in rooms } ?: return fail("房间不存在")
    if (room == me.id) return fail("不能收藏自己的房间")
    return when (call.param("opt")) {
        "add" -> if (roomCollects.add(me.id to room)) ok(comBean(opt = "add"), "收藏成功") else fail("已收藏该房间")
        "remove" -> if (roomCollects.remove(me.id to room)) ok(comBean(opt = "remove"), "取消收藏") else fail("尚未收藏该房间")
        else -> fail("参数错误")
    }
}

/** GET /v1/room/emoji-list -> [EmjInfoBean]: the emoji and props (a prop's results are left out). */
fun Store.emojiList(call: Call): Reply {
    userByToken(call.token) ?: return tokenInvalid()
    return ok(roomHub.emojis.filter { it.pid == 0 }.map { emojiItem(it) })
}

private fun Store.emojiItem(e: Emoji) = linkedMapOf<String, Any>("emoji" to url(e.emoji), "id" to e.id, "name" to e.name, "pid" to e.pid, "second" to e.second)

/**
 * POST /v1/room/emoji {id} -> EmjDetailBean, for the owner or a seated user of the room I am in.
 * An emoji plays as it is (is_play 0); a prop (dice, 猜拳) draws one of its results (is_play 1: the
 * result goes to the chat).
 */
fun Store.emoji(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val e = call.param("id").toIntOrNull()?.let { id -> roomHub.emojis.firstOrNull { it.id == id && it.pid == 0 } } ?: return fail("表情不存在")
    val room = roomHub.lives.entries.firstOrNull { me.id in it.value.members }
    if (room == null || (room.key != me.id && room.value.seatOf(me.id) < 0)) return fail("上麦后才能使用表情")
    val results = roomHub.emojis.filter { it.pid == e.id }
    val shown = if (results.isEmpty()) e else results[Random.nextInt(results.size)]
    return ok(emojiItem(shown).apply { put("is_play", if (results.isEmpty()) 0 else 1) })
}
