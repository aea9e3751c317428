// Stand-in for the app's own backend (not available): the games in a room. The nine-grid draw and
// the blind boxes draw with a random source and settle against the caller's diamonds, fragments
// and backpack; fragments and P-beans exchange for gifts; guess the song; the hero game runs terms
// on the server clock and settles every stake at its draw.
package com.calsatia.stubserver

import kotlin.random.Random

private const val STAKE_MILLIS = 45_000L
private const val OPEN_MILLIS = 7_000L
private const val DISPLAY_MILLIS = 14_000L
private const val TERM_MILLIS = STAKE_MILLIS + OPEN_MILLIS + DISPLAY_MILLIS
private const val BOXES = 9
private const val BOX_REFRESHES_A_DAY = 3

/** A prize: target 1 = a gift (target_id) x count into the backpack, 2 = fragments x price
 * (nine-grid) or an avatar frame for count days (boxes), 3 = diamonds price x count. `play` = 1
 * makes the win a barrage in the room. */
class LuckPrize(
    var id: Int = 0, var img: String = "", var name: String = "", var price: Int = 0, var target: Int = 1,
    var target_id: Int = 0, var count: Int = 1, var weight: Int = 1, var play: Int = 0
)

/** type 1 = a gift for `debris` fragments (LuckDhItem); key/value = diamonds -> P-beans (GameDhItem). */
class ShopItem(
    var id: Int = 0, var img: String = "", var name: String = "", var desc: String = "", var type: Int = 1,
    var price: Int = 0, var debris: Int = 0, var key: Int = 0, var value: Int = 0
)

class Song(var resource: String = "", var options: List<String> = emptyList(), var answer: String = "", var award: Int = 0)

class Hero(
    var id: Int = 0, var name: String = "", var img: String = "", var attr_num: String = "",
    var attr_sex: String = "", var attr_magic: String = "", var attr_attack: String = ""
) {
    fun attr(name: String) = when (name) {
        "attr_num" -> attr_num
        "attr_sex" -> attr_sex
        "attr_magic" -> attr_magic
        "attr_attack" -> attr_attack
        else -> null
    }
}

class HeroAnswer(var key: String = "", var name: String = "", var odds: String = "")
class HeroAttr(var attr: String = "", var attr_desc: String = "", var answer: List<HeroAnswer> = emptyList())

class GameSeed(
    var lottery_cost: Int = 20,
    var lottery_items: List<LuckPrize> = emptyList(),
    var box_cost: Int = 10,
    var box_prizes: List<LuckPrize> = emptyList(),
    var exchange_items: List<ShopItem> = emptyList(),
    var p_rates: List<ShopItem> = emptyList(),
    var p_gifts: List<ShopItem> = emptyList(),
    var debris: Map<String, Int> = emptyMap(),
    var pdou: Map<String, Int> = emptyMap(),
    var songs: List<Song> = emptyList(),
    var heroes: List<Hero> = emptyList(),
    var hero_attrs: List<HeroAttr> = emptyList(),
    /** The term running when the server starts, and how many seconds of it have passed. */
    var sizzler_term: Int = 1,
    var sizzler_offset: Int = 0
)

class BoxState(var term: Int = 1, val opened: BooleanArray = BooleanArray(BOXES), var day: Long = 0, var refreshes: Int = 0)
class GuessState(val song: Song, var answered: Boolean = false, var right: Boolean = false, var claimed: Boolean = false)
class Stake(val uid: Int, val term: Int, val attr: HeroAttr, val answer: HeroAnswer, val value: Int, var settled: Boolean = false, var won: Boolean = false, var payout: Int = 0)

class GameState(val seed: GameSeed) {
    val random = Random.Default
    val debris = HashMap<Int, Int>().apply { seed.debris.forEach { (k, v) -> put(k.toInt(), v) } }
    val pdou = HashMap<Int, Int>().apply { seed.pdou.forEach { (k, v) -> put(k.toInt(), v) } }
    /** uid -> (gift id -> count): what draws and exchanges put into the backpack. */
    val pack = HashMap<Int, MutableMap<Int, Int>>()
    val boxes = HashMap<Int, BoxState>()
    val guesses = HashMap<Int, GuessState>()
    /** Start of the term [firstTerm] on the server clock. */
    val firstTerm = seed.sizzler_term
    val epoch = System.currentTimeMillis() - seed.sizzler_offset * 1000L
    /** term -> index of the hero drawn, fixed once its stake phase is over. */
    val drawn = HashMap<Int, Int>()
    val stakes = ArrayList<Stake>()

