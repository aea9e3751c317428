/*
 * Shows a centered popup with up to four prizes from a LuckMBean, each as an image, a name and a
 * count label. Data comes in through setData, which may run before or after the layout is
 * inflated. initView fills the views either from onCreate or directly from setData once the views
 * exist. The number of prizes decides which of four fixed slots get filled and which row layouts
 * stay visible. setStatus and setPs build each slot's count label from the prize's target, count
 * and price.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calsatia.phonelive.R
import com.calsatia.LuckMBean
import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.ext.chAllDisplayGifImage

/**
 * 中奖奖品展示弹窗
 */
open class LuckMPopup(context: Context) : CenterPopupView(context) {
    /**
     * Set by setData. When it is null, initView only wires the close button and leaves every slot
     * untouched.
     */
    private var dataShow: LuckMBean? = null

    override fun onCreate() {
        super.onCreate()
        // This runs after the layout is inflated, so data passed to setData earlier is applied
        // here.
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.pop_room_luck_m_go).setOnClickListener { dismiss() }

        // Slots used for each prize count: 1 prize uses slot 1; 2 use slots 3 and 4; 3 use slots
        // 1, 3 and 4; 4 use slots 1, 3, 4 and then 2. An empty list changes nothing.
        dataShow?.let {
            if (it.prizes.isNotEmpty()) {
                when (it.prizes.size) {
                    1 -> {
                        findViewById<ImageView>(R.id.pop_room_luck_m_image1).chAllDisplayGifImage(context, it.prizes[0].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name1).text = it.prizes[0].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num1).text = setStatus(0)
                        findViewById<TextView>(R.id.pop_room_luck_m_num1).setPs(0)
                    }

                    2 -> {
                        findViewById<ImageView>(R.id.pop_room_luck_m_image3).chAllDisplayGifImage(context, it.prizes[0].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name3).text = it.prizes[0].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num3).text = setStatus(0)
                        findViewById<TextView>(R.id.pop_room_luck_m_num3).setPs(0)

                        findViewById<ImageView>(R.id.pop_room_luck_m_image4).chAllDisplayGifImage(context, it.prizes[1].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name4).text = it.prizes[1].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num4).text = setStatus(1)
                        findViewById<TextView>(R.id.pop_room_luck_m_num4).setPs(1)
                    }

                    3 -> {
                        findViewById<ImageView>(R.id.pop_room_luck_m_image1).chAllDisplayGifImage(context, it.prizes[0].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name1).text = it.prizes[0].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num1).text = setStatus(0)
                        findViewById<TextView>(R.id.pop_room_luck_m_num1).setPs(0)

                        findViewById<ImageView>(R.id.pop_room_luck_m_image3).chAllDisplayGifImage(context, it.prizes[1].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name3).text = it.prizes[1].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num3).text = setStatus(1)
                        findViewById<TextView>(R.id.pop_room_luck_m_num3).setPs(1)

                        findViewById<ImageView>(R.id.pop_room_luck_m_image4).chAllDisplayGifImage(context, it.prizes[2].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name4).text = it.prizes[2].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num4).text = setStatus(2)
                        findViewById<TextView>(R.id.pop_room_luck_m_num4).setPs(2)
                    }

                    4 -> {
                        findViewById<ImageView>(R.id.pop_room_luck_m_image1).chAllDisplayGifImage(context, it.prizes[0].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name1).text = it.prizes[0].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num1).text = setStatus(0)
                        findViewById<TextView>(R.id.pop_room_luck_m_num1).setPs(0)

                        findViewById<ImageView>(R.id.pop_room_luck_m_image3).chAllDisplayGifImage(context, it.prizes[1].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name3).text = it.prizes[1].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num3).text = setStatus(1)
                        findViewById<TextView>(R.id.pop_room_luck_m_num3).setPs(1)

                        findViewById<ImageView>(R.id.pop_room_luck_m_image4).chAllDisplayGifImage(context, it.prizes[2].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name4).text = it.prizes[2].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num4).text = setStatus(2)
                        findViewById<TextView>(R.id.pop_room_luck_m_num4).setPs(2)

                        findViewById<ImageView>(R.id.pop_room_luck_m_image2).chAllDisplayGifImage(context, it.prizes[3].img)
                        findViewById<TextView>(R.id.pop_room_luck_m_name2).text = it.prizes[3].name
                        findViewById<TextView>(R.id.pop_room_luck_m_num2).text = setStatus(3)
                        findViewById<TextView>(R.id.pop_room_luck_m_num2).setPs(3)
                    }

                    else -> return
                }
                // More than four prizes hits the early return above, so neither slots nor
                // visibility are set. Visibility follows the slot map: layout 1 is hidden only for
                // 2 prizes, layout 2 is shown only for 4, and layouts 3 and 4 are hidden only for
                // 1. For example, 3 prizes shows layouts 1, 3 and 4.
                findViewById<LinearLayout>(R.id.pop_room_luck_m_layout1).visibility = if (it.prizes.size == 2) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.pop_room_luck_m_layout2).visibility = if (it.prizes.size == 4) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.pop_room_luck_m_layout3).visibility = if (it.prizes.size == 1) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.pop_room_luck_m_layout4).visibility = if (it.prizes.size == 1) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Builds the count label for the prize at pos, so dataShow must be non-null and pos must be a
     * valid index into prizes. Target 1 gives "X" plus the count, and target 2 gives the count in
     * parentheses followed by 天. Target 3 gives price times count, so price 10 with count 3 gives
     * "30". Any other target gives an empty string.
     */
    private fun setStatus(pos: Int): String {
        var status = when (dataShow!!.prizes[pos].target) {
            1 -> "X${dataShow!!.prizes[pos].count}"
            2 -> "(${dataShow!!.prizes[pos].count}天)"
            3 -> "${(dataShow!!.prizes[pos].price * dataShow!!.prizes[pos].count)}"
            else -> ""
        }
        return status
    }

    /**
     * Sets the icon_luck_m_one_z image as the left compound drawable for a target-3 prize and
     * clears it otherwise. Clearing matters when initView runs again on the same views. A null
     * view is skipped.
     */
    private fun TextView?.setPs(pos: Int) {
        this?.setCompoundDrawablesWithIntrinsicBounds(if (dataShow!!.prizes[pos].target == 3) ContextCompat.getDrawable(context, R.mipmap.icon_luck_m_one_z) else null,
                null, null, null)
    }

    /**
     * Stores the bean. If the close button can already be found, the layout is inflated and the
     * views are redrawn at once; otherwise onCreate applies the data later.
     */
    fun setData(dataShow: LuckMBean?) {
        this.dataShow = dataShow
        if (findViewById<ImageView>(R.id.pop_room_luck_m_go) != null) {
            initView()
        }
    }

    /**
     * The popup base class inflates this layout, and it must contain every pop_room_luck_m_* id
     * looked up above.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_luck_m_sul
    }
}
