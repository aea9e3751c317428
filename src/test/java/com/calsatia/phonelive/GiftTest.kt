/*
 * Robolectric tests that enter a room from the home list, open the gift panel, choose receivers
 * and a gift, send it, and check the diamonds, the charm, the chat, the toasts, the barrage and
 * the server's records. Other users are separate HTTP and socket clients made with other(), while
 * api() posts with the app's own stored token. The panel is found as the latest popup window that
 * contains the send button. One test changes the StubServer's private store by reflection so that
 * an effect file cannot be found.
 */
package com.calsatia.phonelive

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.ui.activity.RoomActivity
import com.calsatia.phonelive.ui.view.DialogKj
import com.calsatia.stubserver.StubServer
import com.calsatia.stubserver.settingsPort
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanterel.common_base.utils.SpUtils
import com.opensource.svgaplayer.SVGAImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Gifts in a room: the panel (DialogKj), sending to the owner and the seats, the backpack, the effects. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class GiftTest : RoomDriver() {

    /**
     * Fails the test unless the condition comes true within idleUntil's default wait.
     */
    private fun await(done: () -> Boolean) = assertTrue(idleUntil(done = done))

    /** The panel is one object for the app's life: a room closed under it leaves its page behind. */
    @Before
    fun giftPage() {
        // Resets the static page flag before each test, so a backpack page left by an earlier test
        // does not carry over.
        DialogKj.isPack = "0"
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the gift button and returns the panel's content. */
    private fun openPanel(room: RoomActivity): View {
        // The gift button opens the panel as a popup window.
        room.findViewById<View>(R.id.room_bottom_iv_gift).performClick()
        return shownPanel()
    }

    /** The panel's content once it shows. */
    private fun shownPanel(): View {
        var panel: View? = null
        // The found content is kept in panel, and takeIf skips any popup that has no send button.
        await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView
            ?.takeIf { it.findViewById<View>(R.id.pop_room_tv_gift_send) != null }?.also { panel = it } != null }
        // A short idle lets the panel's lists lay out before they are read.
        idleUntil(300) { false }
        return panel!!
    }

    /** Taps the gift (or tab) shown with [text] in the panel. */
    private fun tap(panel: View, text: String) {
        // A depth-first search in child order that matches only shown TextViews.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // When nothing matches, the error lists every text in the panel.
        var v = find(panel) ?: error("no \"$text\" in the panel: ${texts(panel)}")
        // The label itself is often not clickable, so the search climbs to the nearest ancestor
        // that has a click listener.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        idleUntil(300) { false }
    }

    /**
     * Index 0 of the receiver row is the owner, and later indexes are the seated users.
     */
    private fun receiver(panel: View, i: Int) = panel.findViewById<RecyclerView>(R.id.pop_room_rv_user_mai).getChildAt(i).performClick()

    private fun send(panel: View) = panel.findViewById<View>(R.id.pop_room_tv_gift_send).performClick()

    /** A request as the app's logged-in user makes it. */
    private fun api(path: String, vararg params: Pair<String, Any>): JsonObject {
        // A POST to the stub server's base_url port that carries the token the app stored, so it
        // acts as the logged-in user.
        val c = URL("http://127.0.0.1:${settingsPort("base_url")}$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("token", SpUtils.getInstance().getString("token"))
        // Every parameter value is turned into a string inside one JSON object.
        c.outputStream.use { it.write(Gson().toJson(params.associate { it.first to it.second.toString() }).toByteArray()) }
        // For an error status, HttpURLConnection throws when the response is read.
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /** The chat shows [from]'s gift line to [to]. */
    private fun gave(room: RoomActivity, from: String, to: String) =
        chat(room).zipWithNext().any { (a, b) -> a == from && b.startsWith("送给") && b.endsWith(to) }

    /**
     * The owner's charm label parsed as an Int; a non-numeric label throws.
     */
    private fun ownerCharm(room: RoomActivity) = room.findViewById<TextView>(R.id.room_owner_tv_ml).text.toString().toInt()

    @Test
    fun aGiftToTheOwnerTakesMyDiamondsAddsHisCharmShowsInTheChatAndInHisGiftRecords() {
        val room = enterFromList("深夜派对厅")
        val charm = ownerCharm(room)
        val panel = openPanel(room)
        // The seeded balance is 1000.
        assertEquals("1000", panel.text(R.id.pop_room_tv_my_zs))
        assertTrue(texts(panel).containsAll(listOf("玫瑰", "棒棒糖", "跑车", "城堡")))
        receiver(panel, 0)   // the owner
        tap(panel, "棒棒糖")
        send(panel)
        // This gift costs 10, so 1000 becomes 990, and the owner's charm rises by the same 10.
        await { panel.text(R.id.pop_room_tv_my_zs) == "990" }
        await { gave(room, "测试用户", "甜心小雨") }
        // The chat shows the gift count as its own line.
        assertTrue(chat(room).contains("X1"))
        await { ownerCharm(room) == charm + 10 }

        // The owner's received records are fetched by logging in as the owner from another client.
        val records = other("13800000002").post("/v1/user/gift-record", "inout" to "in", "type" to 1)
            .getAsJsonObject("data").getAsJsonArray("list").map { it.asJsonObject }
        assertTrue(records.any { it["name"].asString == "棒棒糖" && it["nickname"].asString == "测试用户" })
    }

    @Test
    fun moreThanMyBalanceIsRefusedWithTheServersMessage() {
        val room = enterFromList("深夜派对厅")
        val panel = openPanel(room)
        receiver(panel, 0)
        tap(panel, "城堡")   // 1314 > 1000
        send(panel)
        await { ShadowToast.getTextOfLatestToast() == "钻石不足，请先充值" }
        // After the refusal the balance is unchanged and no gift line appears in the chat.
        assertEquals("1000", panel.text(R.id.pop_room_tv_my_zs))
        assertFalse(chat(room).any { it.contains("送给") })
    }

    @Test
    fun oneReceiverGetsHisLineAndAllMicsGetTheGiftEachWithOneToast() {
        val aJie = other("13800000003")
        // The other user takes seat 0 before the app enters, so the seat list already shows him.
        aJie.enter(100002, seat = 0)
        val room = enterFromList("深夜派对厅")
        await { seatName(room, 0) == "阿杰" }
        val charm = ownerCharm(room)
        var panel = openPanel(room)
        receiver(panel, 1)   // 阿杰 alone
        tap(panel, "玫瑰")
        send(panel)
        await { gave(room, "测试用户", "阿杰") }
        // Sending to one receiver shows no toast and leaves the panel open.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(panel.isShown)

        panel.findViewById<View>(R.id.pop_room_rl_all_mai).performClick()   // the owner and 阿杰
        send(panel)
        await { ShadowToast.getTextOfLatestToast() == "赠送成功~" }
        // This gift costs 1: the owner gains 1, and the seated user's charm goes from the first
        // gift's 1 to 2.
        await { ownerCharm(room) == charm + 1 && seat(room, 0).text(R.id.room_item_tv_ml) == "2" }
        // There are three count lines: one from the single send and two from the all-mics send.
        assertEquals(3, chat(room).count { it == "X1" })
        // each of the two lines names its own receiver
        assertEquals(1, chat(room).count { it.startsWith("送给") && it.endsWith("甜心小雨") })
        assertEquals(2, chat(room).count { it.startsWith("送给") && it.endsWith("阿杰") })
        // 1000 − 1 − 2 = 997.
        await { panel.text(R.id.pop_room_tv_my_zs) == "997" }
    }

    @Test
    fun aUserCardsGiftButtonOpensThePanelWithThatUserChosen() {
        other("13800000003").enter(100002, seat = 0)
        val room = enterFromList("深夜派对厅")
        await { seatName(room, 0) == "阿杰" }
        // Tapping the seat opens the user card, and the test waits up to two seconds for its gift
        // button.
        seat(room, 0).performClick()
        idleUntil(2_000) { room.findViewById<View>(R.id.pop_room_tv_send_gift)?.isShown == true }
        room.findViewById<View>(R.id.pop_room_tv_send_gift).performClick()
        val panel = shownPanel()
        tap(panel, "玫瑰")   // no receiver chosen in the panel
        send(panel)
        await { gave(room, "测试用户", "阿杰") }
    }

    @Test
    fun theBackpackGivesOneAndThenAllOfItAndIsEmpty() {
        val room = enterFromList("深夜派对厅")
        // The api call posts as the app's logged-in user and is expected to return code 200.
        assertEquals(200, api("/v1/vip/receive-gift-bag", "id" to 1)["code"].asInt)   // 10 玫瑰 into the backpack
        val charm = ownerCharm(room)
        val panel = openPanel(room)
        // Switches the panel to the backpack tab.
        tap(panel, "背包")
        assertTrue(texts(panel).containsAll(listOf("玫瑰", "x10", "全部")))
        receiver(panel, 0)
        tap(panel, "玫瑰")
        send(panel)
        // Sending one from the backpack takes its count from x10 to x9.
        await { texts(panel).contains("x9") }

        // This sends the remaining 9: the backpack empties, and the owner gains 1 + 9 = 10 charm
        // in all.
        tap(panel, "全部")
        await { ShadowToast.getTextOfLatestToast() == "背包已空~" }
        await { ownerCharm(room) == charm + 10 }
        assertTrue(chat(room).contains("X9"))   // the whole backpack's count, not the panel's x1
        val records = other("13800000002").post("/v1/user/gift-record", "inout" to "in", "type" to 2)
            .getAsJsonObject("data").getAsJsonArray("list").map { it.asJsonObject["giftnum"].asInt }
        // The two records hold 1 and 9 gifts; they are sorted because their order is not checked.
        assertEquals(listOf(1, 9), records.sorted())
    }

    @Test
    fun aPlayedGiftComesBackThroughTheSocketAsTheRoomsBarrage() {
        val room = enterFromList("深夜派对厅")
        // The listener is set before the send, so the line is caught as it is added.
        val barrage = barrage(room)
        val panel = openPanel(room)
        receiver(panel, 0)
        tap(panel, "跑车")   // marked is_play by the server
        send(panel)
        await { barrage == listOf("测试用户 送给 甜心小雨 跑车x1") }
    }

    @Test
    fun anEffectGiftPlaysUnlessEffectsAreOffAndAFailedOneLetsTheNextPlay() {
        // A different user logs in and enters another room, whose owner is the receiver here.
        val room = enterFromList("王者五排上分车", "13800000002")
        val svga = room.findViewById<SVGAImageView>(R.id.room_svg_anim)
        room.findViewById<View>(R.id.room_top_iv_setting).performClick()
        // Opens the settings popup and toggles the gift effects off in it.
        room.findViewById<View>(R.id.pop_room_cl_gift).performClick()   // effects off
        // The settings popup is closed first, so that the gift panel can open.
        dismissPopups(room)
        var panel = openPanel(room)
        receiver(panel, 0)
        tap(panel, "跑车")
        send(panel)
        await { gave(room, "甜心小雨", "开黑老王") }
        // A second of idling gives any effect time to load, yet none is set.
        idleUntil(1_000) { false }
        assertNull(svga.videoItem)

        // Writes the stored isOpenTx flag as false before the next two sends.
        SpUtils.getInstance().put("isOpenTx", false)
        // the castle's effect file is gone: its effect fails, the next one still plays
        val store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val mine = store.javaClass.getMethod("getMine").invoke(store)
        @Suppress("UNCHECKED_CAST")
        val gifts = mine.javaClass.getMethod("getGifts").invoke(mine) as Map<Int, com.calsatia.stubserver.MineGift>
        // Gift 4's effect path now points at a file that does not exist.
        gifts.getValue(4).imgeffect = "missing/gift_4.svga"
        panel = openPanel(room)
        receiver(panel, 0)
        tap(panel, "城堡")
        send(panel)
        // The castle is still charged even though its effect fails: 5000 − 520 − 1314 = 3166.
        await { panel.text(R.id.pop_room_tv_my_zs) == (5000 - 520 - 1314).toString() }
        panel = openPanel(room)
        receiver(panel, 0)
        tap(panel, "跑车")
        send(panel)
        // The next effect gift still loads its animation.
        await { svga.videoItem != null }
    }
}
