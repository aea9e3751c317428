// Stand-in for the app's own backend (not available): the owner's room jobs: room settings and
// notice, room admins, the gift rank lists, the music library and each user's music list.
package com.calsatia.stubserver

/** At most this many admins a room. */
const val MAX_ADMINS = 6
private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

class RoomBackground(var id: Int = 0, var img: String = "")

class Music(
    var id: Int = 0,
    var name: String = "",
    var singer: String = "",
    var path: String = "",
    var music_size: String = "",
    /** The track's length: its file is a WAV header declaring that much sound. */
    var seconds: Int = 0,
    var type: Int = 1,
    var upload_user: String = "",
    var ctime: Long = 0
)

/** A gift sent in a room: `ago` seconds before the server started (seed), or sent at [time]. */
class GiftRecord(var from: Int = 0, var to: Int = 0, var room: Int = 0, var value: Int = 0, var ago: Long = 0, var time: Long = 0)

/** What a room keeps beside Store.rooms: its notice, background, welcome line, admins and the users in it now. */
class RoomExtra(var notice: String = "", var background: Int = 0, var welcome: String = "", var admins: MutableList<Int> = ArrayList(), var users: MutableList<Int> = ArrayList())

class RoomSettingSeed(
    var backgrounds: List<RoomBackground> = emptyList(),
    var rooms: Map<String, RoomExtra> = emptyMap(),
    var music_lib: List<Music> = emptyList(),
    var my_music: Map<String, List<Int>> = emptyMap(),
    var gift_records: List<GiftRecord> = emptyList()
)

class RoomSettingState(seed: RoomSettingSeed) {
    val backgrounds = seed.backgrounds
    val extras = HashMap<Int, RoomExtra>().apply { seed.rooms.forEach { (k, v) -> put(k.toInt(), v) } }
    val musicLib = seed.music_lib
    /** uid -> music ids, in the order added */
    val myMusic = HashMap<Int, MutableList<Int>>().apply { seed.my_music.forEach { (k, v) -> put(k.toInt(), v.toMutableList()) } }
    /** Every gift sent; the rank lists are computed from it. */
    val giftRecords = ArrayList<GiftRecord>().apply {
        val now = System.currentTimeMillis()
        seed.gift_records.forEach { add(it.apply { time = now - ago * 1000 }) }
    }

    fun extra(room: Int) = extras.getOrPut(room) { RoomExtra() }

    /** The library's files (upload key -> bytes): each a canonical 44-byte header of 8 kHz 8-bit mono PCM, no samples. */
    fun trackFiles(): Map<String, ByteArray> = musicLib.associate { m ->
        val data = m.seconds * 8000
        m.path to java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray()); putInt(16)
            putShort(1); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
            put("data".toByteArray()); putInt(data)
        }.array()
    }
}

private fun comBean(opt: String = "", uid: Int = 0) = linkedMapOf(
    "token" to "", "refresh" to 0, "opt" to opt, "uid" to uid,
    "is_microphone" to 0, "is_black" to 0, "is_sound" to 0, "is_speak" to 0
)

/** The room the caller owns or manages, or the failure to answer. */
private fun Store.managedRoom(call: Call, ownerOnly: Boolean): Pair<Room?, Reply?> {
    val me = userByToken(call.token) ?: return null to tokenInvalid()
    val room = rooms[call.param("room").toIntOrNull() ?: -1] ?: return null to fail("房间不存在")
    val admin = me.id in roomSettings.extra(room.room).admins
    if (room.room != me.id && (ownerOnly || !admin)) return null to fail("没有权限")
    return room to null
}

private fun Store.editInfo(r: Room): Map<String, Any> {
    val extra = roomSettings.extra(r.room)
    return linkedMapOf(
        "background" to extra.background,
        "backgrounds" to roomSettings.backgrounds.map { linkedMapOf("id" to it.id, "img" to url(it.img), "isSelector" to false) },
        "category" to categories.filter { it.key != 0 }.map { linkedMapOf("key" to it.key, "name" to it.name) },
        "catid" to r.category,
        "catname" to (categories.firstOrNull { it.key == r.category }?.name ?: ""),
        "cover" to url(r.cover),
        "hot" to r.hot,
        "name" to r.room_name,
        "pass" to r.password,
        "notice" to extra.notice,
        "welcome" to extra.welcome
    )
}

