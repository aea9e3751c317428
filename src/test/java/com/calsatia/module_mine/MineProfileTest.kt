/*
 * Tests screens reached from the 我的 tab through MineDriver. openMine logs in and waits for the
 * name, and openFromMine taps an entry and starts the screen it opens. Results are checked on
 * screen and again by calling the repositories directly. confirmPicker accepts a picker dialog by
 * pressing its btnSubmit view. Several steps wait a fixed time with a never-true condition, so
 * delayed work can land before a check.
 */
package com.calsatia.module_mine

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_mine.repository.MineRepository
import com.calsatia.phonelive.repository.RoomRepository
import com.calsatia.module_mine.ui.activity.DanGradingActivity
import com.calsatia.module_mine.ui.activity.EditUserInfoActivity2
import com.calsatia.module_mine.ui.activity.MyDecorateActivity
import com.calsatia.module_mine.ui.activity.SignActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** My profile: editing it, real-name verification, avatar frames, tier rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class MineProfileTest : MineDriver() {

    /**
     * Accepts the latest picker dialog unchanged, then lets 500 ms of looper time apply the
     * choice.
     */
    private fun confirmPicker() {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.findViewWithTag<View>("btnSubmit").performClick()
        idleUntil(500) { false }
    }

    @Test
    fun editTheNicknameAvatarBirthdayAndRegionAndTheTabShowsThem() {
        val mine = openMine()
        val edit = openFromMine(mine, R.id.im_change_data) as EditUserInfoActivity2
        // The form is filled only after the profile loads.
        assertTrue(idleUntil { text(edit, R.id.ed_change_name) == "测试用户" })
        // Read in order: ID, sex, birthday, star sign, region.
        assertEquals(listOf("100001", "男", "1995-06-18", "双子座", "广东省-深圳市-南山区"),
            listOf(R.id.tv_idnum, R.id.tv_sex, R.id.tv_birthday, R.id.tv_xz, R.id.tv_dq).map { text(edit, it) })

        tap(edit, R.id.re_tx)
        val pick = shadowOf(edit).nextStartedActivityForResult
        val avatar = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = avatar.path; compressPath = avatar.path })))
        type(edit, R.id.ed_change_name, "小测")
        // Two seconds of looper time pass before the region picker opens.
        idleUntil(2_000) { false }
        tap(edit, R.id.re_dq)
        confirmPicker()
        // Confirming without scrolling picks the first region entry.
        assertEquals("北京市-北京市-东城区", text(edit, R.id.tv_dq))
        tap(edit, R.id.tv_save)
        assertTrue(idleUntil { edit.isFinishing })
        assertEquals("修改成功", lastToast())

        // The tab shows the new name after the screen closes.
        assertTrue(idleUntil { text(mine.requireView(), R.id.tv_name) == "小测" })
        val info = runBlocking { MineRepository().postUserInfo() }.data
        assertEquals("北京市-北京市-东城区", info.city)
        // The avatar is served from the upload path; the URL itself is the failure message.
        assertTrue(info.headimgurl, info.headimgurl.contains("/files/img/"))
    }

    @Test
    fun myRoomAsksForRealNameUntilTheIdCardIsVerified() {
        val mine = openMine()
        tap(mine.requireView(), R.id.re_room)
        val main = mine.requireActivity()
        assertTrue(waitForText(main, "请先完成实名认证"))
        // The popup's confirm button opens the verification screen.
        tap(main, R.id.pop_tv_com_ok)
        val sign = nextScreen() as SignActivity

        tap(sign, R.id.btn_ok)
        // With the name empty, that is the first thing refused.
        assertTrue(idleUntil { lastToast() == "请输入真实姓名" })
        type(sign, R.id.et_name, "张三")
        for (wrong in listOf("110105194912310021", "11010519491331002X", "12345")) {
            type(sign, R.id.et_idCard, wrong)
            // Clearing toasts stops the previous round's identical message from passing this
            // round's check.
            ShadowToast.reset()
            tap(sign, R.id.btn_ok)
            assertTrue(wrong, idleUntil { lastToast() == "身份证号格式错误" })
            assertFalse(sign.isFinishing)
        }
        // A lowercase final x is accepted.
        type(sign, R.id.et_idCard, "11010519491231002x")
        tap(sign, R.id.btn_ok)
        assertTrue(idleUntil { sign.isFinishing })
        assertEquals("认证成功", lastToast())
        // The server stores it with X in upper case.
        assertEquals("11010519491231002X", runBlocking { MineRepository().postUserInfo() }.data.idcard)

        // the tab reloaded (event 25): my room no longer asks
        idleUntil(2_000) { false }
        // After the reload, tapping my room again must not bring the popup back.
        tap(mine.requireView(), R.id.re_room)
        idleUntil(1_000) { false }
        assertFalse(texts(main).contains("请先完成实名认证"))
    }

    @Test
    fun chooseAnAvatarFrameAndThePreviewAndTheTabShowIt() {
        val mine = openMine()
        // No frame is shown before one is chosen.
        assertEquals(View.GONE, mine.requireView().findViewById<View>(R.id.im_txk).visibility)
        val decorate = openFromMine(mine, R.id.re_decorate) as MyDecorateActivity
        assertTrue(idleUntil { text(decorate, R.id.tv_name) == "测试用户" })
        assertTrue(idleUntil { texts(decorate).containsAll(listOf("星光头像框", "王者之冠", "永久有效")) })
        tapText(decorate.window.decorView, "王者之冠")
        // single throws unless exactly one frame is selected, and that one must be 王者之冠.
        assertTrue(idleUntil { runBlocking { MineRepository().postHeadWear() }.data.single { it.select == 1 }.name == "王者之冠" })
        // The tab shows the frame once it is chosen.
        assertTrue(idleUntil { mine.requireView().findViewById<View>(R.id.im_txk).visibility == View.VISIBLE })
    }

    @Test
    fun aReachedTierBagIsClaimedOnceAndATierNotReachedOnlyShowsItsBag() {
        val mine = openMine()
        val tiers = openFromMine(mine, R.id.im_dw) as DanGradingActivity
        // Two seconds let the tiers and the user's experience load.
        idleUntil(2_000) { false }

        tiers.findViewById<View>(R.id.im_hj).performClick()   // 黄金 needs 1000 exp, I have 350
        assertTrue(waitForText(tiers, "达到黄金段位领取"))
        // The bag's contents show even though it cannot be claimed yet.
        assertTrue(texts(tiers).contains("跑车x1"))

        tiers.findViewById<View>(R.id.im_by).performClick()   // 白银 needs 300
        assertTrue(waitForText(tiers, "领取"))
        assertTrue(texts(tiers).containsAll(listOf("棒棒糖x5", "年费头像框7天", "钻石x100")))
        tapText(tiers.window.decorView, "领取")
        assertTrue(idleUntil { lastToast() == "领取成功" })
        val bag = runBlocking { RoomRepository().getGiftInfo() }.data   // the room's gift panel: balance and backpack
        // 1000 starting diamonds + 100 from the bag = 1100.
        assertEquals("1100", bag.diamond)
        assertTrue(bag.packs.any { it.name == "棒棒糖" })

        // claimed: the tier opens nothing, and the server refuses a second claim
        idleUntil(1_000) { false }
        val before = texts(tiers)
        tiers.findViewById<View>(R.id.im_by).performClick()
        idleUntil(500) { false }
        // After the claim, tapping the tier changes nothing on screen.
        assertEquals(before, texts(tiers))
        val again = runBlocking { MineRepository().postReceiveGiftBag(mapOf("id" to "2")) }
        // A direct claim with id 2 is refused with 该礼包已领取.
        assertEquals("该礼包已领取", again.message)
        // The bag's frame is now among the user's headwear.
        assertTrue(runBlocking { MineRepository().postHeadWear() }.data.any { it.name == "年费头像框" })
    }
}
