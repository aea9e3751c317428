/*
 * Runs a timed guessing round inside a room: the fragment loads the current term from
 * GameViewModel, then drives a three-phase countdown (betting, a drawing animation, answer
 * display) through the shared `types` field and a chain of CountDownTimers. LiveData observers
 * route the round info, the drawn answer and bet results back into the views. A bottom popup
 * collects a bet amount for one attribute answer and sends it through the view model. After the
 * display phase ends, the round data is reloaded, which restarts the cycle through the observer.
 */
package com.calsatia.phonelive.ui.activity.game

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.GameLuckAdapter
import com.calsatia.phonelive.adapter.GameLuckChooseAdapter
import com.calsatia.Attr
import com.calsatia.GameLuckBean
import com.calsatia.GameSizzlerPrizeBean
import com.calsatia.phonelive.vm.GameViewModel
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.CustomPopWindow
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.log.ZLogger

import io.reactivex.disposables.CompositeDisposable

class GameLuckFragment : BaseVMFragment<GameViewModel>(), BaseQuickAdapter.OnItemChildClickListener {

    private var mListPopWindow: CustomPopWindow? = null
    /**
     * Set from each loaded round and sent as "term" with every bet.
     */
    private var terms = 0 //期数
    private var timer: CountDownTimer? = null
    private val mDisposable = CompositeDisposable()
    /**
     * setTime, onTick, onFinish and onItemChildClick all branch on this value, so it must be
     * updated before a new timer is started.
     */
    private var types = 1//1 为投注阶段  2 为开奖前阶段  3为开奖显示答案
    /**
     * Refreshed from round info, from stake results and from event 777, and shown in the popup
     * title.
     */
    private var pDou: String? = ""

