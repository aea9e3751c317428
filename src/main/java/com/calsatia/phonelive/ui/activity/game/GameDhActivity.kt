/*
 * Lets the user exchange for diamonds or P beans from one list with two tabs. The radio group sets
 * type (1 for the P list, 2 for the gift list) and requests that list from GameViewModel. Its
 * observed result is drawn by setLayout. Tapping a row opens a confirm popup, and confirming posts
 * the item through loadDh. The post result comes back through mPostGame, redraws the list and
 * shows a success popup. Because every branch reads type, it must be set before the matching
 * request goes out.
 */
package com.calsatia.phonelive.ui.activity.game

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.GameDhListAdapter
import com.calsatia.GameDhData
import com.calsatia.GameDhItem
import com.calsatia.phonelive.vm.GameViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.eventPostData
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.CustomPopWindow

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_zyl_game_dh.*

/**
 *  description :兑换钻石、Ｐ豆。
 */
class GameDhActivity : BaseVMActivity<GameViewModel>(), BaseQuickAdapter.OnItemChildClickListener {

    // Holds the latest confirm or failure popup so its buttons can dismiss it. Each showPop call
    // replaces it.
    private var mDialogPopWindow: CustomPopWindow? = null
    private var mDialogNoPopWindow: CustomPopWindow? = null
    private val mDisposable = CompositeDisposable()
    private val mAdapter: GameDhListAdapter by lazy {
        GameDhListAdapter()
    }

    // The current mode. In mode 1, rows are redeemed by key and the header shows mizuan. In mode
    // 2, rows are redeemed by id and the header shows pdou. It defaults to 1 to match the first
    // load in initData.
    private var type = 1
    override fun getLayoutResId(): Int = R.layout.activity_zyl_game_dh

    override fun initBar() {
        mImmersionBar!!.titleBar(base_toolbar).init()
        base_tv_title.text = "兑换"
    }

    override fun initView() {
        game_rv_dh.layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemChildClickListener(this)
        game_rv_dh.adapter = mAdapter
        // type changes before the request, so the arriving list is drawn and redeemed in the mode
        // of the tab just chosen.
        game_rg_dh.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.game_rb_dh_p -> {
                    type = 1
                    mViewModel.getGamePList()
                }
                R.id.game_rb_dh_gift -> {
                    type = 2
                    mViewModel.getGameGiftList()
                }
            }
        }
    }

    override fun initData() {
        map = mutableMapOf()
        mViewModel.getGamePList()
    }

    fun click(view: View) {
        when (view.id) {
            com.lanterel.common_res.R.id.base_iv_back -> finish()
        }
    }

    override fun startObserve() {
        super.startObserve()
        // List loads render without the success popup. Exchange results from mPostGame render with
        // it.
        mViewModel.mGameList.observe(this, Observer {
            setLayout(it, false)
        })
        mViewModel.mPostGame.observe(this, Observer {
            setLayout(it, true)
        })
        mViewModel.mGamePListErr.observe(this, Observer {
            showPop(null, 2, it)
        })
        mViewModel.errMsg.observe(this, Observer {
            toast(it)
        })
    }

    // v is the item key when type is 1 and the item id otherwise. The map is cleared first so a
    // key from an earlier request never travels with an id, and an id never travels with a key.
    private fun loadDh(v: String) {
        if (type == 1) {
            map.clear()
            map.put("key", v)
            mViewModel.postGameP2(map)
        } else {
            map.clear()
            map.put("id", v)
            mViewModel.postGameGift2(map)
        }

    }

    // sul marks a result from an exchange post. Example: with type 2 the footer shows, and the
    // header reads P豆数量 with the P icon and data.pdou. If sul is true, the success popup opens and
    // event 777 carries data.pdou.
    private fun setLayout(data: GameDhData, sul: Boolean) {
        game_rv_dh_foot.visibility = if (type == 1) View.GONE else View.VISIBLE
        game_tv_dh_name.text = if (type == 1) "钻石数量" else "P豆数量"
        game_tv_dh_name.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, if (type == 1) R.mipmap.icon_game_dh_zs else R.mipmap.icon_game_dh_p), null, null, null)
        game_tv_dh_money.text = if (type == 1) data.mizuan else data.pdou
        mAdapter.setDhData(type, data.items)
        if (sul) {
            showNoPop()
            eventPostData(777, data.pdou)
        }
    }

    // style 1 is the confirm dialog for data. Any other style is the failure dialog for message,
    // with the cancel button and divider hidden so only OK remains.
    private fun showPop(data: GameDhItem?, style: Int, message: String) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.pop_game_dh_dialog, null)
        val content = inflate.findViewById<TextView>(R.id.pop_tv_content)
        if (style == 1) {
            content.text = if (type == 1) {
                "确认使用 \n\n${data?.desc}"
            } else {
                "确认使用 \n\n${data?.price}P豆兑换${data?.name}"
            }
        } else {
            content.text = if (type == 1) {
                "兑换失败 \n\n${message}"
            } else {
                "兑换失败 \n\n${message}"
            }
        }
        inflate.findViewById<TextView>(R.id.pop_tv_no).text = "再玩一会"
        // On failure in type 1, OK offers recharge and opens the wallet recharge route. In type 2
        // it only closes the popup.
        inflate.findViewById<TextView>(R.id.pop_tv_ok).text = if (style == 1) "兑换" else (if (type == 1) "去充值" else "知道了")
        inflate.findViewById<TextView>(R.id.pop_tv_no).visibility = if (style == 1) View.VISIBLE else View.GONE
        inflate.findViewById<View>(R.id.pop_view_line).visibility = if (style == 1) View.VISIBLE else View.GONE
        inflate.findViewById<TextView>(R.id.pop_tv_no).setOnClickListener {
            mDialogPopWindow?.dismiss()
        }
        inflate.findViewById<TextView>(R.id.pop_tv_ok).setOnClickListener {
            if (style == 1) {
                loadDh(if (type == 1) data?.key.toString() else data?.id.toString())
            } else {
                if (type == 1) {
                    RouterJump.goJump("/mine/WalletRechargeActivity")
                }
            }
            mDialogPopWindow?.dismiss()
        }
        mDialogPopWindow = CustomPopWindow.PopupWindowBuilder(this).setView(inflate)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .size(-2, -2)
                .create()
                .showAtLocation(game_rv_dh, Gravity.CENTER, 0, 0)
    }

    private fun showNoPop() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.pop_game_dh_dialog1, null)
        inflate.findViewById<ImageView>(R.id.pop_iv_no).setOnClickListener {
            mDialogNoPopWindow?.dismiss()
        }
        mDialogNoPopWindow = CustomPopWindow.PopupWindowBuilder(this).setView(inflate)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .size(-2, -2)
                .create()
                .showAtLocation(game_rv_dh, Gravity.CENTER, 0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable.clear()
    }

    override fun providerVMClass(): Class<GameViewModel>? = GameViewModel::class.java

    // Any child click in a row opens the confirm dialog for that row's item. The message is empty
    // because style 1 does not read it.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter?.getItem(position)
        showPop(data as GameDhItem, 1, "")
    }
}