    init {
        // the terms before the server started are history already drawn
        for (t in maxOf(1, firstTerm - 5) until firstTerm) drawn[t] = random.nextInt(seed.heroes.size.coerceAtLeast(1))
    }

    fun addToPack(uid: Int, giftId: Int, count: Int) {
        val mine = pack.getOrPut(uid) { HashMap() }
        mine[giftId] = (mine[giftId] ?: 0) + count
    }

    fun pick(prizes: List<LuckPrize>): LuckPrize {
        var n = random.nextInt(prizes.sumOf { it.weight })
        return prizes.first { n -= it.weight; n < 0 }
    }

    fun termStart(term: Int) = epoch + (term - firstTerm) * TERM_MILLIS
    fun currentTerm(now: Long) = firstTerm + Math.floorDiv(now - epoch, TERM_MILLIS).toInt()
    fun stakeClosed(term: Int, now: Long) = now >= termStart(term) + STAKE_MILLIS
}

/** Applies a won prize x times to the user's balances. */
private fun Store.award(u: User, p: LuckPrize, times: Int, boxes: Boolean) {
    when (p.target) {
        1 -> games.addToPack(u.id, p.target_id, p.count * times)
        2 -> if (!boxes) games.debris[u.id] = (games.debris[u.id] ?: 0) + p.price * times
        3 -> u.diamond += p.price * p.count * times
    }
}

// ---- nine-grid draw

private fun Store.nineGrid(u: User, awards: List<Pair<LuckPrize, Int>>, playMsg: String) = linkedMapOf(
    "item" to games.seed.lottery_items.map { luckItem(it, 1) },
    "awards" to awards.map { (p, n) -> luckItem(p, n) },
    "is_play" to if (playMsg.isEmpty()) 0 else 1,
    "play_msg" to playMsg,
    "diamond" to u.diamond.toString(),
    "total" to awards.sumOf { (p, n) -> if (p.target == 2) 0 else p.price * n },
    "uid" to u.id
)

private fun Store.luckItem(p: LuckPrize, num: Int) = linkedMapOf(
    "id" to p.id, "img" to url(p.img), "name" to p.name, "price" to p.price, "target" to p.target,
    "target_id" to p.target_id, "num" to num, "itemBg" to 0
)

/** POST /v1/game/lottery-award-list -> LuckDiamondsBean: the nine prizes and the caller's diamonds. */
fun Store.lotteryAwardList(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(nineGrid(me, emptyList(), ""))
}

/**
 * POST /v1/game/lottery-do-award {room, keysNum: 1|10} -> LuckDiamondsBean with the prizes won.
 * Each key costs lottery_cost diamonds; more than the balance is refused.
 */
fun Store.lotteryDoAward(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val keys = call.param("keysNum").toIntOrNull()?.takeIf { it == 1 || it == 10 } ?: return fail("参数错误")
    val cost = keys * games.seed.lottery_cost
    if (me.diamond < cost) return fail("钻石不足，请先充值")
    me.diamond -= cost
    val won = (1..keys).map { games.pick(games.seed.lottery_items) }.groupingBy { it }.eachCount().toList()
    won.forEach { (p, n) -> award(me, p, n, false) }
    val played = won.filter { it.first.play == 1 }.joinToString("、") { it.first.name }
    return ok(nineGrid(me, won, if (played.isEmpty()) "" else "${me.nickname}在钻石夺宝中抽中了$played"))
}

// ---- blind boxes

private fun Store.boxState(uid: Int): BoxState {
    val today = System.currentTimeMillis() / (24 * 60 * 60 * 1000L)
    return games.boxes.getOrPut(uid) { BoxState() }.apply { if (day != today) { day = today; refreshes = 0 } }
}

private fun BoxState.renew() {
    term++
    opened.fill(false)
}

private fun Store.luckM(u: User, box: BoxState, prizes: List<LuckPrize>, playMsg: String) = linkedMapOf(
    "debris" to games.seed.box_cost,
    "number" to BOXES,
    "position" to box.opened.map { if (it) "1" else "0" },
    "refresh" to if (box.refreshes < BOX_REFRESHES_A_DAY) 1 else 0,
    "term" to box.term,
    "is_play" to if (playMsg.isEmpty()) 0 else 1,
    "play_msg" to playMsg,
    "prizes" to prizes.map {
        linkedMapOf("count" to it.count, "id" to it.id, "img" to url(it.img), "name" to it.name, "price" to it.price,
            "target" to it.target, "target_id" to it.target_id)
    },
    "total_debris" to (games.debris[u.id] ?: 0)
)

