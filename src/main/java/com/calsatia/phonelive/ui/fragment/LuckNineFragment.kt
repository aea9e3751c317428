/*
 * Shows a grid of prizes and lets the user spend diamonds on a single or ten-fold draw, then shows
 * the won awards in a popup. The prize list arrives through LuckViewModel.postLotteryList and its
 * mLuckDiamonds LiveData. A draw goes through postLotteryDo and mLuckDiamondsDo, then a
 * CountDownTimer that shuffles the cell backgrounds before the popup appears. The field nums, set
 * on click, is read back when the result arrives to pick the animation length. Both draw buttons
 * stay disabled from the click until the animation finishes or an error comes back.
 */
package com.calsatia.phonelive.ui.fragment

import android.os.CountDownTimer
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.LuckListAdapter
import com.calsatia.LuckDiamondsBean
import com.calsatia.LuckDiamondsItem
import com.calsatia.phonelive.ui.view.LuckDiamondsPopup
import com.calsatia.phonelive.vm.LuckViewModel
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.eventPostData
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.route.RouterJump

class LuckNineFragment : BaseVMFragment<LuckViewModel>() {

    override fun providerVMClass(): Class<LuckViewModel> = LuckViewModel::class.java

    override fun isBindEventBusHere() = true

    override fun getLayoutResId(): Int = R.layout.fragment_luck_diamonds

    @JvmField
    @Autowired(name = "type")
    var type: String? = null

    override fun lazyLoad() {
        // Fills type from the fragment arguments before the first list request is sent.
        ARouter.getInstance().inject(this)
        loadData()
    }

    /**
     * Draw count of the latest request, as sent in keysNum; luckSul compares it with "1", so it
     * must be assigned before doLuckDiamonds is called.
     */
    private var nums: String = "1"


    /**
     * 初始化View
     */
    override fun initView() {
        view!!.findViewById<ImageView>(R.id.luck_iv_diamonds_dh).setOnClickListener {
            RouterJump.goJump("/app/LuckDhActivity")
        }
        val mRv = view!!.findViewById<RecyclerView>(R.id.room_luck_rv)
        // Three columns, so a nine-item prize list fills a 3x3 board.
        val manager = GridLayoutManager(activity, 3)
        mRv.layoutManager = manager
        mRv.adapter = mAdapter

        view!!.findViewById<ImageView>(R.id.room_luck_iv_one).setOnClickListener {
            // Disabling both buttons blocks a second draw while one is in flight; only onFinish of
            // the timer or onErrorNext enable them again.
            setStatus(false)
            nums = "1"
            doLuckDiamonds("1")
        }
        view!!.findViewById<TextView>(R.id.room_luck_tv_recharge).setOnClickListener { RouterJump.goJump("/mine/WalletRechargeActivity") }
        view!!.findViewById<ImageView>(R.id.room_luck_iv_ten).setOnClickListener {
            setStatus(false)
            nums = "10"
            doLuckDiamonds("10")
        }

        // Prize names and percentages, padded with runs of &nbsp; so they line up in two columns,
        // appended after the rule text below.
        val btn =
            "<font color='#FFC5C5'>" + ("小心心" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "39%" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "&nbsp;" + "海洋之心" + "&nbsp;&nbsp;&nbsp;&nbsp;" + "&nbsp;" + "20% <br/>" +
                "糖果" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "10.8%" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "&nbsp;&nbsp;" + "鞭炮" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "&nbsp;" + "6%<br/>" +
                "猫爪" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "3.2%" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "樱花雨" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "&nbsp;" + "0.8%<br/>" +
                "爱的单车" + "&nbsp;&nbsp;&nbsp;&nbsp;" + "0.15%" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "&nbsp;&nbsp;" + "碎片X2" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "15.8%<br/>" +
                "碎片X10" + "&nbsp;&nbsp;&nbsp;&nbsp;" + "&nbsp;" + "5%") + "</font>"
        view!!.findViewById<TextView>(R.id.room_luck_tv_text).text = Html.fromHtml(
            "1、用户可以单抽，可以十连抽进行钻石夺宝，单抽消耗20钻，十连抽消耗200钻。<br/>" +
                    "2、单抽和十连抽必定获得礼物，获得的礼物在背包中，碎片可用于开启新春盲盒。<br/><br/>" +
                    "温馨提示<br/>" +
                    "1、用户获得的奖励仅限于平台内消费，不得反向转换成钻石、现金或其他任何具有交换价值的物品，不得用于任何形式的盈利活动；<br/>" +
                    "2、该活动所获得任何奖励均与苹果公司无关。<br/><br/>" +
                    btn
        )
    }


    fun setStatus(br: Boolean) {
        view!!.findViewById<ImageView>(R.id.room_luck_iv_one).isEnabled = br
        view!!.findViewById<ImageView>(R.id.room_luck_iv_ten).isEnabled = br
    }


