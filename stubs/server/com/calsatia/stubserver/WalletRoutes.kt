// Stand-in for the app's own backend (not available): the wallet (gift records, diamonds and their
// history, recharge orders, black diamonds, the bound Alipay account, exchange and withdrawal), with its
// own state seeded from data.json's wallet_* keys. Diamonds are User.diamond. No payment service exists
// here: an order is created unpaid and nothing marks it paid.
package com.calsatia.stubserver

import com.google.gson.Gson
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/** A change of a user's diamonds; [other] is who gave or received them (the user himself otherwise). */
class WalletDiamondLog(var uid: Int = 0, var other: Int = 0, var value: Int = 0, var is_give: Int = 0, var ctime: Long = 0)

class WalletPackage(var id: Int = 0, var value: Int = 0, var money: Int = 0)

class WalletBalance(var uid: Int = 0, var money: String = "0")

class WalletExchange(var uid: Int = 0, var money: String = "", var diamond: Int = 0, var ctime: Long = 0)

class WalletWithdrawal(var uid: Int = 0, var money: String = "", var status: String = "审核中", var ctime: Long = 0)

class WalletAccount(var uid: Int = 0, var username: String = "", var account: String = "")

class WalletOrder(val trade_no: String, val uid: Int, val pack: WalletPackage, val channel: String, var paid: Boolean = false)

class WalletSeed(
    var wallet_diamond_logs: List<WalletDiamondLog> = emptyList(),
    var wallet_packages: List<WalletPackage> = emptyList(),
    var wallet_black_diamonds: List<WalletBalance> = emptyList(),
    var wallet_exchanges: List<WalletExchange> = emptyList(),
    var wallet_withdrawals: List<WalletWithdrawal> = emptyList()
)

/** Black diamonds to diamonds: 1 black diamond gives this many diamonds. */
const val DIAMONDS_PER_BLACK_DIAMOND = 10

class WalletState(dataFile: File) {
    private val seed = Gson().fromJson(dataFile.readText(Charsets.UTF_8), WalletSeed::class.java)
    val diamondLogs = ArrayList(seed.wallet_diamond_logs)
    val packages = seed.wallet_packages
    /** uid -> black diamonds, two decimals */
    val blackDiamonds = HashMap<Int, BigDecimal>().apply { seed.wallet_black_diamonds.forEach { put(it.uid, BigDecimal(it.money).setScale(2)) } }
    val exchanges = ArrayList(seed.wallet_exchanges)
    val withdrawals = ArrayList(seed.wallet_withdrawals)
    val accounts = HashMap<Int, WalletAccount>()
    val orders = LinkedHashMap<String, WalletOrder>()
}

private fun time(seconds: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(seconds * 1000))

private fun nowSeconds() = System.currentTimeMillis() / 1000

private fun <T> Call.pageOf(all: List<T>): Pair<Int, List<T>> {
    val page = maxOf(1, param("page").toIntOrNull() ?: 1)
    val size = (param("pageSize").toIntOrNull() ?: 20).coerceIn(1, 100)
    return page to all.drop((page - 1) * size).take(size)
}

private fun Store.blackDiamonds(uid: Int) = wallet.blackDiamonds[uid] ?: BigDecimal.ZERO.setScale(2)

/** Diamonds in or out of a user's balance, with the history line the wallet shows. */
fun Store.changeDiamonds(user: User, value: Int, other: Int = user.id, isGive: Int = 0) {
    user.diamond += value
    wallet.diamondLogs.add(WalletDiamondLog(user.id, other, value, isGive, nowSeconds()))
}

private fun Store.vipOf(u: User?) = linkedMapOf(
    "vip_bs" to if ((u?.vip ?: 0) > 0) url("seed/vip_${u!!.vip}.png") else "",
    "vip_head" to (u?.let { headWearUrl(it.id) } ?: "")
)

/** A positive amount of black diamonds with at most two decimals, or null. */
private fun amount(text: String): BigDecimal? = text.toBigDecimalOrNull()
    ?.takeIf { it.signum() > 0 && it.scale() <= 2 }?.setScale(2)

