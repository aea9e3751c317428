// Stand-in for the app's own backend (not available): version check, SMS codes, login,
// registration, password reset, follows, user search and the caller's own profile.
package com.calsatia.stubserver

import kotlin.random.Random

private const val SMS_VALID_MILLIS = 5 * 60 * 1000L
private val MOBILE = Regex("1\\d{10}")
private val VERSION = Regex("\\d+(\\.\\d+)*")

/** Numeric dotted comparison: "1.2" == "1.2.0" < "1.10". */
fun compareVersions(a: String, b: String): Int {
    val x = a.split('.').map { it.toInt() }
    val y = b.split('.').map { it.toInt() }
    for (i in 0 until maxOf(x.size, y.size)) {
        val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
        if (d != 0) return d
    }
    return 0
}

/**
 * POST /v1/version/update {client, version} -> UpDateBean {down, desc}.
 * Rule: data.json "version.min" is the oldest release still allowed. down = 1 (the app must
 * update; the splash then never moves on) only when the sent version is older than min. A version
 * at or above min gets down = 0, and desc names the newest release when the sent one is older.
 */
fun Store.versionUpdate(call: Call): Reply {
    val sent = call.param("version")
    if (!VERSION.matches(sent)) return fail("版本号格式错误")
    val down = if (compareVersions(sent, version.min) < 0) 1 else 0
    val desc = if (compareVersions(sent, version.newest) < 0) "发现新版本 ${version.newest}\n${version.desc}" else "已是最新版本"
    return ok(linkedMapOf("down" to down, "desc" to desc))
}

private fun emptyComBean(token: String = "", opt: String = "", uid: Int = 0) = linkedMapOf(
    "token" to token, "refresh" to 0, "opt" to opt, "uid" to uid,
    "is_microphone" to 0, "is_black" to 0, "is_sound" to 0, "is_speak" to 0
)

/** POST /v1/user/send-sms {mobile}: a 6-digit code, valid 5 minutes; a new code replaces the old one. */
fun Store.sendSms(call: Call): Reply {
    val mobile = call.param("mobile")
    if (!MOBILE.matches(mobile)) return fail("请输入正确的11位手机号")
    val code = String.format("%06d", Random.nextInt(1_000_000))
    smsCodes[mobile] = SmsCode(code, System.currentTimeMillis() + SMS_VALID_MILLIS)
    smsLog.add(mobile to code)
    println("[sms] $mobile $code")
    return ok(emptyComBean(), "验证码已发送")
}

/** Null when the code is the one sent to this mobile and still valid, else the reason. */
private fun Store.checkSms(mobile: String, code: String): String? {
    if (code.isEmpty()) return "验证码不能为空"
    val sms = smsCodes[mobile] ?: return "请先获取验证码"
    if (System.currentTimeMillis() > sms.expiresAt) {
        smsCodes.remove(mobile)
        return "验证码已过期，请重新获取"
    }
    return if (code == sms.code) null else "验证码错误"
}

/** LoginBean; a new login token replaces the user's previous one. welcome_room only for new users. */
private fun Store.loginBean(u: User, welcomeRoom: Int = 0) = linkedMapOf(
    "uid" to u.id,
    "mobile" to u.mobile,
    "nickname" to u.nickname,
    "headimgurl" to url(u.headimgurl),
    "token" to issueToken(u),
    "rc_token" to rcToken(u),
    "welcome_room" to welcomeRoom
)

private fun blocked(u: User) = if (u.status != 1) fail("账号已被封禁") else null

/** POST v1/user/sms-login {mobile, code}. The app registers through its own register screens
 * (avatar, nickname, sex are required there), so an unknown mobile is refused, not created. */
fun Store.smsLogin(call: Call): Reply {
    val mobile = call.param("mobile")
    if (!MOBILE.matches(mobile)) return fail("请输入正确的11位手机号")
    checkSms(mobile, call.param("code"))?.let { return fail(it) }
    val user = userByMobile(mobile) ?: return fail("该手机号未注册，请先注册")
    blocked(user)?.let { return it }
    smsCodes.remove(mobile)
    return ok(loginBean(user), "登录成功")
}

/** POST /v1/user/login {mobile, password}. */
fun Store.pwdLogin(call: Call): Reply {
    val mobile = call.param("mobile")
    if (!MOBILE.matches(mobile)) return fail("请输入正确的11位手机号")
    val user = userByMobile(mobile) ?: return fail("该手机号未注册，请先注册")
    if (call.param("password").isEmpty()) return fail("密码不能为空")
    if (user.password != call.param("password")) return fail("密码错误")
    blocked(user)?.let { return it }
    return ok(loginBean(user), "登录成功")
}

private fun checkNewPassword(call: Call): String? = when {
    call.param("password").length < 6 -> "密码必须大于等于6位"
    call.param("password") != call.param("password2") -> "两次输入的密码不一致"
    else -> null
}

/** POST /v1/user/reg {mobile, code, password, password2, headimgurl, nickname, sex, birthday,
 * constellation, city, channel, system}: creates the user with the next free id, logs it in. */
