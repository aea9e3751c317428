// Stand-in for the app's own backend (not available): what the chat screen asks for - another user's
// profile and giving diamonds to the chat partner.
package com.calsatia.stubserver

/** POST /v1/user/other {uid} -> UserInfoBean of that user: the public part of the profile. */
fun Store.otherUser(call: Call): Reply {
    userByToken(call.token) ?: return tokenInvalid()
    val u = call.param("uid").toIntOrNull()?.let { users[it] } ?: return fail("用户不存在")
    return ok(linkedMapOf(
        "id" to u.id,
        "uid" to u.id,
        "nickname" to u.nickname,
        "headimgurl" to url(u.headimgurl),
        "sex" to u.sex,
        "birthday" to u.birthday,
        "constellation" to u.constellation,
        "country" to "中国",
        "province" to u.city.substringBefore('-'),
        "city" to u.city,
        "bright_num" to u.bright_num,
        "vip" to u.vip,
        "is_idcard" to if (u.idcard.isEmpty()) 0 else 1,
        "fans_num" to follows.count { it.second == u.id },
        "follows_num" to follows.count { it.first == u.id },
        "status" to u.status
    ))
}

/**
 * POST /v1/account/give-diamond {password, uid, value}: the caller gives `value` diamonds to user `uid`.
 * Rules: giving must be allowed for the caller (is_give), the amount a positive whole number, the trade
 * password (set with /v1/account/set-pay-password) set and matching, the amount within the balance.
 */
fun Store.giveDiamond(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val other = call.param("uid").toIntOrNull()?.let { users[it] } ?: return fail("用户不存在")
    if (other.id == me.id) return fail("不能给自己赠送钻石")
    if (me.is_give == 0) return fail("暂未开通赠送功能")
    val value = call.param("value").toIntOrNull()
    if (value == null || value <= 0) return fail("请输入正确的赠送数量")
    if (me.pay_password.isEmpty()) return fail("请先设置交易密码")
    if (call.param("password") != me.pay_password) return fail("交易密码错误")
    if (value > me.diamond) return fail("钻石余额不足")
    changeDiamonds(me, -value, other.id, isGive = 1)
    changeDiamonds(other, value, me.id, isGive = 1)
    return ok(linkedMapOf("uid" to other.id), "赠送成功")
}