/** POST /v1/user/gift-record {inout: in|out, type: 1 diamond gifts | 2 backpack gifts, page, pageSize}. */
fun Store.giftRecord(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val inout = call.param("inout")
    val type = call.param("type").toIntOrNull()
    if (inout !in setOf("in", "out") || type !in setOf(1, 2)) return fail("参数错误")
    val all = mine.giftRecords.filter { it.type == type && (if (inout == "in") it.to else it.from) == me.id }.sortedByDescending { it.ctime }
    val (page, slice) = call.pageOf(all)
    return ok(linkedMapOf("page" to page, "total" to all.size, "list" to slice.mapNotNull { r ->
        val g = giftOf(r.gift) ?: return@mapNotNull null
        val other = users[if (inout == "in") r.from else r.to]
        linkedMapOf("id" to g.id, "price" to g.price, "giftnum" to r.num, "uid" to (other?.id ?: 0), "name" to g.name,
            "img" to url(g.img), "imgeffect" to "", "nickname" to (other?.nickname ?: ""), "inout" to inout, "ctime" to time(r.ctime))
    }))
}

/** POST /v1/account/my-diamond {page, pageSize}: the balance and its history, newest first. */
fun Store.myDiamond(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val all = wallet.diamondLogs.filter { it.uid == me.id }.sortedByDescending { it.ctime }
    val (page, slice) = call.pageOf(all)
    return ok(linkedMapOf("value" to me.diamond.toString(), "page" to page, "total" to all.size, "list" to slice.map {
        val other = users[it.other] ?: me
        linkedMapOf("uid" to other.id, "is_give" to it.is_give, "value" to (if (it.value > 0) "+" else "") + it.value,
            "ctime" to time(it.ctime), "nickname" to other.nickname, "headimgurl" to url(other.headimgurl),
            "vip" to vipOf(other), "bright_num" to other.bright_num)
    }))
}

/** POST /v1/pay/recharge: the packages, the pay channels and my balance. */
fun Store.recharge(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(linkedMapOf(
        "banner" to url("seed/recharge_banner.png"),
        "value" to me.diamond.toString(),
        "item" to wallet.packages.map { linkedMapOf("id" to it.id, "value" to it.value, "money" to it.money) },
        "paychannel" to listOf(
            linkedMapOf("name" to "微信支付", "channel" to "wxpay.app", "logo" to ""),
            linkedMapOf("name" to "支付宝支付", "channel" to "alipay.app", "logo" to "")
        )
    ))
}

/** POST /v1/pay/do-recharge {id, paychannel}: an unpaid order for the package, with what the channel's SDK
 * is handed (WeChat's PayReq fields, or Alipay's order string). Diamonds come only when it is paid, and no
 * payment service exists here to say so. */
fun Store.doRecharge(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val pack = wallet.packages.firstOrNull { it.id == call.param("id").toIntOrNull() } ?: return fail("充值选项不存在")
    val channel = call.param("paychannel")
    if (channel != "wxpay.app" && channel != "alipay.app") return fail("请选择支付方式")
    val tradeNo = "R" + System.currentTimeMillis() + (1000..9999).random()
    wallet.orders[tradeNo] = WalletOrder(tradeNo, me.id, pack, channel)
    val nonce = UUID.randomUUID().toString().replace("-", "").take(16)
    val payStr = if (channel == "alipay.app") "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=$tradeNo" +
        "&total_amount=${pack.money}.00&subject=${pack.value}钻石&timestamp=${time(nowSeconds())}" else ""
    return ok(linkedMapOf(
        "payStr" to payStr,
        "appid" to if (channel == "wxpay.app") "wx-stand-in" else "",
        "noncestr" to nonce, "package" to "Sign=WXPay", "partnerid" to "stand-in", "prepayid" to "wx$tradeNo",
        "sign" to nonce.reversed(), "timestamp" to nowSeconds().toString(),
        "amount" to "${pack.money}", "trade_no" to tradeNo
    ))
}

