// Stand-in for the app's own backend (not available): the Mine tab (profile edits, real-name check,
// follow lists, room favourites, a user's home page and photo wall, received gifts, head-wear, tier
// gift bags, login and trade passwords), with its own state seeded from data.json's mine_* keys.
package com.calsatia.stubserver

import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class MinePhoto(var id: Int = 0, var uid: Int = 0, var pic: String = "")

/** imgeffect: the full-screen effect (SVGA) key, "" for none; play 1 = a barrage in the room when sent. */
class MineGift(var id: Int = 0, var name: String = "", var img: String = "", var price: Int = 0, var imgeffect: String = "", var play: Int = 0)

/** A gift given: type 1 = bought with diamonds, 2 = from the backpack. */
class MineGiftRecord(var from: Int = 0, var to: Int = 0, var gift: Int = 0, var num: Int = 0, var type: Int = 1, var ctime: Long = 0)

class MineHeadWear(var id: Int = 0, var name: String = "", var img: String = "")

/** A frame a user owns; expire 0 = forever, else epoch seconds; used = worn now. */
class MineOwnedHeadWear(var uid: Int = 0, var id: Int = 0, var expire: Long = 0, var used: Int = 0)

/** In a tier bag: a gift (id, num) or a frame (id, num = days). */
class MinePrize(var id: Int = 0, var num: Int = 0)

/** A tier's gift bag: claimable once the user's exp reaches [exp]. */
class MineTierBag(
    var id: Int = 0, var level: Int = 0, var sub_level: Int = 0, var name: String = "", var exp: Int = 0,
    var img: String = "", var gifts: List<MinePrize> = emptyList(), var heads: List<MinePrize> = emptyList(), var diamond: Int = 0
)

class MineSeed(
    var mine_photos: List<MinePhoto> = emptyList(),
    var mine_gifts: List<MineGift> = emptyList(),
    var mine_gift_records: List<MineGiftRecord> = emptyList(),
    var mine_headwears: List<MineHeadWear> = emptyList(),
    var mine_user_headwears: List<MineOwnedHeadWear> = emptyList(),
    var mine_tier_bags: List<MineTierBag> = emptyList(),
    var mine_room_collects: List<Follow> = emptyList()   // from = uid, to = room
)

class MineState(store: Store, dataFile: File) {
    private val seed = Gson().fromJson(dataFile.readText(Charsets.UTF_8), MineSeed::class.java)
    val photos = ArrayList(seed.mine_photos)
    val gifts = seed.mine_gifts.associateBy { it.id }
    val giftRecords = ArrayList(seed.mine_gift_records)
    val headWears = seed.mine_headwears.associateBy { it.id }
    val ownedHeadWears = ArrayList(seed.mine_user_headwears)
    val tierBags = seed.mine_tier_bags
    /** (uid, bag id) claimed */
    val claimedBags = HashSet<Pair<Int, Int>>()

    init {
        seed.mine_room_collects.forEach { store.roomCollects.add(it.from to it.to) }
    }
}

private fun done(message: String) = ok(linkedMapOf<String, Any>(), message)

private fun now() = System.currentTimeMillis() / 1000

private fun day(seconds: Long) = SimpleDateFormat("yyyy-MM-dd").format(Date(seconds * 1000))

/** The frame the user wears now ("" for none or expired). */
fun Store.headWearUrl(uid: Int): String = mine.ownedHeadWears
    .firstOrNull { it.uid == uid && it.used == 1 && (it.expire == 0L || it.expire > now()) }
    ?.let { url(mine.headWears[it.id]?.img ?: "") } ?: ""

private fun Store.vip(u: User?) = linkedMapOf(
    "vip_bs" to if ((u?.vip ?: 0) > 0) url("seed/vip_${u!!.vip}.png") else "",
    "vip_head" to (u?.let { headWearUrl(it.id) } ?: "")
)

private fun <T> page(call: Call, all: List<T>, defaultSize: Int = 20): Pair<Int, List<T>> {
    val page = maxOf(1, call.param("page").toIntOrNull() ?: 1)
    val size = (call.param("pageSize").toIntOrNull() ?: defaultSize).coerceIn(1, 100)
    return page to all.drop((page - 1) * size).take(size)
}

/** POST /v1/user/modify {nickname, headimgurl, sex, city, birthday, constellation}. */
fun Store.userModify(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    if (call.param("nickname").isEmpty()) return fail("昵称不能为空")
    me.nickname = call.param("nickname")
    // the app sends the upload key of a new avatar, or the URL it was given for the old one
    call.param("headimgurl").takeIf { it.isNotEmpty() }?.let { me.headimgurl = it.removePrefix(baseUrl + "files/") }
    call.param("sex").toIntOrNull()?.takeIf { it == 1 || it == 2 }?.let { me.sex = it }
    me.city = call.param("city")
    me.birthday = call.param("birthday")
    me.constellation = call.param("constellation")
    return done("修改成功")
}

private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

