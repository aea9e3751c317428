/*
 * Shows a room ranking, with the top three entries in a list header and the rest as
 * RoomRankAdapter rows. A toolbar RadioGroup sets type to "1" or "2", and a RadioGroup in the
 * header sets the period day to "day", "week" or "total". Each change calls loadData, which sends
 * day, room and type to RoomViewModel.rankList. The view model's mRankInfoBean result then reaches
 * setLayout, which redraws the header and replaces the rows. The back button and the back key both
 * return to the room activity when types is "room", and otherwise finish.
 */
package com.calsatia.phonelive.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.RoomRankAdapter
import com.calsatia.RankInfoBean
import com.calsatia.phonelive.vm.RoomViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger
import kotlinx.android.synthetic.main.activity_room_rank.*
import java.util.ArrayList

class RoomRankActivity : BaseVMActivity<RoomViewModel>() {
    /**
     * Filled from the "types" intent extra; the value "room" makes both back paths call
     * Utils.goRoomActivity instead of finish.
     */
    @JvmField
    var types: String? = null

    override fun providerVMClass(): Class<RoomViewModel> = RoomViewModel::class.java

    override fun initBar() {
        // Fills types and room from the intent extras; loadData throws if room is still null when
        // it runs.
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar(rank_toolbar).init()
    }

    override fun getLayoutResId(): Int = R.layout.activity_room_rank


