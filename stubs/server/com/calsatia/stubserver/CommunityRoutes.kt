// Stand-in for the app's own backend (not available): the community (posts with authors, pictures,
// tags and links; comments; likes; the message-centre lists built from what other users did).
package com.calsatia.stubserver

/** A post. `image` holds upload keys (or seed/ keys), comma-separated; `tag_ids` the tags' ids. */
class Dynamic(
    var did: Int = 0,
    var uid: Int = 0,
    var content: String = "",
    var image: String = "",
    var audio: String = "",
    var audio_time: Int = 0,
    var tag_ids: List<Int> = emptyList(),
    var link: String = "",
    var ctime: Long = 0
)

/** A comment on post `did`; `pid` is the comment it answers (0 = on the post itself). */
class DynamicComment(
    var id: Int = 0,
    var did: Int = 0,
    var uid: Int = 0,
    var pid: Int = 0,
    var content: String = "",
    var ctime: Long = 0
)

class DynamicTag(var id: Int = 0, var name: String = "")

/** A like by `uid`: type 1 on post `tid`, type 2 on comment `tid`. */
class DynamicLike(var uid: Int = 0, var type: Int = 1, var tid: Int = 0, var ctime: Long = 0)

class CommunityState(seed: Seed) {
    val tags = seed.dynamic_tags
    val posts = ArrayList(seed.dynamics)
    val comments = ArrayList(seed.dynamic_comments)
    val likes = ArrayList(seed.dynamic_likes)
}

private const val PAGE_SIZE = 20

private fun now() = System.currentTimeMillis() / 1000

private fun Call.page() = maxOf(1, param("page").toIntOrNull() ?: 1)

private fun Call.pageSize() = (param("pageSize").toIntOrNull() ?: PAGE_SIZE).coerceIn(1, 100)

private fun <T> List<T>.page(call: Call) = drop((call.page() - 1) * call.pageSize()).take(call.pageSize())

private fun comBean(opt: String = "", uid: Int = 0) = linkedMapOf(
    "token" to "", "refresh" to 0, "opt" to opt, "uid" to uid,
    "is_microphone" to 0, "is_black" to 0, "is_sound" to 0, "is_speak" to 0
)

private fun Store.vip(uid: Int): Map<String, String> {
    val level = users[uid]?.vip ?: 0
    return linkedMapOf(
        "vip_bs" to if (level > 0) url("seed/vip_$level.png") else "",
        "vip_head" to if (level > 0) url("seed/vip_head_$level.png") else ""
    )
}

private fun Store.liked(uid: Int, type: Int, tid: Int) = community.likes.any { it.uid == uid && it.type == type && it.tid == tid }

private fun Store.likeCount(type: Int, tid: Int) = community.likes.count { it.type == type && it.tid == tid }

private fun Store.commentCount(did: Int) = community.comments.count { it.did == did }

/** A post as the feeds (CommunityBeanList), the detail (CommunityDetail) and push-comment (CommentBean) read it. */
private fun Store.postItem(p: Dynamic, me: User): Map<String, Any> {
    val author = users[p.uid]
    return linkedMapOf(
        "did" to p.did,
        "uid" to p.uid,
        "nickname" to (author?.nickname ?: ""),
        "avatar" to url(author?.headimgurl ?: ""),
        "content" to p.content,
        "image" to p.image.split(",").filter { it.isNotEmpty() }.joinToString(",") { url(it) },
        "audio" to url(p.audio),
        "audio_time" to p.audio_time,
        "like_num" to likeCount(1, p.did),
        "comment_num" to commentCount(p.did),
        "tagname" to p.tag_ids.mapNotNull { id -> community.tags.firstOrNull { it.id == id }?.name }.joinToString(","),
        "link" to p.link,
        "ctime" to p.ctime,
        "is_follow" to if (isFollowing(me.id, p.uid)) 1 else 0,
        "is_like" to if (liked(me.id, 1, p.did)) 1 else 0,
        "vip" to vip(p.uid)
    )
}

