/*
 * Runs rounds of a song guessing game backed by LuckViewModel. Each round starts with
 * postGuessEnterGame; the returned GuessBean fills a two-column grid with its options and starts
 * its resource through MediaManager. Tapping an option stores it in ans and posts it with send
 * "0". The result pauses the audio and opens GuessAnsPopup, which neither a touch outside nor the
 * back key can close. goAd plays a rewarded video and, on success, posts the same ans with send
 * "1"; that result refreshes the popup through showAnsGet.
 */
package com.calsatia.phonelive.ui.activity.guess

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.GuessAdapter
import com.calsatia.GuessAnsBean
import com.calsatia.GuessBean
import com.calsatia.phonelive.ui.view.GuessAnsPopup
import com.calsatia.phonelive.vm.LuckViewModel
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllDisplayGifImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.MediaManager
import com.lanterel.common_base.utils.adv.config.TTAdManagerHolder
import com.lanterel.common_base.utils.adv.utils.AdvUtils
import com.lanterel.common_base.utils.room.RoomHelp

class GuessSongActivity : BaseVMActivity<LuckViewModel>(), BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in initView from TTAdManagerHolder, handed to goAd for loading the reward video, and
     * cleared in onDestroy.
     */
    private var mTTAdNative: TTAdNative? = null

    private val mAdapter by lazy { GuessAdapter() }

    /**
     * A single popup instance serves every answer, so showAnsGet can update the popup that showAns
     * opened.
     */
    private val mGuessPop by lazy { GuessAnsPopup(this) }

    /**
     * Last option tapped; goAd resends this value, so it must already be set by onItemChildClick.
     */
    var ans: String = ""

    override fun providerVMClass(): Class<LuckViewModel> = LuckViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_room_guess_song

    override fun initBar() {
        mImmersionBar!!.titleBar(findViewById<Toolbar>(R.id.guess_toolbar))
            .init()
    }

    override fun initData() {
        mViewModel.postGuessEnterGame()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mGuessBean.observe(this, Observer {
            setLayout(it)
        })

        mViewModel.mAnsBean.observe(this, Observer {
            showAns(it)
        })

        mViewModel.mAnsGetBean.observe(this, Observer {
            showAnsGet(it)
        })

        mViewModel.errMsg.observe(this, Observer {
            toast(it)
        })
    }

    private fun showAnsGet(it: GuessAnsBean?) {
       if (it!=null){
           // Unlike showAns, this neither pauses audio nor opens the popup; it only replaces the
           // data shown in it.
           mGuessPop.setData(it.answer==1, it.num.toString(), it.answer)
       }
    }

    private fun showAns(it: GuessAnsBean?) {
        if (it!=null){

            // Audio stops before the result appears; the next round's setLayout starts the new
            // resource.
            MediaManager.pause()
            mGuessPop.setData(it.answer==1, it.num.toString(), it.answer)
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(mGuessPop)
                .show()

        }
    }

    /**
     * Starts a new round with the same request as the next button in click.
     */
    fun nextSong(){
        mViewModel.postGuessEnterGame()
    }

    private fun setLayout(it: GuessBean?) {
        val bean = it ?: return
        mAdapter.replaceData(bean.options)
        MediaManager.playSoundAsync(bean.resource, true)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.guess_iv_top).chAllDisplayGifImage(
            this,
            com.calsatia.phonelive.R.mipmap.icon_luck_guess_gif
        )

        findViewById<RecyclerView>(R.id.guess_song_rv).apply {
            layoutManager = GridLayoutManager(this@GuessSongActivity, 2)

            with(mAdapter){
                setOnItemChildClickListener(this@GuessSongActivity)
                adapter = this
            }
        }

        // Asks for any permissions the ad SDK needs and creates the ad loader that goAd uses.
        TTAdManagerHolder.get().let {
            it.requestPermissionIfNecessary(this)
            mTTAdNative = it.createAdNative(this)
        }
    }

    fun click(v: View){
        if (v == findViewById<ImageView>(R.id.guess_iv_back)){
            finish()
        }else if (v == findViewById<ImageView>(R.id.guess_iv_next)){
            mViewModel.postGuessEnterGame()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Adapter items are the option strings, so the tapped item is the answer text itself.
        ans = adapter?.getItem(position) as String

        goCommitAns(ans)
    }

    private fun goCommitAns(option: String) {
        val map = LinkedHashMap<String, String>()
        // Both kinds of submission are tied to the current room id held by RoomHelp.
        map["room"] = RoomHelp.nowRoomId.toString()
        map["option"] = option
        map["send"] = "0" //0 猜测,1 直接发送
        mViewModel.postGuessAns(map)
    }

    private fun goCommitAnsGet(option: String) {
        val map = LinkedHashMap<String, String>()
        map["room"] = RoomHelp.nowRoomId.toString()
        map["option"] = option
        map["send"] = "1" //0 猜测,1 直接发送
        mViewModel.postGuessAnsGet(map)
    }

    fun goAd(){
        AdvUtils.loadTTRewardVideo(this, "YOUR_TT_REWARD_AD_CODE_ID", mTTAdNative, object : AdvUtils.AdvListener {
            override fun playSuccess(isSuccess: Boolean) {
                // The direct submission is posted only when the video reports success; otherwise
                // nothing is sent.
                if(isSuccess){
                    goCommitAnsGet(ans)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the audio that setLayout started.
        MediaManager.release()
        if (mTTAdNative!=null) mTTAdNative = null
    }
}
