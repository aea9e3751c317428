/*
 * Shows a grid of heroes under a detail header. lazyLoad fetches the list. Each mGameDatInfoBean
 * emission replaces the grid and fills the header from the first entry. Tapping a grid item
 * refills the header from that item. The header-filling code is duplicated in setData and
 * onItemClick, so change both together.
 */
package com.calsatia.phonelive.ui.activity.game

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.GameHeroAdapter
import com.calsatia.phonelive.vm.GameViewModel
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.GameDatInfoBean
import kotlinx.android.synthetic.main.fragment_zyl_game_data.*

class GameDataFragment : BaseVMFragment<GameViewModel>(), BaseQuickAdapter.OnItemClickListener {

    private val mAdapter by lazy { GameHeroAdapter() }

    override fun getLayoutResId(): Int = R.layout.fragment_zyl_game_data

    override fun providerVMClass(): Class<GameViewModel> = GameViewModel::class.java

    override fun lazyLoad() {
        mViewModel.gameHeroList()
    }

    override fun initView() {
        game_rv_hero.run {
            // Four columns per row.
            layoutManager = GridLayoutManager(activity, 4)
            // The fragment itself handles taps, through onItemClick.
            adapter = mAdapter.apply { setOnItemClickListener(this@GameDataFragment) }
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mGameDatInfoBean.observe(this@GameDataFragment, Observer {
                setData(it)
            })

            errMsg.observe(this@GameDataFragment, Observer {
                // activity!! throws if the fragment is detached when an error arrives.
                mViewModel.toast(activity!!, it)
            })
        }
    }

    private fun setData(data: List<GameDatInfoBean>) {
        // The grid is replaced even when the list is empty; the header then keeps its previous
        // content.
        mAdapter.replaceData(data)
        // Nothing to show in the detail header without a first entry
        if (data.isEmpty()) return
        data[0].run {
            game_hero_image.chAllDisplayImage(activity!!, headimgurl.A)
            // The id goes in full-width parentheses, e.g. name "Ann" with id 5 gives "Ann（5）".
            game_hero_name.text = "$name（${id}）"
            game_hero_type1.text = "英雄性别:    $attr_sex"
            game_hero_type2.text = "攻击范围:    $attr_attack"
            game_hero_type3.text = "有无魔法:    $attr_magic"
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (adapter?.getItem(position) as GameDatInfoBean).apply {
            game_hero_image.chAllDisplayImage(activity!!, headimgurl.A)
            game_hero_name.text = "$name（${id}）"
            game_hero_type1.text = "英雄性别:    $attr_sex"
            game_hero_type2.text = "攻击范围:    $attr_attack"
            game_hero_type3.text = "有无魔法:    $attr_magic"
        }
    }

}
