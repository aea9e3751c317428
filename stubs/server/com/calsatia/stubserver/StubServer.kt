// Stand-in for the app's own backend (not available): a small working server on the JDK's
// HttpServer, answering the endpoints the app's Retrofit services call with the CommonResponse
// envelope {code, message, data}, from an in-memory store seeded from data.json.
package com.calsatia.stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One request: its form/JSON/query parameters, the `token` header ("" when absent), raw body. */
class Call(val exchange: HttpExchange, val params: Map<String, String>, val token: String, val body: ByteArray) {
    fun param(name: String) = params[name]?.trim() ?: ""
}

sealed class Reply {
    class Envelope(val code: Int, val message: String, val data: Any?) : Reply()
    class Raw(val status: Int, val contentType: String, val bytes: ByteArray) : Reply()
}

fun ok(data: Any?, message: String = "成功") = Reply.Envelope(200, message, data)

/** Codes the app branches on: 20001 token invalid, 10002 room password needed, 10003 wrong room
 * password, 10004 real-name verification needed; any other failure is 10001. */
fun fail(message: String, code: Int = 10001) = Reply.Envelope(code, message, null)

fun tokenInvalid() = fail("登录已失效，请重新登录", 20001)

class StubServer(dataFile: File = File("stubs/server/data.json")) {
    private val store = Store(dataFile)
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    /** Every SMS code "sent", as (mobile, code), oldest first. */
    val smsLog: List<Pair<String, String>> get() = synchronized(store) { store.smsLog.toList() }

    fun lastSmsCode(mobile: String): String? = smsLog.lastOrNull { it.first == mobile }?.second

