/*
 * Shows the rooms of one category as a list; HomeFragment creates one of these per category
 * through the "/home/HomeListFragment" route. lazyLoad injects typeId from the fragment arguments,
 * then requests rooms for it, and each observed list replaces the adapter's contents. Tapping a
 * row sends the room owner's uid, an empty room password and the stored user id to roomInfo, and
 * the observed result is passed to goJumpRoom.
 */
package com.calsatia.module_home.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_home.R
import com.calsatia.module_home.adapter.HomePageAdapter
import com.calsatia.module_home.model.RoomListBean
import com.calsatia.module_home.vm.HomeViewModel
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.RoomInfoBean
import com.lanterel.common_base.utils.SpUtils

@Route(path = "/home/HomeListFragment")
class HomePageFragment : BaseVMFragment<HomeViewModel>(),
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Plain field so the injector can assign it; null until lazyLoad's inject call, and lazyLoad's
     * !! requires that injection to have set it.
     */
    @JvmField
    var typeId:Int? =null
    override fun providerVMClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_page
    }

    override fun lazyLoad() {
        map = LinkedHashMap()
        // Must run before roomList, since typeId is set only by this injection.
        ARouter.getInstance().inject(this)
        mViewModel.roomList( typeId!! ,1 )

    }

    override fun initView() {

        requireView().findViewById<RecyclerView>(R.id.home_page_rv).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter.apply {

                // Row taps are delivered to onItemClick.
                setOnItemClickListener(this@HomePageFragment)

            }
        }


    }

    /**
     * One lazy instance shared by initView, which attaches it, and setData, which fills it.
     */
    private val mAdapter: HomePageAdapter by lazy {
        HomePageAdapter()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            //直播间列表
            mRoomList.observe(this@HomePageFragment, Observer {
                setData(it)
            })

            roomInfoBean.observe(this@HomePageFragment, Observer {
                goJumpRoom(it)
            })

            code.observe(this@HomePageFragment, Observer {
                isShow(it)
            })
            errMsg.observe(this@HomePageFragment, Observer {
                toast(activity!!,it)
            })
        }
    }

    private fun isShow(it: Int) {
        // Only code 4 produces a toast; other codes do nothing.
        if (it == 4) {
            toast(activity!!,"展示输入密码弹框")
        }
    }

    private fun setData(it: List<RoomListBean>) {
        // replaceData swaps the whole list, so each emission replaces rather than appends rows.
        mAdapter.replaceData(it)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        val bean: RoomListBean = adapter?.getItem(position) as RoomListBean
        // The same three keys are overwritten on each tap, so map only ever holds the latest
        // selection.
        map["uid"]=bean.uid.toString()
        map["room_pass"] = ""
        map["user_id"] = SpUtils.getInstance().getString("user_id")
        mViewModel.roomInfo(map)
    }

    private fun goJumpRoom(bean: List<RoomInfoBean>) {


    }

}