/** POST /v1/game/lottery-box -> LuckMBean: the nine boxes ("1" = opened), the cost of one and my fragments. */
fun Store.lotteryBox(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(luckM(me, boxState(me.id), emptyList(), ""))
}

/**
 * POST /v1/game/lottery-do-box {room, position: 0..8} -> LuckMBean with the prize found. Costs
 * box_cost fragments; an opened box, or too few fragments, is refused. When the last box is
 * opened a new set of boxes begins.
 */
fun Store.lotteryDoBox(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val box = boxState(me.id)
    val position = call.param("position").toIntOrNull()?.takeIf { it in 0 until BOXES } ?: return fail("请先选择盲盒")
    if (box.opened[position]) return fail("该盲盒已开启")
    val have = games.debris[me.id] ?: 0
    if (have < games.seed.box_cost) return fail("碎片不足")
    games.debris[me.id] = have - games.seed.box_cost
    box.opened[position] = true
    val prize = games.pick(games.seed.box_prizes)
    award(me, prize, 1, true)
    if (box.opened.all { it }) box.renew()
    return ok(luckM(me, box, listOf(prize), if (prize.play == 1) "${me.nickname}在新春盲盒中开出了${prize.name}" else ""))
}

/** POST /v1/game/lottery-refresh-box -> ComBean {refresh}: new boxes, three times a day. */
fun Store.lotteryRefreshBox(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val box = boxState(me.id)
    if (box.refreshes >= BOX_REFRESHES_A_DAY) return fail("今日刷新次数已用完")
    box.refreshes++
    box.renew()
    return ok(linkedMapOf(
        "token" to "", "refresh" to if (box.refreshes < BOX_REFRESHES_A_DAY) 1 else 0, "opt" to "", "uid" to me.id,
        "is_microphone" to 0, "is_black" to 0, "is_sound" to 0, "is_speak" to 0
    ))
}

// ---- fragments for gifts

private fun Store.luckDh(u: User) = linkedMapOf(
    "debris" to (games.debris[u.id] ?: 0),
    "diamond" to u.diamond.toString(),
    "id" to 0,
    "type" to 0,
    "items" to games.seed.exchange_items.map {
        linkedMapOf("debris" to it.debris, "id" to it.id, "img" to url(it.img), "name" to it.name, "type" to it.type, "price" to it.price)
    }
)

/** POST /v1/account/exchange-list -> LuckDhBean: the gifts fragments buy, and my fragments. */
fun Store.exchangeList(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(luckDh(me))
}

/** POST /v1/account/debris2pack {id, type} -> LuckDhBean: the gift goes to the backpack; too few fragments is refused. */
fun Store.debrisToPack(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val item = games.seed.exchange_items.firstOrNull { it.id.toString() == call.param("id") && it.type.toString() == call.param("type") }
        ?: return fail("礼物不存在")
    val have = games.debris[me.id] ?: 0
    if (have < item.debris) return fail("碎片不足")
    games.debris[me.id] = have - item.debris
    games.addToPack(me.id, item.id, 1)
    return ok(luckDh(me))
}

// ---- guess the song

/** POST /v1/game/guess-enter-game -> GuessBean {options, resource}: a song other than the last one. */
fun Store.guessEnterGame(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val songs = games.seed.songs
    if (songs.isEmpty()) return fail("暂无歌曲")
    val last = games.guesses[me.id]?.song
    val song = (songs - listOfNotNull(last).toSet()).ifEmpty { songs }.random(games.random)
    games.guesses[me.id] = GuessState(song)
    return ok(linkedMapOf("options" to song.options, "resource" to url(song.resource)))
}

/**
 * POST /v1/game/guess-get-award {room, option, send} -> GuessAnsBean {num, answer, message}.
 * send 0 answers the song once: answer 1 right, 0 wrong, num 0 (the award is not yet claimed).
 * send 1 claims a right answer's diamonds once: num = the award. Anything else answers -1.
 */
fun Store.guessGetAward(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val g = games.guesses[me.id] ?: return fail("请先开始游戏")
    fun bean(num: Int, answer: Int, message: String) = ok(linkedMapOf("num" to num, "answer" to answer, "message" to message))
    if (call.param("send") == "1") {
        if (!g.right || g.claimed) return bean(0, -1, "没有可领取的奖励")
        g.claimed = true
        me.diamond += g.song.award
        return bean(g.song.award, 1, "领取成功")
    }
    if (g.answered) return bean(0, -1, "本题已作答")
    g.answered = true
    g.right = call.param("option") == g.song.answer
    return if (g.right) bean(0, 1, "回答正确") else bean(0, 0, "回答错误")
}

