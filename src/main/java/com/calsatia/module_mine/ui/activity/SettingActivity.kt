/*
 * A settings menu: most rows open other screens through RouterJump, and the cache size is shown
 * when the screen opens. Clearing the cache and logging out both go through one shared
 * CommonPopup, given a type string before it is shown. When the user confirms, the popup calls
 * onSetClick with a Bundle whose "type" picks the action.
 */
package com.calsatia.module_mine.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calsatia.module_mine.R
import com.calsatia.module_mine.ui.utils.CacheDataManager
import com.calsatia.module_mine.ui.view.CommonPopup
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.common.ComFun
import com.lanterel.common_base.utils.interfaces.OnXPopListener

class SettingActivity: BaseActivity(), OnXPopListener {
    /**
     * Lazy, so one popup instance is built on first use and reused for both the cache and exit
     * dialogs.
     */
    private val popwindow by lazy { CommonPopup(this) }

    override fun getLayoutResId(): Int = R.layout.activity_setting

    override fun initBar() {
        mImmersionBar!!.titleBar(toolbar()).keyboardEnable(true).init()
        title().text = "设置"
    }

    override fun initData() {
    }

    override fun initView() {
        // Must be registered before any dialog is shown, or confirmations would never reach
        // onSetClick.
        popwindow.setClickListener(this)
        findViewById<RelativeLayout>(R.id.re_clear_cache).setOnClickListener {
        }
        findViewById<RelativeLayout>(R.id.re_login).setOnClickListener {
            RouterJump.goJump("/mine/LoginPassActivity")
        }
        findViewById<RelativeLayout>(R.id.re_pswd).setOnClickListener {
            RouterJump.goJump("/mine/ExchangePassActivity")
        }
        findViewById<RelativeLayout>(R.id.re_rule).setOnClickListener {
            val bundle = Bundle()
            // The web screen gets the agreement URL under "url" and its title under "titles".
            bundle.putString("url",Api.ruleUrl)
            bundle.putString("titles","平台协议")
            RouterJump.goJump("/app/HpWebActivity", bundle)
        }
        findViewById<RelativeLayout>(R.id.re_black_name).setOnClickListener {
            RouterJump.goJump("/mine/BlackNameActivity")
        }
        // The label also acts as state: onSetClick reads it back to decide whether there is
        // anything to clear.
        findViewById<TextView>(R.id.tv_cache).text = CacheDataManager.getTotalCacheSize(this)
        findViewById<RelativeLayout>(R.id.re_clear_cache).setOnClickListener {
            showDialog("cache")
        }
        findViewById<RelativeLayout>(R.id.re_exit).setOnClickListener {
            showDialog("exit")
        }
    }

    private fun showDialog(type:String) {
        // The type set here is what onSetClick later matches as "cache" or "exit".
        popwindow.setType(type)
        XPopup.Builder(this).autoFocusEditText(false).asCustom(popwindow).show()
    }

    fun click(v: View){
        when(v.id){
            R.id.base_iv_back -> finish()
        }
    }

    override fun onSetClick(data: Any?) {
        // A null data value or one that is not a Bundle throws here.
        val bundle = data as Bundle
        when(bundle.getString("type")){
            "cache" -> {
                //清除缓存
                val cache = findViewById<TextView>(R.id.tv_cache).text.toString()
                // This is an exact text match on "0k"; any other label text, even another form of
                // zero, goes on to clear.
                if (cache == "0k"){
                    toast("没有缓存可以清除")
                }else{
                    CacheDataManager.clearAllCache(this)
                    toast("清除成功")
                    // The size is read again after clearing so the label shows what is left.
                    findViewById<TextView>(R.id.tv_cache).text = CacheDataManager.getTotalCacheSize(this)
                }
            }
            "exit" -> {
                //退出登陆
                // All SpUtils data is cleared and IM logged out before the login screen opens. This
                // screen then finishes so back cannot return to it.
                ComFun.loginOut()
                // finish runs after loginOut returns, so the logout work starts before this screen
                // closes.
                finish()
            }
            else -> {}
        }
    }
}