    private val routes: Map<String, (Call) -> Reply> = mapOf(
        "POST /v1/version/update" to { c -> store.versionUpdate(c) },
        "POST /v1/user/send-sms" to { c -> store.sendSms(c) },
        "POST /v1/user/sms-login" to { c -> store.smsLogin(c) },
        "POST /v1/user/login" to { c -> store.pwdLogin(c) },
        "POST /v1/user/reg" to { c -> store.register(c) },
        "POST /v1/user/forget-password" to { c -> store.forgetPassword(c) },
        "POST /v1/user/follow" to { c -> store.follow(c) },
        "POST /v1/user/my" to { c -> store.mine(c) },
        "POST /v1/user/info" to { c -> store.myInfo(c) },
        "POST /v1/util/search" to { c -> store.search(c) },
        "GET /v1/room/category" to { c -> store.category(c) },
        "POST /v1/room/room-list" to { c -> store.roomList(c) },
        "POST /v1/dynamic/banner" to { c -> store.banner(c) },
        "POST /v1/util/qiniu-token" to { c -> store.qiniuToken(c) },
        "POST /upload" to { c -> store.upload(c) },
        "POST /v1/dynamic/index" to { c -> store.dynamicIndex(c) },
        "POST /v1/dynamic/detail-dynamic" to { c -> store.dynamicDetail(c) },
        "POST /v1/dynamic/thumbs-up" to { c -> store.thumbsUp(c) },
        "POST /v1/dynamic/push-comment" to { c -> store.pushComment(c) },
        "POST /v1/dynamic/edit-dynamic" to { c -> store.dynamicTags(c) },
        "POST /v1/dynamic/release-dynamic" to { c -> store.releaseDynamic(c) },
        "POST /v1/dynamic/about-list" to { c -> store.dynamicAboutList(c) },
        "POST /v1/dynamic/interact-list" to { c -> store.interactList(c) },
        "POST /v1/user/modify" to { c -> store.userModify(c) },
        "POST /v1/user/bind-ident" to { c -> store.bindIdent(c) },
        "POST /v1/user/friend" to { c -> store.friendList(c) },
        "POST /v1/user/room-collect-list" to { c -> store.collectList(c) },
        "POST /v1/user/home" to { c -> store.userHome(c) },
        "POST /v1/user/upload-pic" to { c -> store.uploadPic(c) },
        "POST /v1/user/delete-pic" to { c -> store.deletePic(c) },
        "POST /v1/vip/headwear" to { c -> store.headWear(c) },
        "POST /v1/vip/set-headwear" to { c -> store.setHeadWear(c) },
        "POST /v1/vip/gift-bag" to { c -> store.giftBag(c) },
        "POST /v1/vip/receive-gift-bag" to { c -> store.receiveGiftBag(c) },
        "POST /v1/user/modify-password" to { c -> store.modifyPassword(c) },
        "POST /v1/account/set-pay-password" to { c -> store.setPayPassword(c) },
        "POST /v1/dynamic/user-dynamic" to { c -> store.userDynamic(c) },
        "POST /v1/dynamic/delete-dynamic" to { c -> store.deleteDynamic(c) },
        "POST /v1/user/other" to { c -> store.otherUser(c) },
        "POST /v1/account/give-diamond" to { c -> store.giveDiamond(c) },
        "POST /v1/room/info" to { c -> store.roomInfo(c) },
        "POST /v1/room/modify" to { c -> store.roomModify(c) },
        "POST /v1/room/manger-list" to { c -> store.mangerList(c) },
        "POST /v1/room/set-manager" to { c -> store.setManager(c) },
        "POST /v1/util/ranking-list" to { c -> store.rankingList(c) },
        "POST /v1/room/music-libs" to { c -> store.musicLibs(c) },
        "POST /v1/room/my-music" to { c -> store.myMusic(c) },
        "POST /v1/room/add-music" to { c -> store.addMusic(c) },
        "POST /v1/game/lottery-award-list" to { c -> store.lotteryAwardList(c) },
        "POST /v1/game/lottery-do-award" to { c -> store.lotteryDoAward(c) },
        "POST /v1/game/lottery-box" to { c -> store.lotteryBox(c) },
        "POST /v1/game/lottery-do-box" to { c -> store.lotteryDoBox(c) },
        "POST /v1/game/lottery-refresh-box" to { c -> store.lotteryRefreshBox(c) },
        "POST /v1/account/exchange-list" to { c -> store.exchangeList(c) },
        "POST /v1/account/debris2pack" to { c -> store.debrisToPack(c) },
        "POST /v1/game/guess-enter-game" to { c -> store.guessEnterGame(c) },
        "POST /v1/game/guess-get-award" to { c -> store.guessGetAward(c) },
        "POST /v1/game/sizzler-second" to { c -> store.sizzlerSecond(c) },
        "POST /v1/game/sizzler-stake" to { c -> store.sizzlerStake(c) },
        "POST /v1/game/sizzler-prize" to { c -> store.sizzlerPrize(c) },
        "POST /v1/game/sizzler-stake-record" to { c -> store.sizzlerStakeRecord(c) },
        "POST /v1/game/sizzler-hero-list" to { c -> store.sizzlerHeroList(c) },
        "POST /v1/game/sizzler-prize-record" to { c -> store.sizzlerPrizeRecord(c) },
        "GET /v1/account/zuan2p" to { c -> store.diamondToPList(c) },
        "POST /v1/account/zuan2p" to { c -> store.diamondToP(c) },
        "GET /v1/account/p2pack" to { c -> store.pToPackList(c) },
        "POST /v1/account/p2pack" to { c -> store.pToPack(c) },
        "POST /v1/user/gift-record" to { c -> store.giftRecord(c) },
        "POST /v1/account/my-diamond" to { c -> store.myDiamond(c) },
        "POST /v1/pay/recharge" to { c -> store.recharge(c) },
        "POST /v1/pay/do-recharge" to { c -> store.doRecharge(c) },
        "POST /v1/account/my-money" to { c -> store.myMoney(c) },
        "POST /v1/account/bind-account" to { c -> store.bindAccount(c) },
        "POST /v1/account/exchange-value" to { c -> store.exchangeValue(c) },
        "POST /v1/account/exchange" to { c -> store.exchange(c) },
        "POST /v1/account/exchange-record" to { c -> store.exchangeRecord(c) },
        "POST /v1/account/withdraw" to { c -> store.withdraw(c) },
        "POST /v1/account/withdraw-record" to { c -> store.withdrawRecord(c) },
        "POST /v1/room/enter-room" to { c -> store.enterRoom(c) },
        "POST /v1/room/microphone" to { c -> store.microphone(c) },
        "POST /v1/room/on-microphone" to { c -> store.onMicrophone(c) },
        "POST /v1/room/up-microphone" to { c -> store.upMicrophone(c) },
        "POST /v1/room/down-microphone" to { c -> store.downMicrophone(c) },
        "POST /v1/room/set-microphone" to { c -> store.setMicrophone(c) },
        "POST /v1/room/set-sound" to { c -> store.setSound(c) },
        "POST /v1/room/set-speak" to { c -> store.setSpeak(c) },
        "POST /v1/room/kick-out" to { c -> store.kickOut(c) },
        "POST /v1/room/clear-gift-count" to { c -> store.clearGiftCount(c) },
        "POST /v1/room/user-list" to { c -> store.userList(c) },
        "POST /v1/user/room-collect" to { c -> store.roomCollect(c) },
        "GET /v1/room/emoji-list" to { c -> store.emojiList(c) },
        "POST /v1/room/emoji" to { c -> store.emoji(c) },
        "GET /v1/room/gifts" to { c -> store.roomGifts(c) },
        "POST /v1/room/gift-queue" to { c -> store.giftQueue(c) }
    )

