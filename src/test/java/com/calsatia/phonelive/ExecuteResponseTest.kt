/*
 * Calls executeResponse directly with a built CommonResponse and records which callback ran. Code
 * 200 runs the success callback, and 500 runs the error callback without opening any screen. Code
 * 20001 runs neither: it clears the saved token and opens LoginActivity.
 */
package com.calsatia.phonelive

import com.calsatia.module_user.ui.activity.LoginActivity
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.utils.SpUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExecuteResponseTest {

    /**
     * Returns "success" or "error" for the callback that ran, or "neither" if executeResponse
     * called neither one.
     */
    private fun run(code: Int): String = runBlocking {
        var ran = "neither"
        executeResponse(CommonResponse(code, "msg", null), { ran = "success" }, { ran = "error" })
        ran
    }

    @Test
    fun codeTwoHundredRunsSuccessAndOthersRunError() {
        assertEquals("success", run(200))
        assertEquals("error", run(500))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun anExpiredTokenClearsThePreferencesAndOpensLogin() {
        // A token is stored first, so the test can check that code 20001 clears it to an empty
        // string.
        SpUtils.getInstance().put("token", "old")
        assertEquals("neither", run(20001))
        assertEquals("", SpUtils.getInstance().getString("token"))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
    }
}