fun Store.register(call: Call): Reply {
    val mobile = call.param("mobile")
    if (!MOBILE.matches(mobile)) return fail("请输入正确的11位手机号")
    checkSms(mobile, call.param("code"))?.let { return fail(it) }
    checkNewPassword(call)?.let { return fail(it) }
    if (userByMobile(mobile) != null) return fail("该手机号已注册")
    if (call.param("headimgurl").isEmpty()) return fail("请选择头像上传")
    if (call.param("nickname").isEmpty()) return fail("昵称不能为空")
    val sex = call.param("sex").toIntOrNull()
    if (sex != 1 && sex != 2) return fail("请选择性别")
    val user = User(
        id = (users.keys.maxOrNull() ?: 100000) + 1,
        mobile = mobile,
        password = call.param("password"),
        nickname = call.param("nickname"),
        headimgurl = call.param("headimgurl"),
        sex = sex,
        birthday = call.param("birthday"),
        constellation = call.param("constellation"),
        city = call.param("city"),
        channel = call.param("channel"),
        system = call.param("system"),
        ctime = System.currentTimeMillis() / 1000
    )
    users[user.id] = user
    smsCodes.remove(mobile)
    return ok(loginBean(user, welcomeRoom), "注册成功")
}

/** POST v1/user/forget-password {mobile, code, password, password2}: sets the new password and
 * ends the user's current login (its token answers 20001 from then on). */
fun Store.forgetPassword(call: Call): Reply {
    val mobile = call.param("mobile")
    if (!MOBILE.matches(mobile)) return fail("请输入正确的11位手机号")
    checkSms(mobile, call.param("code"))?.let { return fail(it) }
    checkNewPassword(call)?.let { return fail(it) }
    val user = userByMobile(mobile) ?: return fail("该手机号未注册，请先注册")
    user.password = call.param("password")
    tokens.values.removeAll { it == user.id }
    smsCodes.remove(mobile)
    return ok(emptyComBean(), "密码修改成功，请重新登录")
}

/** POST /v1/user/follow {opt: add|remove, uid} for the caller (token). */
fun Store.follow(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val other = call.param("uid").toIntOrNull()?.let { users[it] } ?: return fail("用户不存在")
    if (other.id == me.id) return fail("不能关注自己")
    val pair = me.id to other.id
    return when (call.param("opt")) {
        "add" -> if (follows.add(pair)) ok(emptyComBean(opt = "add", uid = other.id), "关注成功") else fail("已关注该用户")
        "remove" -> if (follows.remove(pair)) ok(emptyComBean(opt = "remove", uid = other.id), "已取消关注") else fail("尚未关注该用户")
        else -> fail("参数错误")
    }
}

/** POST /v1/util/search {keyword} -> SearchBean {user: [SearchUser]}: users whose id or 靓号
 * equals the keyword or whose nickname contains it, with the caller's follow state. */
fun Store.search(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val kw = call.param("keyword")
    if (kw.isEmpty()) return fail("请输入搜索内容")
    val found = users.values.filter {
        it.id.toString() == kw || (it.bright_num.isNotEmpty() && it.bright_num == kw) || it.nickname.contains(kw)
    }
    return ok(linkedMapOf("user" to found.map {
        linkedMapOf(
            "id" to it.id,
            "bright_num" to it.bright_num,
            "nickname" to it.nickname,
            "headimgurl" to url(it.headimgurl),
            "sex" to it.sex,
            "is_follow" to if (isFollowing(me.id, it.id)) 1 else 0
        )
    }))
}

/** The fields MyUserInfoBean and MineBean.user share. */
private fun Store.profile(u: User, token: String) = linkedMapOf<String, Any>(
    "uid" to u.id,
    "mobile" to u.mobile,
    "nickname" to u.nickname,
    "headimgurl" to url(u.headimgurl),
    "bright_num" to u.bright_num,
    "is_give" to u.is_give,
    "status" to u.status,
    "idcard" to u.idcard,
    "sex" to u.sex,
    "country" to "中国",
    "province" to u.city.substringBefore('-'),
    "city" to u.city,
    "birthday" to u.birthday,
    "constellation" to u.constellation,
    "rc_token" to rcToken(u),
    "token" to token,
    "diamond" to u.diamond.toString()
)

/** POST /v1/user/my -> MineBean: counts from the store; a level every 1000 exp. */
fun Store.mine(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val user = profile(me, call.token).apply {
        put("is_sign", 0)
        put("vip_bs", if (me.vip > 0) url("seed/vip_${me.vip}.png") else "")
        put("vip_head", headWearUrl(me.id))
    }
    return ok(linkedMapOf(
        "follow" to follows.count { it.first == me.id },
        "fans" to follows.count { it.second == me.id },
        "collect" to roomCollects.count { it.first == me.id },
        "cur_exp" to me.exp,
        "next_exp" to (me.exp / 1000 + 1) * 1000,
        "user" to user
    ))
}

/** POST /v1/user/info -> MyUserInfoBean of the caller. */
fun Store.myInfo(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    return ok(profile(me, call.token))
}