// ---- the hero game

/** Draws every term whose stake phase is over and settles its stakes: a right answer pays value x odds in P-beans. */
private fun Store.settle(now: Long) {
    for (s in games.stakes.filter { !it.settled && games.stakeClosed(it.term, now) }) {
        val hero = heroOf(s.term)
        s.settled = true
        s.won = hero.attr(s.attr.attr) == s.answer.key
        if (s.won) {
            s.payout = (s.value * s.answer.odds.toDouble()).toInt()
            games.pdou[s.uid] = (games.pdou[s.uid] ?: 0) + s.payout
        }
    }
}

private fun Store.heroOf(term: Int) = games.seed.heroes[games.drawn.getOrPut(term) { games.random.nextInt(games.seed.heroes.size) }]

private fun Store.heroBean(h: Hero?, pdou: Int) = linkedMapOf(
    "attr_attack" to (h?.attr_attack ?: ""), "attr_magic" to (h?.attr_magic ?: ""), "attr_num" to (h?.attr_num ?: ""),
    "attr_sex" to (h?.attr_sex ?: ""), "headimgurl" to url(h?.img ?: ""), "pdou" to pdou.toString(),
    "id" to (h?.id ?: 0), "name" to (h?.name ?: "")
)

/**
 * POST /v1/game/sizzler-second -> GameLuckBean: the term now, the seconds left of its stake, draw
 * or show phase (45 / 7 / 14 s), the questions, the last term's hero and my P-beans.
 */
fun Store.sizzlerSecond(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val now = System.currentTimeMillis()
    settle(now)
    val term = games.currentTerm(now)
    val off = now - games.termStart(term)
    fun left(from: Long, to: Long) = if (off in from until to) ((to - off + 999) / 1000).toInt() else 0
    val prev = if (games.stakeClosed(term - 1, now) && term > 1) heroOf(term - 1) else null
    val pdou = games.pdou[me.id] ?: 0
    return ok(linkedMapOf(
        "attrs" to games.seed.hero_attrs,
        "hero" to games.seed.heroes.map { url(it.img) },
        "left_display" to left(STAKE_MILLIS + OPEN_MILLIS, TERM_MILLIS),
        "left_open" to left(STAKE_MILLIS, STAKE_MILLIS + OPEN_MILLIS),
        "left_stake" to left(0, STAKE_MILLIS),
        "prev_price" to heroBean(prev, pdou),
        "pdou" to pdou.toString(),
        "term" to term
    ))
}

/**
 * POST /v1/game/sizzler-stake {term, value, attr, answer, room} -> GameSizzlerPrizeBean {pdou}.
 * Only for the term now and during its stake phase; the value is taken from the P-beans, more
 * than the balance is refused.
 */
fun Store.sizzlerStake(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val now = System.currentTimeMillis()
    settle(now)
    val term = call.param("term").toIntOrNull() ?: return fail("参数错误")
    if (term != games.currentTerm(now) || games.stakeClosed(term, now)) return fail("本期狂想已截止")
    val attr = games.seed.hero_attrs.firstOrNull { it.attr == call.param("attr") } ?: return fail("参数错误")
    val answer = attr.answer.firstOrNull { it.key == call.param("answer") } ?: return fail("参数错误")
    val value = call.param("value").toIntOrNull()?.takeIf { it > 0 } ?: return fail("请输入正确的金额")
    val have = games.pdou[me.id] ?: 0
    if (value > have) return fail("P豆不足")
    games.pdou[me.id] = have - value
    games.stakes.add(Stake(me.id, term, attr, answer, value))
    return ok(heroBean(null, have - value))
}

/** POST /v1/game/sizzler-prize {term} -> GameSizzlerPrizeBean: the term's hero (its stakes settled) and my P-beans. */
fun Store.sizzlerPrize(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val now = System.currentTimeMillis()
    val term = call.param("term").toIntOrNull() ?: return fail("参数错误")
    if (!games.stakeClosed(term, now)) return fail("本期尚未开奖")
    val hero = heroOf(term)
    settle(now)
    return ok(heroBean(hero, games.pdou[me.id] ?: 0))
}