/** POST /v1/room/info {room} -> RoomEditInfoBean: the form of the room's settings (owner or admin). */
fun Store.roomInfo(call: Call): Reply {
    val (room, error) = managedRoom(call, false)
    return error ?: ok(editInfo(room!!))
}

/**
 * POST /v1/room/modify {room, background, catid, cover, name, notice, pass} -> RoomEditInfoBean.
 * The cover is an upload key or the full URL the form was given; an empty name, an unknown
 * category or background (0 = none) is refused.
 */
fun Store.roomModify(call: Call): Reply {
    val (room, error) = managedRoom(call, false)
    if (error != null) return error
    val name = call.param("name")
    if (name.isEmpty()) return fail("房间名称不能为空")
    val catid = call.param("catid").toIntOrNull()?.takeIf { c -> c != 0 && categories.any { it.key == c } } ?: return fail("房间类型不存在")
    val background = call.param("background").toIntOrNull()?.takeIf { b -> b == 0 || roomSettings.backgrounds.any { it.id == b } } ?: return fail("房间背景不存在")
    room!!.room_name = name
    room.category = catid
    room.password = call.params["pass"] ?: room.password
    call.param("cover").takeIf { it.isNotEmpty() }?.let { room.cover = it.removePrefix(baseUrl + "files/") }
    roomSettings.extra(room.room).apply {
        this.background = background
        notice = call.params["notice"] ?: notice
    }
    return ok(editInfo(room))
}

private fun Store.mangerInfo(u: User) = linkedMapOf(
    "bright_num" to u.bright_num, "headimgurl" to url(u.headimgurl), "id" to u.id,
    "manger" to if (u.id in roomSettings.extras[u.id]?.admins.orEmpty()) 1 else 0, "nickname" to u.nickname
)

/**
 * POST /v1/room/manger-list {room, uid} -> MangerListBean {mangers, users, room_people}: the
 * room's admins and the other users in the room now (not the owner); uid (id or bright number) narrows both.
 */
fun Store.mangerList(call: Call): Reply {
    val (room, error) = managedRoom(call, false)
    if (error != null) return error
    val extra = roomSettings.extra(room!!.room)
    val uid = call.param("uid")
    fun shown(id: Int) = uid.isEmpty() || uid == id.toString() || uid == users[id]?.bright_num
    return ok(linkedMapOf(
        "mangers" to extra.admins.filter(::shown).mapNotNull { users[it] }.map { mangerInfo(it) + ("manger" to 1) },
        "users" to extra.users.filter { it !in extra.admins && it != room.room && shown(it) }.mapNotNull { users[it] }.map { mangerInfo(it) + ("manger" to 0) },
        "room_people" to extra.users.size
    ))
}

/**
 * POST /v1/room/set-manager {opt: lock|unlock, room, uid} -> ComBean {opt, uid}. Owner only;
 * "lock" makes a user in the room an admin, at most [MAX_ADMINS]; "unlock" removes one.
 */
fun Store.setManager(call: Call): Reply {
    val (room, error) = managedRoom(call, true)
    if (error != null) return error
    val extra = roomSettings.extra(room!!.room)
    val uid = call.param("uid").toIntOrNull()?.takeIf { it in users } ?: return fail("用户不存在")
    when (call.param("opt")) {
        "lock" -> {
            if (uid == room.room) return fail("房主不能设为管理员")
            if (uid in extra.admins) return fail("该用户已是管理员")
            if (extra.admins.size >= MAX_ADMINS) return fail("管理员最多${MAX_ADMINS}人")
            extra.admins.add(uid)
        }
        "unlock" -> if (!extra.admins.remove(uid)) return fail("该用户不是管理员")
        else -> return fail("参数错误")
    }
    return ok(comBean(call.param("opt"), uid))
}

