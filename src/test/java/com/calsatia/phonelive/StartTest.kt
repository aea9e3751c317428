package com.calsatia.phonelive

import android.Manifest
import com.calsatia.module_user.ui.activity.LoginActivity
import com.calsatia.module_user.repository.UserRepository
import com.calsatia.phonelive.repository.AppRepository
import com.calsatia.phonelive.ui.activity.MainActivity
import com.calsatia.phonelive.ui.activity.SplashActivity
import com.calsatia.stubserver.StubServer
import com.lanterel.common_base.utils.SpUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest : AppDriver() {

    @Test
    fun withoutATokenTheSplashEndsOnLogin() {
        val splash = launchApp()
        assertTrue(splash is SplashActivity)
        val login = nextScreen()
        assertTrue(login is LoginActivity)
        assertTrue(splash.isFinishing)
        assertTrue(texts(login!!).containsAll(listOf("[请输入手机号]", "获取验证码", "登录")))
    }

    @Test
    fun withATokenTheSplashOpensMainActivityOnce() {
        val login = runBlocking { UserRepository().postPwdLogin(mapOf("mobile" to "13800000001", "password" to "123456")) }.data
        SpUtils.getInstance().put("token", login.token)
        SpUtils.getInstance().put("ry_token", login.rc_token)
        launchApp()
        assertTrue(nextScreen() is MainActivity)
        assertNull(nextScreen(2_000))
    }

    @Test
    fun aVersionTheServerCallsTooOldRunsTheUpdateBranch() {
        server.stop()
        server = StubServer(dataWithMinVersion("9.9.9")).start()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val splash = launchApp()
        assertNull(nextScreen(3_000))
        assertFalse(splash.isFinishing)
        assertTrue(ShadowLog.getLogsForTag("pgyer").isNotEmpty())
    }

    @Test
    fun theServerAsksForAnUpdateOnlyBelowItsMinimumVersion() {
        server.stop()
        server = StubServer(dataWithMinVersion("2.1.0")).start()
        fun down(version: String) = runBlocking { AppRepository().postUpdate(mapOf("client" to "1", "version" to version)).data!!.down }
        assertEquals(1, down("2.0.8"))
        assertEquals(0, down("2.1.0"))
        assertEquals(0, down("2.10.0"))
    }

    private fun dataWithMinVersion(min: String): File {
        val file = File.createTempFile("data", ".json")
        file.writeText(File("stubs/server/data.json").readText().replaceFirst(Regex("\"min\": \"[^\"]*\""), "\"min\": \"$min\""))
        file.deleteOnExit()
        return file
    }
}
