/*
 * Runs a grid-based blind-box draw screen backed by LuckViewModel. lazyLoad injects routed
 * arguments and requests the box state; each observed LuckMBean rebuilds the grid, one cell per
 * entry of position. The user picks one unopened cell and taps start, which posts that cell's
 * index with the current room id. The reply is kept in dataShow, the buttons are disabled and the
 * adapter animates that cell. When the animation ends, the result popup opens, the buttons are
 * re-enabled and the state is reloaded; an error also re-enables the buttons.
 */
package com.calsatia.phonelive.ui.fragment

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.LuckMAdapter
import com.calsatia.LuckItemBean
import com.calsatia.LuckMBean
import com.calsatia.phonelive.ui.view.LuckMPopup
import com.calsatia.phonelive.vm.LuckViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.eventPostData
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.interfaces.OnComListener
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.view.pop.ComLuckDhPopup

class LuckMFragment : BaseVMFragment<LuckViewModel>(), OnComListener, BaseQuickAdapter.OnItemClickListener, LuckMAdapter.OnAnimEndListener {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_luck_m
    }
    /**
     * Holds the latest draw reply from initGet until onSetClick shows it. It is never cleared, so
     * a later animation end would show the last reply again.
     */
    private var dataShow: LuckMBean? = null
    @Autowired
    @JvmField
    var type: String? = null
    private val mListData = ArrayList<LuckItemBean>()
    private val mAdapter: LuckMAdapter by lazy { LuckMAdapter() }
    private val mMPop: LuckMPopup by lazy { LuckMPopup(activity!!) }
    private val mComLuckDhPopup: ComLuckDhPopup by lazy { ComLuckDhPopup(activity!!) }
    /**
     * Mirrors the refresh flag from the server. Only the value 1 lets the refresh icon open the
     * confirmation popup.
     */
    var isRef: Int = 1
    /**
     * Index of the cell sent in the last draw request, so the reply animates that same cell; -1
     * until a request is sent.
     */
    var indexs: Int = -1

    override fun isBindEventBusHere(): Boolean {
        return true
    }

    override fun providerVMClass(): Class<LuckViewModel> {
        return LuckViewModel::class.java
    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        loadData()
    }

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.luck_m_rv).apply {
            val manager = GridLayoutManager(activity, 3)
            layoutManager = manager
            // Inside apply, this is the adapter, so the qualified this@LuckMFragment is needed to
            // register the fragment as the click listener.
            adapter = mAdapter.apply {
                mAdapter.onItemClickListener = this@LuckMFragment
            }
        }
        view!!.findViewById<LinearLayout>(R.id.luck_ll_m_start).setOnClickListener {
            loadBox()
        }

        view!!.findViewById<ImageView>(R.id.luck_iv_m_ref).setOnClickListener {
            // Any other value makes the tap do nothing; setLayout shows the icon as selected when
            // refresh is 0.
            if (isRef == 1) {
                mComLuckDhPopup.setData(
                    "每日刷新次数仅有三次 \n 确认刷新？",
                    "2"
                )
                XPopup.Builder(activity).asCustom(mComLuckDhPopup).show()
            }
        }

        view!!.findViewById<ImageView>(R.id.luck_iv_m_dh).setOnClickListener {
            RouterJump.goJump("/app/LuckDhActivity")
        }
        mAdapter.setAnimEndClick(this)

        var strDef =
            "1、用户可使用碎片开启相应盲盒获得丰厚礼物<br/> " + "2、每个盲盒都有概率开出：" + "<font color='#FFDFC2'>" + "牛气冲天头像框、小熊猫头像框、牛气冲天礼物X10（价值8880钻石）。" + "</font>" + "<br/>3、幸运玩家可开出iPhone 12手机、iPhone 12为标配版<br/> 4、抽中或直接兑换iPhone 12的用户，请联系官方客户ID：1001兑换，兑换成功后iPhone 12将于年后统一发放。<br/>5、用户获得的奖励仅限于平台内消费，不得反向转换成钻石、现金或其他任何具有交换价值的物品，不得用于任何形式的盈利活动<br/>6、该活动所获得任何奖励均与苹果公司无关。"
        var textDef = Html.fromHtml(strDef)
        view!!.findViewById<TextView>(R.id.luck_tv_m_def).text = textDef

        // The popup's confirm action calls onComClick, which requests a refresh; the mLuckMBoxRef
        // reply then triggers loadData.
        mComLuckDhPopup.setOnListener(this)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mLuckMBean.observe(this) {
            setLayout(it)
        }
        mViewModel.mLuckMBoxBean.observe(this) {
            initGet(it)
        }
        // The refresh reply's content is ignored and only serves as the signal to reload the box
        // state.
        mViewModel.mLuckMBoxRef.observe(this) {
            loadData()
        }
        mViewModel.errMsg.observe(this) {
            onErrorNext(it)
        }
    }

    private fun initGet(it: LuckMBean?){
        it?.apply {
            dataShow = it
            // The buttons stay disabled until onSetClick runs after the animation, or until
            // onErrorNext runs on failure.
            setStatus(false)
            mAdapter.setAnim(indexs)
            // When is_play is 1, event code 22 is posted with play_msg as its data.
            if (is_play==1){
                eventPostData(22,play_msg)
            }
        }
    }

    private fun setLayout(it: LuckMBean?) {
        it?.apply {
            isRef = refresh
            view!!.findViewById<ImageView>(R.id.luck_iv_m_ref).isSelected = refresh == 0
            view!!.findViewById<TextView>(R.id.luck_tv_m_start).text = "${debris}碎片开奖"
            view!!.findViewById<TextView>(R.id.luck_tv_m_des).text = "$total_debris"

            // mListData is reused, so it is cleared first and the grid size equals the length of
            // position. For example, ["0","1","0"] gives three cells with the middle one opened.
            // Any current selection is lost on each reload.
            mListData.clear()
            for (i in position){
                val bean = LuckItemBean()
                bean.isSelector = false
                bean.isOpen = i == "1"
                mListData.add(bean)
            }
            mAdapter.replaceData(mListData)
        }
    }

    private fun onErrorNext(it: String?) {
        // Re-enables the buttons, so a failed draw or refresh does not leave the screen locked.
        setStatus(true)
        hideLoading()
        toast(activity!!, it!!)
    }

    fun loadData() {
        mViewModel.postLotteryBox()
    }

    private fun loadBox() {
        val map = LinkedHashMap<String, String>()

        // onItemClick allows only one selected cell at a time, so the first match is the chosen
        // cell; -1 means none is chosen.
        val index = mAdapter.data.indexOfFirst { it.isSelector }

        if (index == -1){
            toast(activity!!, "请先选择盲盒~")
            return
        }

        indexs = index
        map["room"] = RoomHelp.getNowRoomId().toString()
        // Sends the zero-based adapter index; the third cell sends "2".
        map["position"] = index.toString()
        mViewModel.postLotteryDoBox(map)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = adapter?.getItem(position) as LuckItemBean
        // Taps on opened cells are ignored, so an opened cell can never be chosen for a draw.
        if (!bean.isOpen){
            for (i in mAdapter.data) {
                i.isSelector = false
            }
            bean.isSelector = true
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onSetClick() {
        setStatus(true)
        dataShow?.let {
            ZLogger.e("---->12121")
            mMPop.setData(it)
            XPopup.Builder(activity).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(mMPop).show()
            // Reloads after the popup opens, so the grid and fragment counts show the result of
            // the draw.
            loadData()
        } ?: ZLogger.e("---->131313")


    }

    private fun setStatus(isEnabled: Boolean) {
        view!!.findViewById<LinearLayout>(R.id.luck_ll_m_start).isEnabled = isEnabled
        view!!.findViewById<ImageView>(R.id.luck_iv_m_ref).isEnabled = isEnabled
        view!!.findViewById<ImageView>(R.id.luck_iv_m_dh).isEnabled = isEnabled
    }

    override fun onComClick() { //确定刷新
        mViewModel.postLotteryBoxRef()

    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Event code 20 carries the new fragment total as a String, which replaces the text set
        // from total_debris.
        if (eventCenter.eventCode == 20){
            view!!.findViewById<TextView>(R.id.luck_tv_m_des).text =  eventCenter.data as String
        }
    }

}