        companion object {
            /**
             * The "room" argument is read with !! when a bet is placed, so the fragment must be
             * created through this method.
             */
            fun newInstance(room: String): GameLuckFragment {
                //fragment传递参数使用setArguments方法传入bundle
                val bundle = Bundle()
                bundle.putString("room", room)

                val fragment = GameLuckFragment()
                fragment.arguments = bundle
                return fragment
            }
        }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_zyl_game_luck
    }

    override fun isBindEventBusHere(): Boolean {
        return true
    }

    override fun providerVMClass(): Class<GameViewModel>? {
        return GameViewModel::class.java
    }

    override fun lazyLoad() {
       // The request map from the base class must exist before getData, getSizzlerPrize or a bet
       // call getMap().
       setMap(mutableMapOf())
        getData()
    }

    private fun getData(){
        mViewModel.gameLuckInfo()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mGameLuckBean.observe(this@GameLuckFragment, object : Observer<GameLuckBean> {
                override fun onChanged(t: GameLuckBean) {
                    // Each load, including the reload at the end of the display phase, rebuilds
                    // the layout and starts a new countdown.
                    setLayout(t)
                }
            })
            mSizzlerPrize.observe(this@GameLuckFragment, object : Observer<GameSizzlerPrizeBean> {
                override fun onChanged(t: GameSizzlerPrizeBean) {
                    setSizzlerPrize(t)
                }
            })
            mSizzlerStake.observe(this@GameLuckFragment, object : Observer<GameSizzlerPrizeBean> {
                override fun onChanged(t: GameSizzlerPrizeBean) {
                    setSizzlerStake(t)
                }
            })
            errMsg.observe(this@GameLuckFragment, object : Observer<String> {
                override fun onChanged(t: String) {
                    toast(activity!!,t)
                }
            })

        }
    }

    /**
     * Called on a successful bet: stores the returned pDou, then closes the bet popup.
     */
    private fun setSizzlerStake(data: GameSizzlerPrizeBean) {
        pDou = data.pdou
        toast(activity!!, "狂想成功")
        mListPopWindow?.dismiss()
    }

    private fun setSizzlerPrize(data: GameSizzlerPrizeBean) {
        requireView().findViewById<ImageView>(R.id.game_iv_luck_show).chAllDisplayImage(activity!!,data.headimgurl)
        requireView().findViewById<TextView>(R.id.game_tv_luck_result).text = "答案展示"
        val str = "    ${data.name}  ${data.attr_num}  ${data.attr_sex}  ${data.attr_magic}  ${data.attr_attack}"
        requireView().findViewById<TextView>(R.id.game_tv_luck_result_show).text = str
        // This runs after the drawing phase has moved `types` to 3, so the answer layout is shown
        // and the animation grid is hidden.
        requireView().findViewById<LinearLayout>(R.id.game_ll_luck).isVisible = types != 1
        requireView().findViewById<RelativeLayout>(R.id.game_rl_lucky).isVisible = types == 1
    }

    private fun getSizzlerPrize(term:Int){
        // The shared map is cleared first so fields left over from a bet are not sent with this
        // request.
        getMap().clear()
        getMap()["term"] = "$term"
        mViewModel.sizzlerPrize(getMap())
    }

    private fun setLayout(data: GameLuckBean) {
        ZLogger.e("---->112121")
        pDou = data.pdou
        terms = data.term
        mChooseAdapter.replaceData(data.attrs)
        //是否是第一期 没有上一期的答案
        if (data.term > 1 && data.prev_price.name.isNotEmpty()) {
            val prevPrice = data.prev_price
            requireView().findViewById<ImageView>(R.id.game_iv_luck_show).chAllDisplayImage(activity!!,prevPrice.headimgurl)
            requireView().findViewById<TextView>(R.id.game_tv_luck_result).text =
                if (data.left_display > 0) "答案展示" else "上期答案"
            val str = "    ${prevPrice.name}  ${prevPrice.attr_num}  ${prevPrice.attr_sex}  ${prevPrice.attr_magic}  ${prevPrice.attr_attack}"
            requireView().findViewById<TextView>(R.id.game_tv_luck_result_show).text = str
        }

        // With no time left in any phase, the betting phase restarts with a fixed 45 seconds; none
        // of the branches below then match.
        if ( data.left_stake == 0 &&  data.left_open == 0 && data.left_display == 0) {
            types = 1
            setTime(45,data.term)
        }
        // Only the first positive counter picks the phase, e.g. left_stake 0, left_open 5,
        // left_display 14 gives phase 2 with a 5-second timer.
        if (data.left_stake > 0) {//压注阶段
            types = 1
            setTime(data.left_stake, data.term)
        } else if (data.left_open > 0) {//开奖
            types = 2
            setTime(data.left_open, data.term)
        } else if (data.left_display > 0) {//答案展示
            types = 3
            setTime(data.left_display, data.term)
        }
        // The animation grid is shown only when the drawing phase is running.
        requireView().findViewById<LinearLayout>(R.id.game_ll_luck).isVisible = !(data.left_open> 0 )
        requireView().findViewById<RelativeLayout>(R.id.game_rl_lucky).isVisible = data.left_open > 0
    }

    internal val mAdapter : GameLuckAdapter by lazy { GameLuckAdapter() }

    private val mChooseAdapter : GameLuckChooseAdapter by lazy { GameLuckChooseAdapter() }
    /**
     * Nine icons, one for each cell of the 3-column grid set up in initView.
     */
    val iconList = arrayOf(R.mipmap.icon_game_luck_1, R.mipmap.icon_game_luck_2, R.mipmap.icon_game_luck_3,
        R.mipmap.icon_game_luck_4, R.mipmap.icon_game_luck_5, R.mipmap.icon_game_luck_6,
        R.mipmap.icon_game_luck_7, R.mipmap.icon_game_luck_8, R.mipmap.icon_game_luck_9)
    /**
     * Each phase ends by starting the next timer from onFinish: betting, then a 7-second draw,
     * then a 14-second display, then a reload.
     */
    internal fun setTime(time: Int, term: Int) {

        // The drawing phase ticks every 40 ms so the grid reshuffles quickly, about 175 refreshes
        // over its 7 seconds; the other phases tick once a second for the text countdown.
        timer = object : CountDownTimer(time * 1000L, if (types == 2) 40 else 1000) {
            override fun onTick(millisUntilFinished: Long) {
                when (types) {
                    1 -> {
                        requireView().findViewById<TextView>(R.id.game_tv_luck_show).text = "第" + term + "答案揭晓还有" + millisUntilFinished / 1000 + "秒"
                    }
                    2 -> {
                        // 开奖动画：随机刷新九宫格图标
                        val nums = iconList.map {
                            // Each of the nine cells draws an independent random index from 0 to
                            // 8, so icons can repeat within a frame.
                            iconList[(0..8).random()]
                        }
                        mAdapter.replaceData(nums)
                    }
                    3 -> {
                        requireView().findViewById<TextView>(R.id.game_tv_luck_show).text = "第" + term + "期答案展示" + millisUntilFinished / 1000 + "秒"
                    }
                }

            }

            override fun onFinish() {
                when (types) {
                    1 -> {//切换到开奖界面
                        // `types` is still 1 here, so this hides game_ll_luck and shows the
                        // animation grid before switching to phase 2.
                        requireView().findViewById<LinearLayout>(R.id.game_ll_luck).isVisible =
                            !(types == 1)
                        requireView().findViewById<RelativeLayout>(R.id.game_rl_lucky).isVisible =
                            types == 1
                        types = 2
                        // Any open bet popup is closed because bets are refused once `types`
                        // leaves 1.
                        setTime(7, term)
                        mListPopWindow?.dismiss()
                    }
                    2 -> {
                        types = 3
                        setTime(14, term)
                        // The answer is requested as the display phase starts; it arrives later
                        // through mSizzlerPrize.
                        getSizzlerPrize(term)
                    }
                    3 -> {
                        requireView().findViewById<LinearLayout>(R.id.game_ll_luck).isVisible =
                            !(types == 1)
                        requireView().findViewById<RelativeLayout>(R.id.game_rl_lucky).isVisible =
                            types == 1
                        // Reloading the round info starts the next betting countdown through
                        // setLayout.
                        getData()
                    }
                }
            }
        }
        timer?.start()
    }


    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.game_rv_luck).run {
            // The grid receives the icon lists that the drawing phase writes into mAdapter.
            layoutManager = GridLayoutManager(activity!!, 3)
            adapter = mAdapter
        }


        requireView().findViewById<RecyclerView>(R.id.game_rv_all).run {
            layoutManager = LinearLayoutManager(activity!!)
            // The listener is attached before the adapter is assigned, so child clicks from the
            // first bound rows reach onItemChildClick.
            mChooseAdapter.setOnItemChildClickListener(this@GameLuckFragment)
            adapter = mChooseAdapter

        }


    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast assumes the choice list holds only Attr items.
        val item = adapter?.getItem(position) as Attr
        if (types == 1) {
            // The second choice view maps to answer index 1; the first, or any other id, maps to
            // index 0.
            val sp = when (view?.id) {
                R.id.game_item_tv_choose1 -> 0
                R.id.game_item_tv_choose2 -> 1
                else -> 0
            }
            // The popup opens only during the betting phase; in any other phase the user gets a
            // toast instead.
            showPop(item,sp)
        }else{
            toast(activity!!,"此时间段不可狂想")
        }
    }

    private fun showPop(item: Attr,index: Int) {
        val layoutView =
            LayoutInflater.from(activity).inflate(R.layout.pop_game_luck_bottom, null)
        //设置布局内容
        layoutView.findViewById<TextView>(R.id.game_pop_tv_title).text = "余额：$pDou"

        layoutView.findViewById<TextView>(R.id.game_pop_tv_type).text =
            "狂想" + item.attr_desc + "\n" + item.answer[index].name + "（${item.answer[index].odds}）"

        // Opens GameTzActivity and closes the popup.
        layoutView.findViewById<LinearLayout>(R.id.game_pop_ll_log).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                startActivity(Intent(activity!!,GameTzActivity::class.java))
                mListPopWindow?.dismiss()
            }
            })

        layoutView.findViewById<TextView>(R.id.game_pop_tv_ok).setOnClickListener {
            // Empty input is rejected first; input that does not parse as a float counts as 0 and
            // is rejected by the next check.
            if (layoutView.findViewById<EditText>(R.id.game_pop_edit_money).text.toString().isEmpty()){
                layoutView.toast(activity!!,"请输入金额")
                return@setOnClickListener
            }
            if ((layoutView.findViewById<EditText>(R.id.game_pop_edit_money).text.toString().toFloatOrNull() ?: 0f) <= 0 ){
                layoutView.toast(activity!!,"输入金额必须大于0")
                return@setOnClickListener
            }
            getMap().clear()
            getMap()["term"] = "$terms"
            // The amount is sent as the raw text the user typed, not as the parsed float.
            getMap()["value"] = layoutView.findViewById<EditText>(R.id.game_pop_edit_money).text.toString()
            getMap()["attr"] = item.attr
            // The answer key comes from the same index that was chosen in onItemChildClick.
            getMap()["answer"] = item.answer[index].key
            getMap()["room"] = arguments?.getString("room")!!
            mViewModel.sizzlerStake(getMap())
        }
        // The popup is kept in mListPopWindow so the stake result, the log button and the end of
        // betting can dismiss it.
        mListPopWindow = CustomPopWindow.PopupWindowBuilder(activity)
            .setView(layoutView)
            .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
            .setAnimationStyle(R.style.AnimBottom)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .showAtLocation(
                requireView().findViewById<RecyclerView>(R.id.game_rv_all),
                Gravity.BOTTOM,
                0,
                0
            )

    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        when (eventCenter.eventCode) {
            777 -> {
                // Event 777 replaces pDou with the event's data, which must be a String or the
                // cast fails.
                pDou = eventCenter.data as String
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish calls, which use requireView and would fail
        // once the view is gone.
        timer?.cancel()
        mDisposable.clear()
    }
}