/** An 18-character mainland id card number: 17 digits, a real birth date, and the check character. */
fun validIdCard(id: String): Boolean {
    if (!Regex("\\d{17}[\\dXx]").matches(id)) return false
    val birth = id.substring(6, 14)
    val format = SimpleDateFormat("yyyyMMdd").apply { isLenient = false }
    val date = runCatching { format.parse(birth) }.getOrNull() ?: return false
    if (date.after(Date()) || birth < "19000101") return false
    val sum = (0 until 17).sumOf { (id[it] - '0') * ID_WEIGHTS[it] }
    return "10X98765432"[sum % 11] == id[17].uppercaseChar()
}

/** POST /v1/user/bind-ident {name, idcard}: real-name verification, kept on the user. */
fun Store.bindIdent(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    if (me.idcard.isNotEmpty()) return fail("已完成实名认证")
    if (call.param("name").isEmpty()) return fail("请输入真实姓名")
    if (call.param("idcard").isEmpty()) return fail("请输入身份证号")
    if (!validIdCard(call.param("idcard"))) return fail("身份证号格式错误")
    me.idcard = call.param("idcard").uppercase()
    return done("认证成功")
}

/** POST /v1/user/friend {type, page, pageSize}: type 2 = whom I follow, 3 = who follows me; newest first. */
fun Store.friendList(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val ids = when (call.param("type")) {
        "2" -> follows.filter { it.first == me.id }.map { it.second }
        "3" -> follows.filter { it.second == me.id }.map { it.first }
        else -> return fail("参数错误")
    }.reversed()
    val (page, slice) = page(call, ids.mapNotNull { users[it] })
    return ok(linkedMapOf("page" to page, "total" to ids.size, "list" to slice.map {
        linkedMapOf(
            "id" to it.id, "headimgurl" to url(it.headimgurl), "nickname" to it.nickname, "sex" to it.sex,
            "bright_num" to it.bright_num, "is_follow" to if (isFollowing(me.id, it.id)) 1 else 0, "vip" to vip(it)
        )
    }))
}

/** POST /v1/user/room-collect-list {page, pageSize}: my favourite rooms, newest first. */
fun Store.collectList(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val mine = roomCollects.filter { it.first == me.id }.mapNotNull { rooms[it.second] }.reversed()
    val (page, slice) = page(call, mine)
    return ok(linkedMapOf("page" to page, "total" to mine.size, "list" to slice.map {
        val owner = users[it.room]
        linkedMapOf(
            "uid" to it.room, "name" to it.room_name, "cover" to url(it.cover), "nickname" to (owner?.nickname ?: ""),
            "sex" to (owner?.sex ?: 0), "vip" to vip(owner), "bright_num" to (owner?.bright_num ?: "")
        )
    }))
}

/** POST /v1/user/home {uid}: a user's home page: profile, counts, photos, room card, gifts received. */
fun Store.userHome(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val u = call.param("uid").toIntOrNull()?.let { users[it] } ?: return fail("用户不存在")
    val room = rooms[u.id]
    val received = mine.giftRecords.filter { it.to == u.id }.groupBy { it.gift }
    return ok(linkedMapOf(
        "attention" to if (isFollowing(me.id, u.id)) 1 else 0,
        "pics" to mine.photos.filter { it.uid == u.id }.map { linkedMapOf("id" to it.id, "pic" to url(it.pic)) },
        "user" to linkedMapOf<String, Any>(
            "id" to u.id, "nickname" to u.nickname, "sex" to u.sex, "headimgurl" to url(u.headimgurl),
            "follow" to follows.count { it.first == u.id }, "fans" to follows.count { it.second == u.id },
            "bright_num" to u.bright_num
        ).apply { putAll(vip(u)) },
        "room" to linkedMapOf("name" to (room?.room_name ?: ""), "hot" to (room?.hot ?: 0), "cover" to url(room?.cover ?: ""), "room" to (room?.room ?: 0)),
        "cover" to url(room?.cover ?: ""),
        "gifts" to received.mapNotNull { (id, list) ->
            val g = giftOf(id) ?: return@mapNotNull null
            linkedMapOf("id" to g.id, "price" to g.price.toString(), "giftnum" to list.sumOf { it.num }, "uid" to u.id,
                "name" to g.name, "img" to url(g.img), "imgeffect" to "")
        }
    ))
}

private const val MAX_PHOTOS = 9

/** POST /v1/user/upload-pic {files: "key1,key2"}: photos onto my wall (at most 9 in all). */
fun Store.uploadPic(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val keys = call.param("files").split(',').map { it.trim() }.filter { it.isNotEmpty() }
    if (keys.isEmpty()) return fail("请选择照片")
    if (keys.any { it !in files }) return fail("照片未上传")
    if (mine.photos.count { it.uid == me.id } + keys.size > MAX_PHOTOS) return fail("最多上传${MAX_PHOTOS}张照片")
    keys.forEach { mine.photos.add(MinePhoto((mine.photos.maxOfOrNull { p -> p.id } ?: 0) + 1, me.id, it)) }
    return done("上传成功")
}

/** POST /v1/user/delete-pic {ids: "1,2"}: photos off my wall (only mine). */
fun Store.deletePic(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val ids = call.param("ids").split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
    if (!mine.photos.removeAll { it.uid == me.id && it.id in ids }) return fail("照片不存在")
    return done("删除成功")
}