    /**
     * Sent as the "room" entry of every rankList request.
     */
    @JvmField
    var room: String? = null
    /**
     * Period filter, one of "day", "week" or "total", set by the header RadioGroup.
     */
    var day: String = "day"
    /**
     * Ranking kind, "1" or "2", set by the toolbar RadioGroup.
     */
    var type: String = "1"
    private val mAdapter: RoomRankAdapter by lazy { RoomRankAdapter() }
    /**
     * Inflated against rank_rv's parent only for layout params and not attached (false); initView
     * attaches it through addHeaderView.
     */
    private val headView: View by lazy {
        val view = layoutInflater.inflate(R.layout.item_rank_top, rank_rv.parent as ViewGroup, false)
        view
    }
    override fun initData() {
        // loadData reuses this one map for every request and overwrites the same three keys each
        // time.
        map = mutableMapOf<String, String>()
        loadData()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            // Every new ranking result redraws the header and replaces the list rows.
            mRankInfoBean.observe(this@RoomRankActivity, Observer {
                setLayout(it)
            })
            errMsg.observe(this@RoomRankActivity, Observer {
                ZLogger.e("----error")
                toast(it)
            })
        }
    }

    /**
     * Splits the result between the header and the adapter. A null list changes nothing. For
     * example, with 5 entries, entries 0 to 2 fill the header and entries 3 and 4 become rows.
     */
    private fun setLayout(list: List<RankInfoBean>?) {
        ZLogger.e("-------zou")
        list?.let {
            ZLogger.e("----->size=${it.size}")
            // The adapter's header container holds headView, so these lookups reach the header's
            // views.
            val view = mAdapter.headerLayout

            (view.findViewById<ImageView>(R.id.room_rank_iv_one_image)).setOnClickListener{ _ ->
                ZLogger.e("---->")
                // The listeners are set again on every result, so a tap uses the newest list; the
                // size checks make taps on empty slots do nothing.
                if(it.size>0){
                    goDetail(it[0].uid)
                }
            }
            (view.findViewById<ImageView>(R.id.room_rank_iv_two_image)).setOnClickListener{ _ ->
                if(it.size>=2){
                    goDetail(it[1].uid)
                }
            }

            (view.findViewById<ImageView>(R.id.room_rank_iv_three_image)).setOnClickListener{ _ ->
                if(it.size>=3){
                    goDetail(it[2].uid)
                }
            }
            // Taken only when there are more than three entries. A list of exactly three goes to
            // the else branch, which fills the same three slots.
            if (it.size > 0 && it.size > 3) {
                view.findViewById<ImageView>(R.id.room_rank_iv_one_image).chAllRoundImage(this, it[0].headimgurl)
                view.findViewById<ImageView>(R.id.room_rank_iv_two_image).chAllRoundImage(this, it[1].headimgurl)
                view.findViewById<ImageView>(R.id.room_rank_iv_three_image).chAllRoundImage(this, it[2].headimgurl)

                view.findViewById<TextView>(R.id.room_rank_tv_one_name).text = it[0].nickname
                view.findViewById<TextView>(R.id.room_rank_tv_two_name).text = it[1].nickname
                view.findViewById<TextView>(R.id.room_rank_tv_three_name).text = it[2].nickname

                view.findViewById<TextView>(R.id.room_rank_tv_one_num).text = it[0].total.toString()
                view.findViewById<TextView>(R.id.room_rank_tv_two_num).text = it[1].total.toString()
                view.findViewById<TextView>(R.id.room_rank_tv_three_num).text = it[2].total.toString()
                // Drops the three header entries; for example, 7 entries leave the last 4 as rows.
                mAdapter.replaceData(it.takeLast(it.size - 3))
            } else {
                ZLogger.e("--11->")
                // Three or fewer entries all go in the header, so no rows stay from an earlier query.
                mAdapter.replaceData(ArrayList())
                // An empty result shows the default avatar and blank texts in the first slot.
                if (it.isEmpty()) {
                    view.findViewById<ImageView>(R.id.room_rank_iv_one_image).chAllRoundImage(this, R.mipmap.icon_head_def)
                    view.findViewById<TextView>(R.id.room_rank_tv_one_name).text = ""
                    view.findViewById<TextView>(R.id.room_rank_tv_one_num).text = ""
                } else {
                    view.findViewById<ImageView>(R.id.room_rank_iv_one_image).chAllRoundImage(this, it[0].headimgurl)
                    view.findViewById<TextView>(R.id.room_rank_tv_one_name).text = it[0].nickname
                    view.findViewById<TextView>(R.id.room_rank_tv_one_num).text = it[0].total.toString()
                }
                // With zero or one entry, slots two and three show the default avatar and blank
                // texts.
                if (it.size <= 1) {
                    view.findViewById<ImageView>(R.id.room_rank_iv_two_image).chAllRoundImage(this, R.mipmap.icon_head_def)
                    view.findViewById<TextView>(R.id.room_rank_tv_two_name).text = ""
                    view.findViewById<TextView>(R.id.room_rank_tv_two_num).text = ""

                    view.findViewById<ImageView>(R.id.room_rank_iv_three_image).chAllRoundImage(this, R.mipmap.icon_head_def)
                    view.findViewById<TextView>(R.id.room_rank_tv_three_name).text = ""
                    view.findViewById<TextView>(R.id.room_rank_tv_three_num).text = ""
                } else if (it.size == 2) {
                    view.findViewById<ImageView>(R.id.room_rank_iv_two_image).chAllRoundImage(this, it[1].headimgurl)
                    view.findViewById<TextView>(R.id.room_rank_tv_two_name).text = it[1].nickname
                    view.findViewById<TextView>(R.id.room_rank_tv_two_num).text = it[1].total.toString()

                    view.findViewById<ImageView>(R.id.room_rank_iv_three_image).chAllRoundImage(this, R.mipmap.icon_head_def)
                    view.findViewById<TextView>(R.id.room_rank_tv_three_name).text = ""
                    view.findViewById<TextView>(R.id.room_rank_tv_three_num).text = ""
                } else {
                    view.findViewById<ImageView>(R.id.room_rank_iv_two_image).chAllRoundImage(this, it[1].headimgurl)
                    view.findViewById<TextView>(R.id.room_rank_tv_two_name).text = it[1].nickname
                    view.findViewById<TextView>(R.id.room_rank_tv_two_num).text = it[1].total.toString()

                    view.findViewById<ImageView>(R.id.room_rank_iv_three_image).chAllRoundImage(this, it[2].headimgurl)
                    view.findViewById<TextView>(R.id.room_rank_tv_three_name).text = it[2].nickname
                    view.findViewById<TextView>(R.id.room_rank_tv_three_num).text = it[2].total.toString()
                }
            }
        }

    }

    /**
     * Opens the personal center route with the uid passed as a string under "muid".
     */
    private fun goDetail(uid: Int) {
        val bundle = Bundle()
        bundle.putString("muid", uid.toString())
        RouterJump.goJump("/mine/PersonalCenterActivity", bundle)
    }

    override fun initView() {
        rank_rv.layoutManager = LinearLayoutManager(this)
        mAdapter.addHeaderView(headView)
        rank_rv.adapter = mAdapter
        // Unknown ids return early, so no request is sent for them.
        rank_rg_top_choose.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.rank_rg_top_choose1 -> {
                    type = "1"
                }
                R.id.rank_rg_top_choose2 -> {
                    type = "2"
                }
                else -> {
                    return@setOnCheckedChangeListener
                }
            }
            loadData()
        }
        // Found through headerLayout, so headView must be added first, which happens a few lines
        // above.
        mAdapter.headerLayout.findViewById<RadioGroup>(R.id.room_rank_rg_choose).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.room_rank_rb_choose1 -> {
                    day = "day"
                }
                R.id.room_rank_rb_choose2 -> {
                    day = "week"
                }
                R.id.room_rank_rb_choose3 -> {
                    day = "total"
                }
                else -> {
                    return@setOnCheckedChangeListener
                }
            }
            loadData()
        }
        // The toolbar back button follows the same rule as the back key.
        rank_iv_back.setOnClickListener {
            if (types == "room") {
                Utils.goRoomActivity(this,rank_iv_back)
            } else {
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of back is handled; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (types == "room") {
                Utils.goRoomActivity(this,rank_iv_back)

            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Writes the current filters into the shared map and asks the view model for the ranking; the
     * result comes back through mRankInfoBean.
     */
    private fun loadData() {
        map["day"] = day
        map["room"] = room!!
        map["type"] = type
        mViewModel.rankList(map)
    }

    var list:ArrayList<String> = arrayListOf()

}
