package com.calsatia.module_user

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.calsatia.module_user.ui.activity.LoginActivity
import com.calsatia.module_user.ui.activity.RegisterActivity
import com.calsatia.module_user.ui.activity.RegisterDoneActivity
import com.calsatia.module_user.ui.activity.RegisterNextActivity
import com.calsatia.phonelive.AppDriver
import com.calsatia.phonelive.ui.activity.HpWebActivity
import com.calsatia.phonelive.ui.activity.MainActivity
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.utils.SpUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserJobsTest : AppDriver() {

    private val sp get() = SpUtils.getInstance()

    private fun loginScreen(): Activity {
        launchApp()
        return nextScreen() as LoginActivity
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun sendCode(screen: Activity, phoneId: Int, sendId: Int, phone: String): String {
        screen.type(phoneId, phone)
        screen.tap(sendId)
        assertTrue(idleUntil { !screen.findViewById<View>(sendId).isEnabled })
        return server.lastSmsCode(phone)!!
    }

    private fun loginWithPassword(phone: String, password: String): Activity {
        val login = loginScreen()
        login.tap(R.id.login_tv_change)
        login.type(R.id.login_edit_phone, phone)
        login.type(R.id.login_edit_pwd, password)
        ShadowToast.reset()
        login.tap(R.id.login_tv_go)
        idleUntil { lastToast() != null }
        return login
    }

    @Test
    fun logInWithAnSmsCode() {
        val login = loginScreen()
        val code = sendCode(login, R.id.login_edit_phone, R.id.login_tv_send_code, "13800000001")
        assertTrue(login.text(R.id.login_tv_send_code).endsWith("秒后重发"))
        login.type(R.id.login_edit_pwd, code)
        login.tap(R.id.login_tv_go)
        assertTrue(idleUntil { login.isFinishing })
        assertEquals("登录成功", lastToast())
        val main = nextScreen() as MainActivity
        assertTrue(idleUntil { texts(main).containsAll(listOf("首页", "推荐")) })
        assertNotEquals("", sp.getString("token"))
        assertEquals("100001", sp.getString("user_id"))
        assertEquals("13800000001", sp.getString("user_phone"))
    }

    @Test
    fun theCodeChecksAndAWrongCode() {
        val login = loginScreen()
        login.tap(R.id.login_tv_send_code)
        assertEquals("手机号不能为空~", lastToast())
        login.type(R.id.login_edit_phone, "1380000000")
        login.tap(R.id.login_tv_send_code)
        assertEquals("请输入11位手机号~", lastToast())
        login.type(R.id.login_edit_phone, "13800000001")
        login.tap(R.id.login_tv_send_code)
        assertTrue("the countdown waits for the server", login.findViewById<View>(R.id.login_tv_send_code).isEnabled)
        assertTrue(idleUntil { !login.findViewById<View>(R.id.login_tv_send_code).isEnabled })
        login.type(R.id.login_edit_pwd, "000000")
        login.tap(R.id.login_tv_go)
        assertTrue(idleUntil { lastToast() != "请输入11位手机号~" })
        assertFalse(login.isFinishing)
        assertEquals("", sp.getString("token"))
    }

    @Test
    fun logInWithAPasswordAndRefuseAWrongOne() {
        val wrong = loginWithPassword("13800000001", "654321")
        assertFalse(wrong.isFinishing)
        assertEquals("", sp.getString("token"))
        val right = loginWithPassword("13800000001", "123456")
        assertTrue(right.isFinishing)
        assertNotEquals("", sp.getString("token"))
    }

    @Test
    fun registerInThreeStepsThenLogInByPassword() {
        val login = loginScreen()
        login.tap(R.id.login_tv_register)
        val first = nextScreen() as RegisterActivity
        assertEquals("手机号注册", first.text(R.id.register_tv_title))
        val code = sendCode(first, R.id.register_edit_phone, R.id.register_tv_send_code, "13900000009")
        first.type(R.id.register_edit_code, code)
        first.type(R.id.register_edit_pwd, "abc123")
        first.type(R.id.register_edit_pwd_ok, "abc123")
        first.tap(R.id.register_tv_go)

        val next = nextScreen() as RegisterNextActivity
        next.tap(R.id.register_next_iv_choose)
        val pick = shadowOf(next).nextStartedActivityForResult
        val avatar = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(next).receiveResult(pick.intent, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = avatar.path; compressPath = avatar.path })))
        next.type(R.id.register_next_edit_name, "新用户")
        next.tap(R.id.register_next_rb_boy)
        next.tap(R.id.register_next_tv_next)

        val done = nextScreen() as RegisterDoneActivity
        done.tap(R.id.register_done_tv_birthday)
        confirmPicker()
        assertEquals("2020-01-01", done.text(R.id.register_done_tv_birthday))
        assertEquals("魔羯座", done.text(R.id.register_done_tv_constellation))
        idleUntil(2_000) { false }
        done.tap(R.id.register_done_tv_address)
        confirmPicker()
        assertEquals("北京市-北京市-东城区", done.text(R.id.register_done_tv_address))
        done.tap(R.id.register_done_tv_go)
        assertTrue(idleUntil { done.isFinishing })
        assertEquals("100002", (nextScreen() as MainActivity).intent.getStringExtra("welcome_room"))
        idleUntil(3_000) { false }   // MainActivity enters the welcome room (event 17): that screen is not this test's
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertNotEquals("", sp.getString("token"))
        assertEquals("13900000009", sp.getString("user_phone"))

        sp.clear()
        assertTrue(loginWithPassword("13900000009", "abc123").isFinishing)
    }

    @Test
    fun resetAForgottenPassword() {
        val login = loginScreen()
        login.tap(R.id.login_tv_change)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.login_tv_forget_pwd).visibility)
        login.tap(R.id.login_tv_forget_pwd)
        val reset = nextScreen() as RegisterActivity
        assertEquals("忘记密码", reset.text(R.id.register_tv_title))
        val code = sendCode(reset, R.id.register_edit_phone, R.id.register_tv_send_code, "13800000001")
        reset.type(R.id.register_edit_code, code)
        reset.type(R.id.register_edit_pwd, "newpass1")
        reset.type(R.id.register_edit_pwd_ok, "newpass1")
        reset.tap(R.id.register_tv_go)
        assertTrue(idleUntil { reset.isFinishing })

        assertFalse(loginWithPassword("13800000001", "123456").isFinishing)
        assertTrue(loginWithPassword("13800000001", "newpass1").isFinishing)
    }

    @Test
    fun readTheUserAgreement() {
        loginScreen().tap(R.id.login_tv_xy)
        val web = nextScreen() as HpWebActivity
        val webView = web.findViewById<ViewGroup>(R.id.web_ll).let { findWebView(it) }
        assertEquals(Api.loginUrl, shadowOf(webView).lastLoadedUrl)
        assertTrue(Api.loginUrl.startsWith(Api.baseUrl))
    }

    private fun findWebView(group: ViewGroup): WebView = (0 until group.childCount).map { group.getChildAt(it) }
        .firstNotNullOf { it as? WebView ?: (it as? ViewGroup)?.let(::findWebView) }

    private fun confirmPicker() {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.findViewWithTag<View>("btnSubmit").performClick()
        idleUntil(500) { false }
    }
}
