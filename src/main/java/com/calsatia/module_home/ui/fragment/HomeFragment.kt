/*
 * Hosts the home screen: a toolbar with rank, open-room and search buttons above a tab strip whose
 * pages come from categories the view model loads. lazyLoad asks HomeViewModel for categories, and
 * startObserve wires its LiveData so that categories become tabs and pager pages, an enter-room
 * result is handed to RoomHelp.goNewRoom, errors become toasts and a returned code can open a
 * ComSystemPopup. Room-entry requests are built only in enterRoomUrl, which fills the shared map
 * before calling enterRoom; both the open-room button and event code 17 use it.
 */
package com.calsatia.module_home.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.flyco.tablayout.SlidingTabLayout
import com.calsatia.module_home.R
import com.calsatia.module_home.model.HomeTagBean
import com.calsatia.module_home.vm.HomeViewModel
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.interfaces.OnComListener
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.view.NoViewPager
import com.lanterel.common_base.view.pop.ComSystemPopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseVMFragment<HomeViewModel>(), OnComListener {
    override fun providerVMClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home
    }

    //需要展示的titles选项
    private val mTitles = ArrayList<String>()
    /**
     * Kept parallel to mTitles: both are appended together in setTagLab in the same order, so tab
     * i shows page i.
     */
    private var mFragments: MutableList<Fragment> = ArrayList()
    override fun lazyLoad() {
        // map is created here, so enterRoomUrl, which clears and refills it, depends on lazyLoad
        // having run first.
        map = LinkedHashMap()
        mViewModel.category(  )
    }

    /**

     * 是否是可见状态
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // 如果ImmersionBar不可用，做个容错处理
        if (isVisibleToUser && mImmersionBar != null) {
            // Rebinds the status-bar handling to the toolbar each time the fragment becomes
            // visible again.
            mImmersionBar!!.titleBar(requireView().findViewById<Toolbar>(R.id.home_toolbar)).init()
        }
    }
    override fun initView() {

        requireView().findViewById<ImageView>(R.id.home_iv_rank).setOnClickListener {
            // The two chained apply calls write into the same Bundle, so both types and room are
            // passed.
            RouterJump.goJump("/app/RoomRankActivity", Bundle().apply { putString("types","home") }.apply { putString("room", "0") })

        }
        requireView().findViewById<ImageView>(R.id.home_iv_open_room).setOnClickListener {

            // Disabled before any routing so repeated taps during the room switch are dropped
            // until the delayed re-enable below.
            requireView().findViewById<ImageView>(R.id.home_iv_open_room).isEnabled = false
            val uid = SpUtils.getInstance().getString("user_id")
            // A nowRoomId of 0 means no current room, so the user's own room is requested
            // directly; a current room equal to the user's id is simply reopened, and any other
            // current room has its activity finished before the request.
            if (RoomHelp.nowRoomId != 0) {

                if (RoomHelp.nowRoomId.toString() == uid) {
                    //活着之前就是直播间，直接进入
                    RoomHelp.goNowRoom(activity!!)
                } else {
                    (RoomHelp.mActivityContext as Activity).finish()
                    // enterRoomUrl reads RoomHelp.nowRoomId again and sends it as oldroom.
                    enterRoomUrl(uid)
                }
            } else {
                enterRoomUrl(uid)
            }
            // 1.5秒后恢复按钮可点击，防止重复点击
            launch {
                delay(1500)
                requireView().findViewById<ImageView>(R.id.home_iv_open_room).isEnabled = true
            }
        }
        requireView().findViewById<LinearLayout>(R.id.home_ll_search).setOnClickListener {
            RouterJump.goJump("/home/RoomSearchActivity")
        }

        // Registers this fragment so the popup's action button reaches onComClick.
        mComSystemPop
            .setOnListener(this)

    }

    /**
     * Created on first use with the host activity; the same instance is reused for every show in
     * showPwd.
     */
    private val mComSystemPop: ComSystemPopup by lazy {
        ComSystemPopup(activity!!)

    }

    /**
     * room is the target room id. For example, with nowRoomId 0 and room "123" the map becomes
     * oldroom "0", room "123" before Utils.map2Sort orders it for enterRoom; clear drops keys from
     * any earlier request.
     */
    fun enterRoomUrl(room: String){
        map.clear()
        map["oldroom"] = RoomHelp.nowRoomId.toString()

        map["room"]=room

        mViewModel.enterRoom(Utils.map2Sort(map))
    }
    override fun startObserve() {
        super.startObserve()


        mViewModel.apply {
            enterRoomBean.observe(this@HomeFragment, Observer {
                // Navigation into the room is left to RoomHelp, given the returned bean and the
                // host activity.
                RoomHelp.goNewRoom(it, activity!!)
            })

            mCategory.observe(this@HomeFragment, Observer {
                setTagLab(it)

            })
            errMsg.observe(this@HomeFragment, Observer {
                toast(activity!!, it)
            })
            code.observe(this@HomeFragment, Observer {
                // Codes are forwarded unchanged; showPwd decides which ones act.
                showPwd(it)
            })
        }
    }

    private fun showPwd(it: Int?) {
        if (it != null) {
            // Only this code opens the popup; null and every other code are ignored.
            if (it == 10004) {

                mComSystemPop
                    .setData("请先完成实名认证")
                // The message is set on the shared popup instance just before it is wrapped and
                // shown.
                XPopup.Builder(activity)
                    .asCustom(mComSystemPop)
                    .show()
            }

        }
    }

    //分类标签栏
    private fun setTagLab(bean: List<HomeTagBean>?) {
        // A null list leaves the pager untouched; swiping is enabled only once categories arrive.
        if (bean != null) {
            (requireView().findViewById(R.id.home_vp) as NoViewPager).setScrollEnabled(true)
            for (item in bean){
                //tabLayout添加的数据
                mTitles.add(item.name)
                // Each category key becomes the typeId argument that HomePageFragment reads
                // through ARouter injection.
                mFragments.add(RouterJump.goFragment("/home/HomeListFragment", Bundle().apply {  putInt("typeId",item.key)}))
            }

            //传入根据标题生成的fragment
            (requireView().findViewById(R.id.home_vp) as NoViewPager).adapter=
                BaseFragmentAdapter(
                    childFragmentManager,
                    mFragments, mTitles
                )
            (requireView().findViewById(R.id.home_tab_layout) as SlidingTabLayout).setViewPager((requireView().findViewById(R.id.home_vp)) as NoViewPager)
            (requireView().findViewById(R.id.home_vp) as NoViewPager).currentItem=0
        }
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {

        super.onEventComing(eventCenter)
        // Only code 17 is handled here; its data must be a String room id, or the cast throws.
        when (eventCenter.eventCode) {
            17->{
                enterRoomUrl(eventCenter.data as String)
            }

        }

    }

    /**
     *是否需要使用eventbus
     * @return true为用，反之否
     */
    override fun isBindEventBusHere(): Boolean {
        return true
    }

    /**
     * Invoked from the popup's action, it routes to the sign activity.
     */
    override fun onComClick() {
        RouterJump.goJump("/mine/SignActivity")
    }

}
