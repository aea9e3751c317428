/*
 * Shows one LuckDhItem with its image, loaded through chAllDisplayGifImage, along with its name
 * and price. setData may come before or after onCreate, and the views are refreshed only once the
 * layout exists.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calsatia.phonelive.R
import com.calsatia.LuckDhItem
import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.ext.chAllDisplayGifImage

//单一
class LuckDhSulPopup(context: Context) : CenterPopupView(context) {

    private var dataShow : LuckDhItem? = null
    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        // With a null item nothing is changed, so views keep whatever they showed before.
        val data = dataShow ?: return
        findViewById<ImageView>(R.id.pop_luck_dh_sul_image).chAllDisplayGifImage(context, data.img)
        findViewById<TextView>(R.id.pop_luck_dh_sul_name).text = data.name
        findViewById<TextView>(R.id.pop_luck_dh_sul_num).text = data.price.toString()
        // A price of 0 hides the count; 25 shows "25".
        findViewById<TextView>(R.id.pop_luck_dh_sul_num).visibility = if(data.price == 0) View.GONE else View.VISIBLE
    }

    //设置数据
    fun setData(dataShow: LuckDhItem?) {
        this.dataShow = dataShow
        //视图已创建时才刷新
        if(findViewById<ImageView>(R.id.pop_luck_dh_sul_image) != null) {
            initView()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_luck_dh_sul
    }
}