/** POST /v1/account/my-money: black diamonds and the withdrawal account (username "" = none bound). */
fun Store.myMoney(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val acc = wallet.accounts[me.id]
    return ok(linkedMapOf(
        "value" to blackDiamonds(me.id).toPlainString(),
        "account" to listOf(linkedMapOf("channel" to "alipay", "name" to "支付宝",
            "accountAnd" to linkedMapOf("username" to (acc?.username ?: ""), "account" to (acc?.account ?: ""))))
    ))
}

/** POST /v1/account/bind-account {channel: alipay, username, account}. */
fun Store.bindAccount(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    if (call.param("channel") != "alipay") return fail("不支持的提现方式")
    if (call.param("username").isEmpty() || call.param("account").isEmpty()) return fail("请填写支付宝姓名和账号")
    wallet.accounts[me.id] = WalletAccount(me.id, call.param("username"), call.param("account"))
    return ok(linkedMapOf<String, Any>(), "绑定成功")
}

/** POST /v1/account/exchange-value {money}: the diamonds that many black diamonds give. */
fun Store.exchangeValue(call: Call): Reply {
    userByToken(call.token) ?: return tokenInvalid()
    val money = call.param("money").toBigDecimalOrNull()?.takeIf { it.signum() >= 0 } ?: BigDecimal.ZERO
    val diamonds = money.multiply(BigDecimal(DIAMONDS_PER_BLACK_DIAMOND)).setScale(0, RoundingMode.DOWN)
    return ok(linkedMapOf("diamond" to diamonds.toPlainString(), "give" to "0"))
}

/** POST /v1/account/exchange {money}: black diamonds into diamonds, within the balance. */
fun Store.exchange(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val money = amount(call.param("money")) ?: return fail("请输入正确的兑换数量")
    if (money > blackDiamonds(me.id)) return fail("黑钻余额不足")
    val diamonds = money.multiply(BigDecimal(DIAMONDS_PER_BLACK_DIAMOND)).toInt()
    if (diamonds < 1) return fail("兑换数量太少")
    wallet.blackDiamonds[me.id] = blackDiamonds(me.id) - money
    changeDiamonds(me, diamonds)
    wallet.exchanges.add(WalletExchange(me.id, money.toPlainString(), diamonds, nowSeconds()))
    return ok(linkedMapOf<String, Any>(), "兑换成功")
}

/** POST /v1/account/exchange-record {page, pageSize}: my exchanges, newest first. */
fun Store.exchangeRecord(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val all = wallet.exchanges.filter { it.uid == me.id }.sortedByDescending { it.ctime }
    val (page, slice) = call.pageOf(all)
    return ok(linkedMapOf("page" to page, "total" to all.size, "list" to slice.map {
        linkedMapOf("uid" to it.uid, "ctime" to time(it.ctime), "money" to "-" + it.money, "title" to "兑换${it.diamond}钻石")
    }))
}

/** POST /v1/account/withdraw {channel, money}: to the bound Alipay account, within the balance; pending review. */
fun Store.withdraw(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    if (call.param("channel") != "alipay") return fail("不支持的提现方式")
    if (wallet.accounts[me.id] == null) return fail("请先绑定支付宝")
    val money = amount(call.param("money")) ?: return fail("请输入正确的提现金额")
    if (money > blackDiamonds(me.id)) return fail("黑钻余额不足")
    wallet.blackDiamonds[me.id] = blackDiamonds(me.id) - money
    wallet.withdrawals.add(WalletWithdrawal(me.id, money.toPlainString(), "审核中", nowSeconds()))
    return ok(linkedMapOf<String, Any>(), "申请成功")
}

/** POST /v1/account/withdraw-record {page, pageSize}: my withdrawals, newest first. */
fun Store.withdrawRecord(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val all = wallet.withdrawals.filter { it.uid == me.id }.sortedByDescending { it.ctime }
    val (page, slice) = call.pageOf(all)
    return ok(linkedMapOf("page" to page, "total" to all.size, "list" to slice.map {
        linkedMapOf("uid" to it.uid, "status" to it.status, "ctime" to time(it.ctime), "money" to it.money)
    }))
}