/** POST /v1/game/sizzler-stake-record {page, pageSize} -> GameSizzlerTzBean: my stakes, newest first. */
fun Store.sizzlerStakeRecord(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    settle(System.currentTimeMillis())
    val page = maxOf(1, call.param("page").toIntOrNull() ?: 1)
    val size = (call.param("pageSize").toIntOrNull() ?: 20).coerceIn(1, 100)
    val mine = games.stakes.filter { it.uid == me.id }.asReversed()
    return ok(linkedMapOf(
        "list" to mine.drop((page - 1) * size).take(size).map {
            linkedMapOf(
                "answer" to "${it.attr.attr_desc}-${it.answer.name}", "attr" to it.attr.attr, "odds" to it.answer.odds,
                "odds_value" to when { !it.settled -> "0"; it.won -> (it.payout - it.value).toString(); else -> "-${it.value}" },
                "term" to it.term, "is_prize" to if (it.won) 1 else 0, "value" to it.value.toString()
            )
        },
        "page" to page,
        "total" to mine.size
    ))
}

/** POST /v1/game/sizzler-hero-list -> [GameDatInfoBean]: every hero and its answers. */
fun Store.sizzlerHeroList(call: Call): Reply {
    userByToken(call.token) ?: return tokenInvalid()
    return ok(games.seed.heroes.map {
        linkedMapOf("attr_attack" to it.attr_attack, "attr_magic" to it.attr_magic, "attr_num" to it.attr_num,
            "attr_sex" to it.attr_sex, "headimgurl" to linkedMapOf("A" to url(it.img), "b" to url(it.img)),
            "id" to it.id, "name" to it.name, "term" to 0)
    })
}

/** POST /v1/game/sizzler-prize-record -> [GameAnswerBean]: the heroes of the last 20 terms drawn (the history seeded before the start included), newest first. */
fun Store.sizzlerPrizeRecord(call: Call): Reply {
    userByToken(call.token) ?: return tokenInvalid()
    val now = System.currentTimeMillis()
    return ok((games.currentTerm(now) downTo maxOf(1, games.currentTerm(now) - 20)).filter { games.stakeClosed(it, now) && (it >= games.firstTerm || it in games.drawn) }.map { term ->
        val h = heroOf(term)
        linkedMapOf("attr_attack" to h.attr_attack, "attr_magic" to h.attr_magic, "attr_num" to h.attr_num,
            "attr_sex" to h.attr_sex, "headimgurl" to url(h.img), "id" to h.id, "name" to h.name, "term" to term)
    })
}

// ---- diamonds for P-beans, P-beans for gifts

private fun Store.gameDh(u: User, items: List<ShopItem>) = linkedMapOf(
    "items" to items.map {
        linkedMapOf("img" to url(it.img), "desc" to it.desc, "key" to it.key, "value" to it.value, "name" to it.name, "id" to it.id, "price" to it.price)
    },
    "mizuan" to u.diamond.toString(),
    "pdou" to (games.pdou[u.id] ?: 0).toString()
)

/** GET /v1/account/zuan2p -> GameDhData: the rates (key diamonds for value P-beans) and my balances. */
fun Store.diamondToPList(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(gameDh(me, games.seed.p_rates))
}

/** POST /v1/account/zuan2p {key} -> GameDhData: key diamonds become P-beans; more than the balance is refused. */
fun Store.diamondToP(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val rate = games.seed.p_rates.firstOrNull { it.key.toString() == call.param("key") } ?: return fail("兑换项不存在")
    if (me.diamond < rate.key) return fail("钻石不足")
    me.diamond -= rate.key
    games.pdou[me.id] = (games.pdou[me.id] ?: 0) + rate.value
    return ok(gameDh(me, games.seed.p_rates))
}

/** GET /v1/account/p2pack -> GameDhData: the gifts P-beans buy (price in P-beans) and my balances. */
fun Store.pToPackList(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(gameDh(me, games.seed.p_gifts))
}

/** POST /v1/account/p2pack {id} -> GameDhData: the gift goes to the backpack; too few P-beans is refused. */
fun Store.pToPack(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val gift = games.seed.p_gifts.firstOrNull { it.id.toString() == call.param("id") } ?: return fail("礼物不存在")
    val have = games.pdou[me.id] ?: 0
    if (have < gift.price) return fail("P豆不足")
    games.pdou[me.id] = have - gift.price
    games.addToPack(me.id, gift.id, 1)
    return ok(gameDh(me, games.seed.p_gifts))
}
