// Stand-in for the app's own backend (not available): gifts in a room. The catalogue is the mine
// tab's gifts (data.json mine_gifts); the backpack is the games' one (GameState.pack), which draws,
// exchanges and tier bags fill; a gift sent takes the sender's diamonds or backpack, adds charm to
// each receiver in the room and is recorded for the wallet's gift records and the rank lists.
package com.calsatia.stubserver

/** A gift by id: the catalogue's, else one the games put into backpacks. */
fun Store.giftOf(id: Int): MineGift? = mine.gifts[id]
    ?: (games.seed.lottery_items + games.seed.box_prizes).firstOrNull { it.target == 1 && it.target_id == id }
        ?.let { MineGift(id, it.name, it.img, it.price) }
    ?: (games.seed.exchange_items + games.seed.p_gifts).firstOrNull { it.id == id }?.let { MineGift(id, it.name, it.img, it.price) }

private fun Store.giftItem(g: MineGift, num: Int = 0) = linkedMapOf<String, Any>(
    "enable" to 1, "hot" to 0, "id" to g.id, "img" to url(g.img), "imgeffect" to (if (g.imgeffect.isEmpty()) "" else url(g.imgeffect)),
    "is_play" to g.play, "is_public_play" to 0, "name" to g.name, "price" to g.price.toString(), "sort" to g.id, "type" to 0,
    "num" to num, "target" to 0, "targetid" to 0
)

private fun Store.packOf(uid: Int) = games.pack[uid].orEmpty().filter { it.value > 0 }.mapNotNull { (id, n) -> giftOf(id)?.let { it to n } }

/** GET /v1/room/gifts -> GiftAboutBean: the catalogue, my backpack and its worth, my diamonds. */
fun Store.roomGifts(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val packs = packOf(me.id)
    return ok(linkedMapOf(
        "diamond" to me.diamond.toString(),
        "gifts" to mine.gifts.values.map { giftItem(it) },
        "pack_price" to packs.sumOf { (g, n) -> g.price * n }.toString(),
        "packs" to packs.map { (g, n) -> giftItem(g, n) }
    ))
}

/**
 * POST /v1/room/gift-queue {id, num, packall, room, touid, type: gift|pack} -> SendGiftsBean: to
 * each receiver (the owner or a user on a seat) num of the gift, bought with diamonds or taken from
 * the backpack; packall 1 shares out the whole backpack. One entry per receiver and gift.
 */
fun Store.giftQueue(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val room = call.param("room").toIntOrNull()?.takeIf { rooms[it] != null } ?: return fail("房间不存在")
    val live = live(room)
    val to = call.param("touid").split(",").mapNotNull { it.trim().toIntOrNull() }.distinct()
    if (to.isEmpty() || to.any { users[it] == null || (it != room && live.seatOf(it) < 0) }) return fail("收礼人不在麦上")
    val num = call.param("num").toIntOrNull()?.takeIf { it > 0 } ?: return fail("参数错误")
    val fromPack = when (call.param("type")) { "gift" -> false; "pack" -> true; else -> return fail("参数错误") }
    val id = call.param("id").toIntOrNull()
    // (gift, count for each receiver)
    val sends: List<Pair<MineGift, Int>> = if (!fromPack) {
        val g = id?.let { mine.gifts[it] } ?: return fail("礼物不存在")
        if (me.diamond < g.price * num * to.size) return fail("钻石不足，请先充值")
        changeDiamonds(me, -g.price * num * to.size)
        listOf(g to num)
    } else {
        val mine = games.pack.getOrPut(me.id) { HashMap() }
        val wanted = if (call.param("packall") == "1") packOf(me.id).map { (g, n) -> g to n / to.size }.filter { it.second > 0 }
        else listOfNotNull(id?.let { giftOf(it) }?.let { it to num })
        if (wanted.isEmpty() || wanted.any { (g, n) -> (mine[g.id] ?: 0) < n * to.size }) return fail("背包礼物数量不足")
        wanted.forEach { (g, n) -> mine[g.id] = mine[g.id]!! - n * to.size }
        wanted
    }
    val now = System.currentTimeMillis()
    val gifts = to.flatMap { uid ->
        sends.map { (g, n) ->
            live.charm[uid] = (live.charm[uid] ?: 0L) + g.price * n
            mine.giftRecords.add(MineGiftRecord(me.id, uid, g.id, n, if (fromPack) 2 else 1, now / 1000))
            roomSettings.giftRecords.add(GiftRecord(me.id, uid, room, g.price * n, time = now))
            giftItem(g).apply { put("price", g.price); put("total", g.price * n); remove("num"); remove("target"); remove("targetid") }
        }
    }
    val played = sends.firstOrNull { it.first.play == 1 }
    return ok(linkedMapOf(
        "gifts" to gifts, "type" to if (fromPack) "pack" else "gift", "is_play" to if (played != null) 1 else 0,
        "play_msg" to (played?.let { (g, n) -> "${me.nickname} 送给 ${to.joinToString("、") { users[it]!!.nickname }} ${g.name}x$n" } ?: "")
    ), "赠送成功")
}