    /**
     * Created on first access in initView and kept for the fragment's life, so the observers and
     * the timer all update the same list.
     */
    private val mAdapter: LuckListAdapter by lazy {
        LuckListAdapter()

    }

    /**
     * Results and errors reach the fragment only through these three LiveData observers.
     */
    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mLuckDiamonds.observe(this@LuckNineFragment, Observer { setLayout(it) })
            mLuckDiamondsDo.observe(this@LuckNineFragment, Observer { luckSul(it) })
            errMsg.observe(this@LuckNineFragment, Observer { onErrorNext(it) })
        }
    }

    private fun luckSul(it: LuckDiamondsBean?) {
        if (it != null) {
            view!!.findViewById<TextView>(R.id.luck_tv_diamonds_my).text = "钻石数量：${it.diamond}"
            // Animation length in seconds. For example, nums "10" gives 3 s, about 37 ticks at 80
            // ms, while "1" gives 1 s, about 12 ticks.
            val durattion = if (nums == "1") 1 else 3
            setTime(durattion, it.awards as ArrayList<LuckDiamondsItem>)
            // play_msg is posted as an event only when is_play equals 1.
            if (it.is_play == 1) {
                eventPostData(22, it.play_msg)
            }
        }
    }

    private fun setLayout(it: LuckDiamondsBean?) {
        if (it != null) {
            // Keeps the raw item list alongside the adapter copy.
            datas = it.item
            view!!.findViewById<TextView>(R.id.luck_tv_diamonds_my).text = "钻石数量：${it.diamond}"
            for (data in it.item) {
                // Every prize starts on the same default background, which the timer later
                // shuffles and restores.
                data.itemBg = R.mipmap.icon_luck_diamonds_nine_one
            }
            mAdapter.replaceData(it.item)

        }
    }

    private fun onErrorNext(it: String?) {
        setStatus(true)
        // Resets the UI after a failed request so the user can retry.
        hideLoading()
        toast(activity!!, it!!)
    }

    /**
     * A single popup instance is reused; setData swaps its content before each show.
     */
    private val mLuckSulPop by lazy {
        LuckDiamondsPopup(activity!!)
    }

    /**
     * 加载奖品列表
     */
    fun loadData() {
        mViewModel.postLotteryList()
    }

    /**
     * 钻石抽奖
     */
    private fun doLuckDiamonds(keysNum: String) {
        val params: MutableMap<String, String> = mutableMapOf()
        // The draw is tied to the room the user is currently in.
        params["room"] = RoomHelp.getNowRoomId().toString()
        params["keysNum"] = keysNum
        mViewModel.postLotteryDo(params)
    }

    private var timer: CountDownTimer? = null


    private fun setTime(durattion: Int, lists: ArrayList<LuckDiamondsItem>) {
        // Ticks every 80 ms for durattion seconds, then onFinish reveals the result.
        timer = object : CountDownTimer(durattion * 1000L, 80) {
            //每隔一个时间间隔调用一次onTick
            override fun onTick(millisUntilFinished: Long) {
                for (value in mAdapter.data) {
                    // Index 0..8 covers all nine iconList entries. Since they alternate two
                    // images, each cell independently lands on one or the other each tick.
                    value.itemBg = iconList[(0..8).random()]
                }
                mAdapter.notifyDataSetChanged()
            }

            override fun onFinish() {
                // Restores the default background so the board looks the same as after setLayout.
                for (value in mAdapter.data) {
                    value.itemBg = R.mipmap.icon_luck_diamonds_nine_one
                }
                mAdapter.notifyDataSetChanged()

                // The awards from the draw response are shown only once the shuffle ends.
                mLuckSulPop.setData(lists)
                XPopup.Builder(activity).asCustom(mLuckSulPop).show()
                // Re-enables drawing only now, so clicks during the animation are ignored.
                setStatus(true)
            }
        }.start()
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        when (eventCenter.eventCode) {
            // Event code 10 triggers a fresh prize list and diamond count.
            10 -> {
                loadData()
            }
        }
    }

    private var datas: List<LuckDiamondsItem>? = null

    /**
     * Nine entries, matching the 0..8 range used in onTick.
     */
    val iconList: Array<Int> = arrayOf(
        R.mipmap.icon_luck_diamonds_nine_no,
        R.mipmap.icon_luck_diamonds_nine_one,
        R.mipmap.icon_luck_diamonds_nine_no,
        R.mipmap.icon_luck_diamonds_nine_one,
        R.mipmap.icon_luck_diamonds_nine_no,
        R.mipmap.icon_luck_diamonds_nine_one,

        R.mipmap.icon_luck_diamonds_nine_no,
        R.mipmap.icon_luck_diamonds_nine_one,
        R.mipmap.icon_luck_diamonds_nine_no
    )

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they no longer touch the adapter or the popup after destruction.
        timer?.cancel()
    }


}
