/*
 * Shows the signed-in user's profile header (avatar, avatar frame, nickname, sex icon and badge
 * image) and a two-tab pager of decoration fragments. initData asks MineViewModel for the profile,
 * and startObserve routes mMineBean to setLayout and errMsg to nextError. initLayout builds the
 * fragments from router paths, gives them to the pager's adapter, and then binds the tab strip to
 * that pager. setTxk can replace the frame image on its own, without a profile reload, and posts
 * event 14 every time it runs.
 */
package com.calsatia.module_mine.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.MineBean
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.chAllRoundImage2
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.view.NoViewPager
import java.util.ArrayList

class MyDecorateActivity: BaseVMActivity<MineViewModel>() {
    /**
     * Fragments in tab order; index i is paired with mListTitle[i] by the adapter.
     */
    private val mFragments = mutableListOf<Fragment>()
    /**
     * Titles must stay the same length and order as mFragments or the tabs will be mislabelled.
     */
    private val mListTitle = arrayOf("头像框","进场动画")

    override fun providerVMClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_my_decorate

    override fun initBar() {
        ARouter.getInstance().inject(this)
        // The double bang means the base class must create mImmersionBar before initBar runs, or
        // this throws.
        mImmersionBar!!.titleBar(toolbar()).keyboardEnable(true).init()
        title().text = "我的装饰"
    }

    override fun initData() {
        // The response arrives later through mMineBean, which startObserve hands to setLayout.
        mViewModel.mineData()
    }

    override fun initView() {
        initLayout()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mMineBean.observe(this, Observer {
            setLayout(it)
        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    private fun nextError(it:String?){
        hideLoading()
        toast(this, it!!)
    }

    private fun setLayout(it: MineBean){
        // Each profile emission redraws every header view from the MineBean's user.
        findViewById<ImageView>(R.id.im_tx).chAllRoundImage(findViewById<ImageView>(R.id.im_tx).context, it.user.headimgurl)
        // An empty vip_head leaves im_txk as it was, so a frame set earlier by setTxk is not
        // wiped.
        if (it.user.vip_head.isNotEmpty()){
            findViewById<ImageView>(R.id.im_txk).chAllRoundImage(findViewById<ImageView>(R.id.im_txk).context, it.user.vip_head)
        }
        findViewById<TextView>(R.id.tv_name).text = it.user.nickname
        // Only sex == 1 gets the boy icon; any other value, including 0, shows the girl icon.
        if (it.user.sex == 1)findViewById<ImageView>(R.id.im_sex).setImageResource(R.mipmap.icon_sex_boy)
        else findViewById<ImageView>(R.id.im_sex).setImageResource(R.mipmap.icon_sex_girl)
        findViewById<ImageView>(R.id.im_dw).chAllDisplayImage(findViewById<ImageView>(R.id.im_dw).context, it.user.vip_bs)
    }

    private fun initLayout() {
        // The add order fixes the tabs: index 0 is the head-photo fragment and index 1 is the
        // animation fragment.
        mFragments.add(RouterJump.goFragment("/mine/DecorateHeadPhotoFragment"))
        mFragments.add(RouterJump.goFragment("/mine/DecorateAnimationFragment"))
        findViewById<NoViewPager>(R.id.zs_vp).run {
            setScrollEnabled(true)
            adapter = BaseFragmentAdapter(supportFragmentManager,mFragments,mListTitle.toList() as ArrayList<String>)
        }
        // setViewPager reads the adapter's page count and titles, so it must come after the
        // adapter is set above.
        findViewById<SlidingTabLayout>(R.id.zs_layout).setViewPager(findViewById<NoViewPager>(R.id.zs_vp))
        // Opens on the first tab, the head-photo frames.
        findViewById<NoViewPager>(R.id.zs_vp).currentItem = 0
    }

    fun click(v: View){
        when(v.id){
            // Only the back button id is handled; clicks on other views do nothing.
            R.id.base_iv_back -> finish()
        }
    }

    /**
     * Public so other code that holds this activity can swap the frame preview. A non-empty URL is
     * drawn as a round image. An empty URL goes to chAllRoundImage2 with empty arguments. Event 14
     * is posted in both cases.
     */
    fun setTxk(headImgUrl:String){
        ZLogger.e("---->1111${headImgUrl}")
        if (headImgUrl.isNotEmpty()){
            findViewById<ImageView>(R.id.im_txk).chAllRoundImage(findViewById<ImageView>(R.id.im_txk).context, headImgUrl)
        }else{
            findViewById<ImageView>(R.id.im_txk).chAllRoundImage2(findViewById<ImageView>(R.id.im_txk).context, "","")
        }
        eventPost(14)
    }
}
