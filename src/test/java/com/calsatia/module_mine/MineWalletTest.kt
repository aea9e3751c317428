/*
 * Tests the wallet screens reached from the 我的 tab: the received and sent gift records, the
 * diamond balance with its history and recharge, and the black-diamond page with Alipay binding,
 * withdrawal and exchange. The helpers find lists and fragments by walking view trees and fragment
 * managers, because the pages live inside tabs. The black-diamond tests start from a balance of
 * 52.50 and check each step both on screen and in record lists reloaded by a pull.
 */
package com.calsatia.module_mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_mine.repository.MineRepository
import com.calsatia.module_mine.ui.activity.GiftInActivity
import com.calsatia.module_mine.ui.activity.GiftOutActivity
import com.calsatia.module_mine.ui.activity.WalletActivity
import com.calsatia.module_mine.ui.activity.WalletRechargeActivity
import com.calsatia.module_mine.ui.activity.WalletWithdrawActivity
import com.calsatia.module_mine.ui.fragment.ExchangeRecordFragment
import com.calsatia.module_mine.ui.fragment.GiftChildFragment
import com.calsatia.module_mine.ui.fragment.WalletBlackDiamondsFragment
import com.calsatia.module_mine.ui.fragment.WithdrawRecordFragment
import com.calsatia.module_mine.ui.view.ExchangePopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The wallet: gift records, diamonds, recharge, black diamonds, Alipay binding, exchange, withdrawal. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class MineWalletTest : MineDriver() {

    /**
     * Collects every RecyclerView at or under root, depth-first, with root itself first.
     */
    private fun lists(root: View): List<RecyclerView> = (if (root is RecyclerView) listOf(root) else emptyList<RecyclerView>()) +
        ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the fragments of type F at the activity's top level plus one level of child
     * fragments below each; deeper nesting is not searched.
     */
    private inline fun <reified F : Fragment> fragments(activity: Activity): List<F> {
        val fm = (activity as FragmentActivity).supportFragmentManager
        return (fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments }).filterIsInstance<F>()
    }

    /**
     * Finds the first ExchangePopup in the activity window's view tree, depth-first. The !! fails
     * the test if no popup is attached.
     */
    private fun exchangePopup(activity: Activity): View {
        fun find(v: View): View? = if (v is ExchangePopup) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    private fun records(list: RecyclerView) = rows(list).map { texts(it) }

    /**
     * Switches to the black-diamond tab and waits for its starting balance, so each caller begins
     * from 52.50.
     */
    private fun black(wallet: Activity): View {
        tapText(wallet.findViewById(R.id.wallet_tab_layout), "黑钻")
        val page = fragments<WalletBlackDiamondsFragment>(wallet).single().requireView()
        assertTrue(idleUntil { text(page, R.id.tv_hznum) == "52.50" })
        return page
    }

    /**
     * Pulls the fragment's common_refresh to reload its records, then returns the single list
     * inside the fragment.
     */
    private fun pullList(fragment: Fragment): RecyclerView {
        pull(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh), 600f)
        return lists(fragment.requireView()).single()
    }

    @Test
    fun giftsReceivedAndSentByKind() {
        val mine = openMine()
        val income = openFromMine(mine, R.id.re_gift_income) as GiftInActivity
        // The GiftChildFragment pages are told apart by mindex: in0 and in1 are the received tabs
        // and out0 is the sent tab. The first three texts of each row are the gift, the giver or
        // receiver, and the count.
        val received = lists(fragments<GiftChildFragment>(income).first { it.mindex == "in0" }.requireView()).single()
        assertTrue(idleUntil { rows(received).size == 2 })
        assertEquals(listOf("跑车", "送礼人 阿杰", "1"), records(received)[0].take(3))
        assertEquals(listOf("玫瑰", "送礼人 甜心小雨", "9"), records(received)[1].take(3))
        tapText(income.findViewById(R.id.gift_tab_layout), "背包礼物")
        val pack = lists(fragments<GiftChildFragment>(income).first { it.mindex == "in1" }.requireView()).single()
        assertTrue(idleUntil { records(pack).map { it.take(3) } == listOf(listOf("棒棒糖", "送礼人 甜心小雨", "3")) })

        val sent = openFromMine(mine, R.id.re_gift_record) as GiftOutActivity
        val out = lists(fragments<GiftChildFragment>(sent).first { it.mindex == "out0" }.requireView()).single()
        assertTrue(idleUntil { records(out).map { it.take(3) } == listOf(listOf("玫瑰", "收礼人 甜心小雨", "5")) })
    }

    @Test
    fun diamondBalanceAndHistoryAndARechargeEndsUnpaid() {
        val wallet = openFromMine(openMine(), R.id.re_wdqb) as WalletActivity
        assertTrue(idleUntil { text(wallet, R.id.tv_zsnum) == "1000" })
        val history = wallet.findViewById<RecyclerView>(R.id.zs_list)
        assertEquals(listOf("-100", "+500", "+600"), rows(history).map { text(it, R.id.tv_money) })

        tap(wallet, R.id.tv_recharge)
        val recharge = nextScreen() as WalletRechargeActivity
        val packs = recharge.findViewById<RecyclerView>(R.id.re_list)
        assertTrue(idleUntil { rows(packs).size == 4 })
        assertEquals("1000", text(recharge, R.id.tv_num))
        // The first pack is preselected but no payment method is, so the first recharge tap is
        // refused.
        assertTrue(rows(packs)[0].isSelected)
        tap(recharge, R.id.btn_recharge)
        assertEquals("请选择支付方式", lastToast())
        rows(packs)[1].performClick()
        assertTrue(idleUntil { rows(packs)[1].isSelected && !rows(packs)[0].isSelected })
        tap(recharge, R.id.re_wechat)
        // Clearing toasts before each tap makes the wait see only the toast this tap produces.
        ShadowToast.reset()
        tap(recharge, R.id.btn_recharge)
        // WeChat pay stops here with a toast asking for the WeChat app.
        assertTrue(idleUntil { lastToast() == "请先安装微信" })
        tap(recharge, R.id.re_alipay)
        ShadowToast.reset()
        tap(recharge, R.id.btn_recharge)
        // The Alipay attempt does not complete in the test, so any of its three failure toasts is
        // accepted, and the balance must stay at 1000.
        assertTrue(idleUntil(20_000) { lastToast() != null })
        assertTrue(lastToast(), lastToast() in setOf("支付失败！", "取消支付！", "网络失败！"))
        assertEquals(1000, runBlocking { MineRepository().postRecharge() }.data.value.toInt())
    }

    @Test
    fun bindAlipayThenWithdrawWithinTheBalance() {
        val wallet = openFromMine(openMine(), R.id.re_wdqb) as WalletActivity
        val page = black(wallet)
        tap(page, R.id.tv_withdraw)
        // Withdrawing before binding is refused, and the binding dialog opens instead.
        assertEquals("请先绑定支付宝", lastToast())
        assertTrue(waitForText(wallet, "绑定支付宝"))
        tap(wallet, R.id.btn_save)
        // Both binding fields are required.
        assertEquals("输入不能为空~", lastToast())
        type(wallet, R.id.et_name, "张三")
        type(wallet, R.id.et_num, "zhangsan@example.com")
        tap(wallet, R.id.btn_save)
        assertTrue(idleUntil { lastToast() == "支付宝绑定成功" })

        // Lets pending work run for the given bound before the next tap; the condition never
        // holds.
        idleUntil(1_000) { false }
        tap(page, R.id.tv_withdraw)
        val withdraw = nextScreen() as WalletWithdrawActivity
        assertEquals(listOf("张三", "zhangsan@example.com", "52.50"), listOf(R.id.tv_txname, R.id.tv_txzh, R.id.tv_txmoney).map { text(withdraw, it) })
        type(withdraw, R.id.ed_txmoney, "60")
        tap(withdraw, R.id.btn_confirm)
        // 60 exceeds the 52.50 balance, so the request is refused and the screen stays open.
        assertTrue(idleUntil { lastToast() == "黑钻余额不足" })
        assertFalse(withdraw.isFinishing)
        type(withdraw, R.id.ed_txmoney, "20.5")
        tap(withdraw, R.id.btn_confirm)
        assertTrue(idleUntil { withdraw.isFinishing })
        assertEquals("申请成功，等待审核", lastToast())
        // The page reloads the balance after the withdrawal screen closes: 52.50 − 20.50 = 32.00.
        assertTrue(idleUntil { text(page, R.id.tv_hznum) == "32.00" })

        tapText(page.findViewById(R.id.hz_tab_layout), "提现记录")
        val record = pullList(fragments<WithdrawRecordFragment>(wallet).single())
        // The new withdrawal is listed as under review, with its amount formatted to two decimals.
        assertTrue(idleUntil { rows(record).map { text(it, R.id.tv_name) + " " + text(it, R.id.tv_money) } == listOf("审核中 20.50") })
    }

    @Test
    fun aWithdrawalBeforeBindingIsRefusedByTheServer() {
        openMine()
        // Calls the server directly, which refuses a withdrawal while no Alipay account is bound.
        val reply = runBlocking { MineRepository().postWithdrawApply(mapOf("channel" to "alipay", "money" to "1")) }
        assertEquals("请先绑定支付宝", reply.message)
    }

    @Test
    fun exchangeBlackDiamondsForDiamondsWithinTheBalance() {
        val wallet = openFromMine(openMine(), R.id.re_wdqb) as WalletActivity
        val page = black(wallet)
        tap(page, R.id.tv_change)
        assertTrue(waitForText(wallet, "确认兑换"))
        val pop = exchangePopup(wallet)
        assertEquals("52.50", text(pop, R.id.tv_needexchange))
        pop.findViewById<EditText>(R.id.et_hznum).setText("60")
        // The popup converts as the amount is typed, at ten diamonds per black diamond: 60 gives
        // 600.
        assertTrue(idleUntil { text(pop, R.id.tv_zsnum) == "600" })
        tap(pop, R.id.btn_confirm)
        assertTrue(idleUntil { lastToast() == "黑钻余额不足" })
        // The refused exchange leaves the balance unchanged.
        assertEquals("52.50", text(page, R.id.tv_hznum))

        tap(page, R.id.tv_change)
        assertTrue(waitForText(wallet, "确认兑换"))
        // Exchange-all fills in the whole balance of 52.50, which converts to 525.
        tap(pop, R.id.tv_allexchange)
        assertTrue(idleUntil { text(pop, R.id.tv_zsnum) == "525" })
        tap(pop, R.id.btn_confirm)
        assertTrue(idleUntil { lastToast() == "钻石兑换成功" })
        assertTrue(idleUntil { text(page, R.id.tv_hznum) == "0.00" })
        val record = pullList(fragments<ExchangeRecordFragment>(wallet).single())
        assertTrue(idleUntil { rows(record).firstOrNull()?.let { text(it, R.id.tv_name) + " " + text(it, R.id.tv_money) } == "兑换525钻石 -52.50" })

        tapText(wallet.findViewById(R.id.wallet_tab_layout), "钻石")
        pull(wallet.findViewById<SmartRefreshLayout>(R.id.common_refresh), 600f)
        // The diamond balance was 1000 and gains 525, so the refreshed balance reads 1525.
        assertTrue(idleUntil { text(wallet, R.id.tv_zsnum) == "1525" })
    }
}