fun Store.postList(call: Call, me: User, posts: List<Dynamic>) =
    ok(linkedMapOf("page" to call.page(), "list" to posts.page(call).map { postItem(it, me) }))

/**
 * POST /v1/dynamic/index {type, page, pageSize} -> CommunityBeanData {page, list}. type 1 (最新):
 * all posts, newest first; 2 (推荐): by likes + comments, then newest; 3 (关注): the posts of the
 * users I follow, newest first.
 */
fun Store.dynamicIndex(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val newest = community.posts.sortedByDescending { it.ctime }
    val posts = when (call.param("type")) {
        "1" -> newest
        "2" -> newest.sortedByDescending { likeCount(1, it.did) + commentCount(it.did) }
        "3" -> newest.filter { isFollowing(me.id, it.uid) }
        else -> return fail("参数错误")
    }
    return postList(call, me, posts)
}

/** POST /v1/dynamic/detail-dynamic {did} -> {detail, comments} (comments oldest first). */
fun Store.dynamicDetail(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val post = community.posts.firstOrNull { it.did.toString() == call.param("did") } ?: return fail("动态不存在")
    val comments = community.comments.filter { it.did == post.did }.sortedBy { it.ctime }.map { c ->
        val author = users[c.uid]
        linkedMapOf(
            "id" to c.id,
            "uid" to c.uid,
            "pid" to c.pid,
            "to_uid" to (community.comments.firstOrNull { it.id == c.pid }?.uid ?: 0),
            "nickname" to (author?.nickname ?: ""),
            "avatar" to url(author?.headimgurl ?: ""),
            "content" to c.content,
            "ctime" to c.ctime,
            "like_num" to likeCount(2, c.id),
            "is_like" to if (liked(me.id, 2, c.id)) 1 else 0,
            "vip" to vip(c.uid)
        )
    }
    return ok(linkedMapOf("detail" to postItem(post, me), "comments" to comments))
}

/** POST /v1/dynamic/thumbs-up {type: 1 post / 2 comment, opt: 1 like / 0 unlike, tid} -> ComBean. */
fun Store.thumbsUp(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val type = call.param("type").toIntOrNull() ?: return fail("参数错误")
    val tid = call.param("tid").toIntOrNull() ?: return fail("参数错误")
    val exists = when (type) {
        1 -> community.posts.any { it.did == tid }
        2 -> community.comments.any { it.id == tid }
        else -> return fail("参数错误")
    }
    if (!exists) return fail(if (type == 1) "动态不存在" else "评论不存在")
    when (call.param("opt")) {
        "1" -> if (!liked(me.id, type, tid)) community.likes.add(DynamicLike(me.id, type, tid, now()))
        "0" -> community.likes.removeAll { it.uid == me.id && it.type == type && it.tid == tid }
        else -> return fail("参数错误")
    }
    return ok(comBean(call.param("opt"), me.id), if (call.param("opt") == "1") "点赞成功" else "已取消点赞")
}

/** POST /v1/dynamic/push-comment {content, pid, target, did} -> the post (CommentBean). */
fun Store.pushComment(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val post = community.posts.firstOrNull { it.did.toString() == call.param("did") } ?: return fail("动态不存在")
    val content = call.param("content")
    if (content.isEmpty()) return fail("评论内容不能为空")
    val pid = call.param("pid").toIntOrNull() ?: 0
    if (pid != 0 && community.comments.none { it.id == pid && it.did == post.did }) return fail("评论不存在")
    val id = (community.comments.maxOfOrNull { it.id } ?: 0) + 1
    community.comments.add(DynamicComment(id, post.did, me.id, pid, content, now()))
    return ok(postItem(post, me), "评论成功")
}

/** POST /v1/dynamic/edit-dynamic {page, pageSize} -> [DynamicTagBean {id, name}]. */
fun Store.dynamicTags(call: Call): Reply {
    userByToken(call.token) ?: return tokenInvalid()
    return ok(community.tags.page(call).map { linkedMapOf("id" to it.id, "name" to it.name) })
}

