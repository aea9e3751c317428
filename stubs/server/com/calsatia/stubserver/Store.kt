// Stand-in for the app's own backend (not available): the in-memory state of the stand-in server,
// seeded from data.json. Every server start reads a fresh copy; nothing is written back.
package com.calsatia.stubserver

import com.google.gson.Gson
import java.io.File
import java.util.UUID

class User(
    var id: Int = 0,
    var mobile: String = "",
    var password: String = "",
    var nickname: String = "",
    var headimgurl: String = "",
    var sex: Int = 0,
    var birthday: String = "",
    var constellation: String = "",
    var city: String = "",            // "省-市-区", as the app's region picker writes it
    var bright_num: String = "",      // 靓号, "" when the user has none
    var idcard: String = "",          // "" = real-name verification not done
    var vip: Int = 0,
    var exp: Int = 0,
    var diamond: Int = 0,
    var is_give: Int = 0,
    var status: Int = 1,
    var channel: String = "",
    var system: String = "",
    var ctime: Long = 0,
    var pay_password: String = ""     // 交易密码, "" = not set yet
)

/** A room's id is its owner's uid (the app enters "my room" with room = user_id). */
class Room(
    var room: Int = 0,
    var room_name: String = "",
    var cover: String = "",
    var category: Int = 0,
    var hot: Int = 0,
    var istop: Int = 0,
    var people: Int = 0,
    var password: String = ""
)

class Category(var key: Int = 0, var name: String = "")

class Banner(
    var id: Int = 0,
    var posid: Int = 0,
    var title: String = "",
    var image: String = "",
    var jump_type: Int = 0,
    var jumpurl: String = "",
    var start_time: Long = 0,
    var end_time: Long = 0,   // 0 = no end
    var ctime: Long = 0
)

class Follow(var from: Int = 0, var to: Int = 0)

class Page(var title: String = "", var text: String = "")

class VersionInfo(var newest: String = "1.0.0", var min: String = "1.0.0", var desc: String = "")

class Seed(
    var version: VersionInfo = VersionInfo(),
    var welcome_room: Int = 0,
    var categories: List<Category> = emptyList(),
    var users: List<User> = emptyList(),
    var follows: List<Follow> = emptyList(),
    var rooms: List<Room> = emptyList(),
    var banners: List<Banner> = emptyList(),
    var pages: Map<String, Page> = emptyMap(),
    var dynamic_tags: List<DynamicTag> = emptyList(),
    var dynamics: List<Dynamic> = emptyList(),
    var dynamic_comments: List<DynamicComment> = emptyList(),
    var dynamic_likes: List<DynamicLike> = emptyList(),
    var room_settings: RoomSettingSeed = RoomSettingSeed(),
    var games: GameSeed = GameSeed(),
    var emojis: List<Emoji> = emptyList()
)

class SmsCode(val code: String, val expiresAt: Long)

class Store(dataFile: File) {
    private val seed: Seed = Gson().fromJson(dataFile.readText(Charsets.UTF_8), Seed::class.java)

    /** Set at start: http://127.0.0.1:<port>/ */
    var baseUrl = "http://127.0.0.1:18765/"

    val version = seed.version
    val welcomeRoom = seed.welcome_room
    val categories = seed.categories
    val banners = seed.banners
    val pages = seed.pages
    val users = LinkedHashMap<Int, User>().apply { seed.users.forEach { put(it.id, it) } }
    val rooms = LinkedHashMap<Int, Room>().apply { seed.rooms.forEach { put(it.room, it) } }
    /** (follower uid, followed uid) */
    val follows = LinkedHashSet<Pair<Int, Int>>().apply { seed.follows.forEach { add(it.from to it.to) } }
    /** (uid, room) pairs; the room-collect endpoint will fill it. */
    val roomCollects = LinkedHashSet<Pair<Int, Int>>()

    /** login token -> uid; each user has one valid token, the one from the latest login. */
    val tokens = HashMap<String, Int>()
    val rcTokens = HashMap<Int, String>()
    val smsCodes = HashMap<String, SmsCode>()
    val smsLog = ArrayList<Pair<String, String>>()

    /** upload token -> expiry millis */
    val uploadTokens = HashMap<String, Long>()
    /** upload key -> bytes */
    val files = HashMap<String, ByteArray>()

    /** Posts, comments, likes and tags (CommunityRoutes). */
    val community = CommunityState(seed)
    /** Voice rooms' live state and the room socket (RoomRoutes.kt, RoomSocket.kt). */
    val roomHub = RoomHub(seed.emojis)

    fun userByMobile(mobile: String) = users.values.firstOrNull { it.mobile == mobile }

    /** Stored image keys become URLs under /files/; full URLs pass unchanged. */
    fun url(key: String) = when {
        key.isEmpty() || key.startsWith("http") -> key
        else -> baseUrl + "files/" + key
    }

    /** Issues a new login token for the user, which makes the previous one invalid. */
    fun issueToken(user: User): String {
        tokens.values.removeAll { it == user.id }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.id
        return token
    }

    fun rcToken(user: User) = rcTokens.getOrPut(user.id) { user.id.toString() + ":" + UUID.randomUUID().toString().take(8) }

    fun userByToken(token: String): User? = tokens[token]?.let { users[it] }

    fun isFollowing(from: Int, to: Int) = (from to to) in follows

    /** The Mine tab's state (MineRoutes.kt). */
    val mine = MineState(this, dataFile)
    /** Room settings, admins, music and gift records (RoomSettingRoutes.kt). */
    val roomSettings = RoomSettingState(seed.room_settings).also { files.putAll(it.trackFiles()) }
    /** Draws, blind boxes, fragments, P-beans, the backpack, guess the song and the hero game (GameRoutes.kt). */
    val games = GameState(seed.games)

    /** The wallet's state (WalletRoutes.kt). */
    val wallet = WalletState(dataFile)
}