    fun start(port: Int = settingsPort("base_url")): StubServer {
        store.baseUrl = "http://127.0.0.1:$port/"
        val pool = Executors.newFixedThreadPool(8) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        executor = pool
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            setExecutor(pool)
            start()
        }
        println("[stub] server on ${store.baseUrl}")
        store.roomHub.socket = RoomSocket(store, settingsPort("socket_url")).apply { start() }
        return this
    }

    fun stop() {
        store.roomHub.socket?.stop(1000)
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val body = ex.requestBody.readBytes()
            val call = Call(ex, readParams(ex, body), ex.requestHeaders.getFirst("token") ?: "", body)
            val reply = synchronized(store) {
                when {
                    ex.requestMethod == "GET" && path.startsWith("/files/") -> store.file(path.removePrefix("/files/"))
                    ex.requestMethod == "GET" && path.startsWith("/h5/") -> store.page(path.removePrefix("/h5/"))
                    ex.requestMethod == "GET" && path.startsWith("/upload/") -> store.file(path.removePrefix("/upload/"))
                    else -> routes["${ex.requestMethod} $path"]?.invoke(call) ?: fail("接口不存在: $path", 404)
                }
            }
            val status = if (reply is Reply.Envelope) reply.code else (reply as Reply.Raw).status
            println("[stub] ${ex.requestMethod} $path -> $status")
            when (reply) {
                is Reply.Envelope -> send(ex, 200, "application/json; charset=utf-8",
                    gson.toJson(linkedMapOf("code" to reply.code, "message" to reply.message, "data" to reply.data)).toByteArray())
                is Reply.Raw -> send(ex, reply.status, reply.contentType, reply.bytes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, "application/json; charset=utf-8",
                gson.toJson(linkedMapOf("code" to 500, "message" to "服务器错误", "data" to null)).toByteArray())
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    /** Query string, then a JSON object body (Retrofit @Body map) or a form body (@FormUrlEncoded). */
    private fun readParams(ex: HttpExchange, body: ByteArray): Map<String, String> {
        val out = LinkedHashMap<String, String>()
        ex.requestURI.rawQuery?.let { out.putAll(parseForm(it)) }
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val text = String(body, Charsets.UTF_8)
        when {
            type.contains("multipart") || text.isBlank() -> Unit
            type.contains("json") || text.trimStart().startsWith("{") -> {
                try {
                    JsonParser.parseString(text).asJsonObject.entrySet().forEach { (k, v) ->
                        out[k] = when {
                            v.isJsonNull -> ""
                            v.isJsonPrimitive -> v.asString
                            else -> v.toString()
                        }
                    }
                } catch (e: Exception) {
                    println("[stub] unreadable JSON body: $text")
                }
            }
            type.contains("x-www-form-urlencoded") -> out.putAll(parseForm(text))
        }
        return out
    }

    private fun parseForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
}

/** The port of a URL in the app's settings file (src/main/assets/app_config.properties). */
fun settingsPort(key: String): Int = java.util.Properties().run {
    File("src/main/assets/app_config.properties").reader(Charsets.UTF_8).use { load(it) }
    java.net.URI(getProperty(key)).port
}

/** Starts the stand-in server on the port of the app's settings (127.0.0.1:18765) and blocks. */
fun main() {
    val server = StubServer().start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