/**
 * POST /v1/util/ranking-list {day: day|week|total, room, type} -> [RankInfoBean], from the gift
 * records of the last 24 hours, 7 days or all time, of one room or of all rooms (room 0).
 * type 1 (魅力榜) ranks the receivers, type 2 (财富榜) the senders; highest total first, 30 at most.
 */
fun Store.rankingList(call: Call): Reply {
    userByToken(call.token) ?: return tokenInvalid()
    val room = call.param("room").toIntOrNull() ?: return fail("参数错误")
    val since = when (call.param("day")) {
        "day" -> System.currentTimeMillis() - DAY_MILLIS
        "week" -> System.currentTimeMillis() - 7 * DAY_MILLIS
        "total" -> 0L
        else -> return fail("参数错误")
    }
    val byReceiver = when (call.param("type")) { "1" -> true; "2" -> false; else -> return fail("参数错误") }
    val totals = roomSettings.giftRecords.filter { it.time >= since && (room == 0 || it.room == room) }
        .groupBy { if (byReceiver) it.to else it.from }.mapValues { (_, v) -> v.sumOf { it.value } }
    return ok(totals.entries.sortedByDescending { it.value }.take(30).mapNotNull { (uid, total) ->
        users[uid]?.let { u ->
            linkedMapOf("bright_num" to u.bright_num, "headimgurl" to url(u.headimgurl), "nickname" to u.nickname,
                "sex" to u.sex, "uid" to u.id, "total" to total)
        }
    })
}

private fun Store.musicItem(m: Music, uid: Int) = linkedMapOf(
    "ctime" to m.ctime, "enable" to 1, "id" to m.id, "ismy" to if (m.id in roomSettings.myMusic[uid].orEmpty()) 1 else 0,
    "music_size" to m.music_size, "name" to m.name, "path" to url(m.path), "singer" to m.singer,
    "type" to m.type, "upload_user" to m.upload_user, "utime" to m.ctime
)

/** A page of [list] matching keyword (in the name or singer) as MusicBean {list, page, total}; no page = all. */
private fun Store.musicPage(call: Call, list: List<Music>, uid: Int): Reply {
    val keyword = call.param("keyword")
    val found = list.filter { keyword.isEmpty() || it.name.contains(keyword, true) || it.singer.contains(keyword, true) }
    val page = call.param("page").toIntOrNull()
    val size = (call.param("pageSize").toIntOrNull() ?: 20).coerceIn(1, 100)
    val slice = if (page == null) found else found.drop((maxOf(1, page) - 1) * size).take(size)
    return ok(linkedMapOf("list" to slice.map { musicItem(it, uid) }, "page" to (page ?: 1), "total" to found.size))
}

/** POST /v1/room/music-libs {keyword, page, pageSize} -> MusicBean: the library, `ismy` marking the caller's songs. */
fun Store.musicLibs(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return musicPage(call, roomSettings.musicLib, me.id)
}

/** POST /v1/room/my-music {keyword[, page, pageSize]} -> MusicBean: the caller's songs, first added first. */
fun Store.myMusic(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val mine = roomSettings.myMusic[me.id].orEmpty().mapNotNull { id -> roomSettings.musicLib.firstOrNull { it.id == id } }
    return musicPage(call, mine, me.id)
}

/** POST /v1/room/add-music {id} -> MusicBean (the caller's list): adds a library song once. */
fun Store.addMusic(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val id = call.param("id").toIntOrNull()?.takeIf { id -> roomSettings.musicLib.any { it.id == id } } ?: return fail("歌曲不存在")
    val mine = roomSettings.myMusic.getOrPut(me.id) { ArrayList() }
    if (id in mine) return fail("已添加到我的音乐")
    mine.add(id)
    return myMusic(Call(call.exchange, emptyMap(), call.token, ByteArray(0)))
}