/** POST /v1/vip/headwear: the frames I own and have not let expire; select 1 = worn. */
fun Store.headWear(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(mine.ownedHeadWears.filter { it.uid == me.id && (it.expire == 0L || it.expire > now()) }.mapNotNull { o ->
        val h = mine.headWears[o.id] ?: return@mapNotNull null
        linkedMapOf("id" to h.id, "name" to h.name, "img" to url(h.img), "select" to o.used,
            "expire" to if (o.expire == 0L) "0" else day(o.expire))
    })
}

/** POST /v1/vip/set-headwear {id}: wear one of my frames. */
fun Store.setHeadWear(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val id = call.param("id").toIntOrNull()
    val owned = mine.ownedHeadWears.filter { it.uid == me.id && (it.expire == 0L || it.expire > now()) }
    if (owned.none { it.id == id }) return fail("未拥有该头像框")
    owned.forEach { it.used = if (it.id == id) 1 else 0 }
    return done("设置成功")
}

/** POST /v1/vip/gift-bag: every tier bag; status 0 = tier not reached, 1 = to claim, 2 = claimed. */
fun Store.giftBag(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(mine.tierBags.map { b ->
        linkedMapOf(
            "id" to b.id, "level" to b.level, "sub_level" to b.sub_level, "name" to b.name, "exp" to b.exp,
            "prize" to linkedMapOf(
                "gifts" to b.gifts.mapNotNull { p -> mine.gifts[p.id]?.let { linkedMapOf("id" to it.id, "name" to it.name, "img" to url(it.img), "num" to p.num) } },
                "heads" to b.heads.mapNotNull { p -> mine.headWears[p.id]?.let { linkedMapOf("id" to it.id, "name" to it.name, "img" to url(it.img), "day" to p.num) } },
                "value" to if (b.diamond > 0) "${b.diamond}.00" else ""
            ),
            "img" to url(b.img),
            "status" to when {
                (me.id to b.id) in mine.claimedBags -> 2
                me.exp >= b.exp -> 1
                else -> 0
            }
        )
    })
}

/** POST /v1/vip/receive-gift-bag {id}: once per user, when the tier is reached: gifts to the backpack,
 * frames to my frames (for their days), diamonds to the balance. */
fun Store.receiveGiftBag(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val bag = mine.tierBags.firstOrNull { it.id == call.param("id").toIntOrNull() } ?: return fail("礼包不存在")
    if (me.exp < bag.exp) return fail("未达到${bag.name}段位")
    if (!mine.claimedBags.add(me.id to bag.id)) return fail("该礼包已领取")
    bag.gifts.forEach { games.addToPack(me.id, it.id, it.num) }
    bag.heads.forEach { mine.ownedHeadWears.add(MineOwnedHeadWear(me.id, it.id, now() + it.num * 86400L, 0)) }
    if (bag.diamond > 0) changeDiamonds(me, bag.diamond)
    return done("领取成功")
}

/** POST /v1/user/modify-password {mobile, old_password, password, password2}: the login password. */
fun Store.modifyPassword(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    if (call.param("mobile") != me.mobile) return fail("手机号与账号不符")
    if (call.param("old_password") != me.password) return fail("原密码错误")
    if (call.param("password").length < 6) return fail("密码必须大于等于6位")
    if (call.param("password") != call.param("password2")) return fail("两次输入的密码不一致")
    me.password = call.param("password")
    return done("修改成功")
}

/** POST /v1/account/set-pay-password {mobile, code, password}: a 6-digit trade password, with the SMS code
 * sent to the user's own phone. */
fun Store.setPayPassword(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    if (call.param("mobile") != me.mobile) return fail("手机号与账号不符")
    val sms = smsCodes[me.mobile]
    if (sms == null || sms.code != call.param("code") || System.currentTimeMillis() > sms.expiresAt) return fail("验证码错误")
    if (!Regex("\\d{6}").matches(call.param("password"))) return fail("交易密码须为6位数字")
    me.pay_password = call.param("password")
    smsCodes.remove(me.mobile)
    return done("设置成功")
}

/** POST /v1/dynamic/user-dynamic {uid, page, pageSize}: a user's posts, newest first (CommunityRoutes' posts). */
fun Store.userDynamic(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val uid = call.param("uid").toIntOrNull()?.takeIf { it in users } ?: return fail("用户不存在")
    return postList(call, me, community.posts.filter { it.uid == uid }.sortedByDescending { it.ctime })
}

/** POST /v1/dynamic/delete-dynamic {did}: one of my posts, with its comments and likes. */
fun Store.deleteDynamic(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val post = community.posts.firstOrNull { it.did == call.param("did").toIntOrNull() } ?: return fail("动态不存在")
    if (post.uid != me.id) return fail("只能删除自己的动态")
    community.posts.remove(post)
    community.comments.removeAll { it.did == post.did }
    community.likes.removeAll { it.type == 1 && it.tid == post.did }
    return done("删除成功")
}
