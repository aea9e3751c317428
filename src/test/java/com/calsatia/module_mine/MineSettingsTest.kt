/*
 * Drives the help-and-feedback screen and the settings pages of the 我的 module through real taps
 * against the test server. It checks toasts, screen changes and server state after each step. Each
 * test opens the Mine tab first, reaches a screen with openFromMine, and follows nextScreen to the
 * page that screen launches. The password tests confirm a change twice: once by the screen
 * finishing, and once by logging in again through UserRepository.
 */
package com.calsatia.module_mine

import android.content.ClipboardManager
import android.content.Context
import com.calsatia.module_mine.ui.activity.BlackNameActivity
import com.calsatia.module_mine.ui.activity.ExchangePassActivity
import com.calsatia.module_mine.ui.activity.HelpFeedbackActivity
import com.calsatia.module_mine.ui.activity.LoginPassActivity
import com.calsatia.module_mine.ui.activity.SettingActivity
import com.calsatia.module_user.repository.UserRepository
import com.calsatia.module_user.ui.activity.LoginActivity
import com.calsatia.phonelive.ui.activity.HpWebActivity
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.utils.SpUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Help and feedback, and the settings: passwords, rules, blacklist, cache, log out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class MineSettingsTest : MineDriver() {

    /**
     * Logs in through the repository without the UI and returns the reply code. The tests treat
     * 200 as success, so this shows which password the server now accepts for the fixed test
     * phone.
     */
    private fun logInCode(password: String) =
        runBlocking { UserRepository().postPwdLogin(mapOf("mobile" to "13800000001", "password" to password)) }.code

    @Test
    fun feedbackNeedsTextAndTheContactsCopy() {
        val help = openFromMine(openMine(), R.id.re_help) as HelpFeedbackActivity
        tap(help, R.id.btn_tj)
        // Submitting with an empty box is refused with a toast before anything is sent.
        assertEquals("请提交您的反馈内容", lastToast())
        tap(help, R.id.line_qq)
        // Tapping the contact row copies a number to the clipboard; primaryClip is non-null only
        // if that copy happened.
        val clip = (help.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("800800800", clip.getItemAt(0).text.toString())
        type(help, R.id.ed_content, "房间 卡顿")
        // The input drops the space, so "房间 卡顿" is stored as four characters, and tv_page shows
        // that count of 4.
        assertEquals("房间卡顿", text(help, R.id.ed_content))
        assertEquals("4", text(help, R.id.tv_page))
        tap(help, R.id.btn_tj)
        assertEquals("感谢您的反馈，提交成功", lastToast())
        assertTrue(help.isFinishing)
    }

    @Test
    fun changeTheLoginPasswordAWrongOldOneIsRefused() {
        val settings = openFromMine(openMine(), R.id.re_setting) as SettingActivity
        tap(settings, R.id.re_login)
        val pass = nextScreen() as LoginPassActivity
        assertEquals("13800000001", text(pass, R.id.tv_phone))
        type(pass, R.id.ed_inputpswd, "000000")
        type(pass, R.id.ed_inputpswd2, "newpass1")
        tap(pass, R.id.btn_confirm)
        // The server checks the old password, so the refusal arrives asynchronously, and the
        // screen stays open for another try.
        assertTrue(idleUntil { lastToast() == "原密码错误" })
        assertFalse(pass.isFinishing)
        type(pass, R.id.ed_inputpswd, "123456")
        tap(pass, R.id.btn_confirm)
        assertTrue(idleUntil { pass.isFinishing })
        assertEquals("修改密码成功", lastToast())
        // Confirms the change on the server: the old password no longer logs in and the new one
        // does.
        assertNotEquals(200, logInCode("123456"))
        assertEquals(200, logInCode("newpass1"))
    }

    @Test
    fun setTheTradePasswordWithAnSmsCode() {
        val settings = openFromMine(openMine(), R.id.re_setting) as SettingActivity
        tap(settings, R.id.re_pswd)
        val pay = nextScreen() as ExchangePassActivity
        tap(pay, R.id.btn_getyzm)
        // The send button disables once the code request succeeds, so waiting on it makes sure a
        // code exists before it is read back.
        assertTrue(idleUntil { !pay.findViewById<android.view.View>(R.id.btn_getyzm).isEnabled })
        type(pay, R.id.ed_yzm, "1")
        type(pay, R.id.ed_inputpay_pswd, "246810")
        tap(pay, R.id.btn_confirm)
        // "1" is not the code that was sent, so the server refuses it.
        assertTrue(idleUntil { lastToast() == "验证码错误" })
        // Reads back the code the server issued for this phone, so the second confirm succeeds.
        type(pay, R.id.ed_yzm, server.lastSmsCode("13800000001")!!)
        tap(pay, R.id.btn_confirm)
        assertTrue(idleUntil { pay.isFinishing })
        assertEquals("交易密码设置成功", lastToast())
    }

    @Test
    fun rulesBlacklistClearTheCacheAndLogOut() {
        val mine = openMine()
        // Writes 300 KiB into the cache directory so the cache label cannot read "0k" before
        // clearing.
        File(RuntimeEnvironment.getApplication().cacheDir, "big.bin").writeBytes(ByteArray(300 * 1024))
        val settings = openFromMine(mine, R.id.re_setting) as SettingActivity
        tap(settings, R.id.re_rule)
        // The rules row opens the web screen with Api.ruleUrl passed as its "url" extra.
        assertEquals(Api.ruleUrl, (nextScreen() as HpWebActivity).intent.getStringExtra("url"))
        tap(settings, R.id.re_black_name)
        // The test account has an empty blacklist, so the page shows its empty message.
        assertTrue(texts(nextScreen() as BlackNameActivity).contains("暂无黑名单"))

        assertNotEquals("0k", text(settings, R.id.tv_cache))
        tap(settings, R.id.re_clear_cache)
        // Clearing the cache and logging out each ask for confirmation in a dialog first; btn_ok
        // is that dialog's confirm button.
        assertTrue(waitForText(settings, "确定要清除全部缓存吗？"))
        tap(settings, R.id.btn_ok)
        assertEquals("清除成功", lastToast())
        assertEquals("0k", text(settings, R.id.tv_cache))

        tap(settings, R.id.re_exit)
        assertTrue(waitForText(settings, "确定要退出吗？"))
        tap(settings, R.id.btn_ok)
        assertTrue(nextScreen() is LoginActivity)
        // Logging out empties the stored token, sends the user to the login screen and finishes
        // settings.
        assertEquals("", SpUtils.getInstance().getString("token"))
        assertTrue(settings.isFinishing)
    }
}