/**
 * POST /v1/dynamic/release-dynamic {content, image, audio, audio_time, tag_id, link} -> {result}.
 * image: upload keys, comma-separated, each one uploaded before (or a seed/ key); tag_id: tag ids,
 * comma-separated. A post needs text, a tag, a picture, a voice clip or a link.
 */
fun Store.releaseDynamic(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val keys = call.param("image").split(",").map { it.trim() }.filter { it.isNotEmpty() }
    if (keys.any { it !in files && !it.startsWith("seed/") }) return fail("图片未上传")
    val tagIds = call.param("tag_id").split(",").filter { it.isNotBlank() }.map { it.trim().toIntOrNull() ?: -1 }
    if (tagIds.any { id -> community.tags.none { it.id == id } }) return fail("标签不存在")
    val audio = call.param("audio")
    if (call.param("content").isEmpty() && tagIds.isEmpty() && keys.isEmpty() && audio.isEmpty() && call.param("link").isEmpty()) {
        return fail("请输入您要发表的内容")
    }
    val did = (community.posts.maxOfOrNull { it.did } ?: 0) + 1
    community.posts.add(Dynamic(did, me.id, call.param("content"), keys.joinToString(","), audio,
        call.param("audio_time").toIntOrNull() ?: 0, tagIds, call.param("link"), now()))
    return ok(linkedMapOf("result" to did.toString()), "发布成功")
}

/**
 * POST /v1/dynamic/about-list {type, page, pageSize} -> CommunityBeanData: my posts that other
 * users acted on, latest act first. type 1 (活动): liked or commented; 2 (点赞): liked;
 * 3 (评论): commented.
 */
fun Store.dynamicAboutList(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val type = call.param("type")
    if (type !in listOf("1", "2", "3")) return fail("参数错误")
    val lastAct = HashMap<Int, Long>()
    fun act(did: Int, time: Long) {
        if (community.posts.any { it.did == did && it.uid == me.id }) lastAct[did] = maxOf(lastAct[did] ?: 0, time)
    }
    if (type != "3") community.likes.filter { it.type == 1 && it.uid != me.id }.forEach { act(it.tid, it.ctime) }
    if (type != "2") community.comments.filter { it.uid != me.id }.forEach { act(it.did, it.ctime) }
    val posts = community.posts.filter { it.did in lastAct }.sortedByDescending { lastAct[it.did] }
    return postList(call, me, posts)
}

/**
 * POST /v1/dynamic/interact-list {page, pageSize} -> InteractListBean {page, list: [{type, own_id,
 * uid, nickname, vip}]}: what other users did to my posts and comments, newest first. type 1 liked
 * my post, 2 liked my comment, 3 answered my comment, 4 commented on my post; own_id is my post's
 * or comment's id.
 */
fun Store.interactList(call: Call): Reply {
    val me = userByToken(call.token) ?: return tokenInvalid()
    val acts = ArrayList<Pair<Long, Map<String, Any>>>()
    fun add(time: Long, type: Int, ownId: Int, uid: Int) {
        acts.add(time to linkedMapOf("type" to type, "own_id" to ownId, "uid" to uid,
            "nickname" to (users[uid]?.nickname ?: ""), "vip" to vip(uid)))
    }
    for (l in community.likes) {
        if (l.uid == me.id) continue
        if (l.type == 1 && community.posts.any { it.did == l.tid && it.uid == me.id }) add(l.ctime, 1, l.tid, l.uid)
        if (l.type == 2 && community.comments.any { it.id == l.tid && it.uid == me.id }) add(l.ctime, 2, l.tid, l.uid)
    }
    for (c in community.comments) {
        if (c.uid == me.id) continue
        val answered = community.comments.firstOrNull { it.id == c.pid }
        when {
            answered != null -> if (answered.uid == me.id) add(c.ctime, 3, answered.id, c.uid)
            community.posts.any { it.did == c.did && it.uid == me.id } -> add(c.ctime, 4, c.did, c.uid)
        }
    }
    return ok(linkedMapOf("page" to call.page(), "list" to acts.sortedByDescending { it.first }.map { it.second }.page(call)))
}
