// Stand-in for the app's own backend (not available): home tab data (room categories, room
// lists by category, banners).
package com.calsatia.stubserver

/** The app does not send a page size for room lists. */
private const val ROOM_PAGE_SIZE = 10
/** The first tab shows the top rooms as a 2-column grid. */
private const val MAX_TOPS = 4

/** GET /v1/room/category -> [HomeTagBean {key, name}]; key 0 is the 推荐 (all rooms) tab. */
fun Store.category(call: Call): Reply = ok(categories.map { linkedMapOf("key" to it.key, "name" to it.name) })

private fun Store.roomItem(r: Room): Map<String, Any> {
    val owner = users[r.room]
    return linkedMapOf(
        "room" to r.room,
        "uid" to r.room,
        "room_name" to r.room_name,
        "cover" to url(r.cover),
        "category" to r.category,
        "category_name" to (categories.firstOrNull { it.key == r.category }?.name ?: ""),
        "hot" to r.hot,
        "istop" to r.istop,
        "room_people" to r.people,
        "nickname" to (owner?.nickname ?: ""),
        "headimgurl" to url(owner?.headimgurl ?: ""),
        "sex" to (owner?.sex ?: 0)
    )
}

/**
 * POST /v1/room/room-list {category, page} -> HomePageBean {list, page, tops, total}.
 * Rooms are ordered by hot, 10 a page; page echoes the page served. Category 0 (推荐) covers all
 * rooms: its `tops` are the rooms marked istop (hottest first, at most 4), which its `list` then
 * leaves out. Other categories list their rooms and have no tops. total = rooms in `list` overall.
 */
fun Store.roomList(call: Call): Reply {
    val category = call.param("category").toIntOrNull() ?: return fail("参数错误")
    if (categories.none { it.key == category }) return fail("分类不存在")
    val page = maxOf(1, call.param("page").toIntOrNull() ?: 1)
    val byHot = rooms.values.sortedByDescending { it.hot }
    val tops = if (category == 0) byHot.filter { it.istop == 1 }.take(MAX_TOPS) else emptyList()
    val all = if (category == 0) byHot - tops.toSet() else byHot.filter { it.category == category }
    val slice = all.drop((page - 1) * ROOM_PAGE_SIZE).take(ROOM_PAGE_SIZE)
    return ok(linkedMapOf(
        "list" to slice.map { roomItem(it) },
        "page" to page,
        "tops" to tops.map { roomItem(it) },
        "total" to all.size
    ))
}

/**
 * POST /v1/dynamic/banner {page, pageSize, posid} -> {page, list: [Banners]} (module_home
 * BannerBean2 and module_community BannerBean). posid 1 = home, 2 = community. Only banners
 * running now (start_time <= now, end_time 0 or later than now), newest first. A jump URL is a path on
 * this server.
 */
fun Store.banner(call: Call): Reply {
    val posid = call.param("posid").toIntOrNull() ?: return fail("参数错误")
    val page = maxOf(1, call.param("page").toIntOrNull() ?: 1)
    val size = (call.param("pageSize").toIntOrNull() ?: 20).coerceIn(1, 100)
    val now = System.currentTimeMillis() / 1000
    val running = banners.filter { it.posid == posid && it.start_time <= now && (it.end_time == 0L || it.end_time > now) }
        .sortedByDescending { it.ctime }
    val list = running.drop((page - 1) * size).take(size).map {
        linkedMapOf(
            "id" to it.id,
            "jump_type" to it.jump_type,
            "posid" to it.posid,
            "tid" to 0,
            "title" to it.title,
            "image" to url(it.image),
            "jumpurl" to (if (it.jumpurl.isEmpty()) "" else baseUrl + it.jumpurl),
            "data" to linkedMapOf(
                "id" to it.id, "name" to it.title, "catid" to 0, "catname" to "", "catcolor" to "",
                "catthumb" to "", "catthumbnail" to "", "describe" to "", "thumb" to url(it.image),
                "type" to it.jump_type, "token_url" to "", "ctime" to it.ctime, "utime" to it.ctime
            ),
            "extension" to "",
            "start_time" to it.start_time,
            "end_time" to it.end_time,
            "ctime" to it.ctime
        )
    }
    return ok(linkedMapOf("page" to page, "list" to list))
}
