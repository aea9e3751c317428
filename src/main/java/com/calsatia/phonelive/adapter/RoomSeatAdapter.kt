/*
 * Renders the microphone seats and keeps them in step with room events through partial refreshes.
 * A full bind goes through convert to setItem, which sets the avatar, label, number, charm value
 * and frame from the seat status: -1 is locked, 1 is occupied and any other value is empty.
 * setCircle, setGif and setPosItem change the backing data in place, then call notifyItemChanged
 * with a string payload. onBindViewHolder reads that payload to redraw only the volume ripple,
 * only the gift animation or the whole seat. The positions passed to those setters index data
 * directly, so they must lie within the current list.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.SeatInfoBean
import com.lanterel.common_base.ext.chAllDisplayGifImage
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.utils.circle.RippleView
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.utils.room.GifPlayHelp
import kotlinx.android.synthetic.main.item_room_seat.view.*

/**
 * 直播间的适配器（麦位号代码）
 */
class RoomSeatAdapter : BaseQuickAdapter<SeatInfoBean, BaseViewHolder>(R.layout.item_room_seat) {

    override fun convert(helper: BaseViewHolder, item: SeatInfoBean) {
        setItem(helper, item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {  // 做局部刷新用的
        super.onBindViewHolder(holder, position, payloads)
        val pageName = holder.itemView
        val item = data[position]
        // Only the first payload is examined; an unknown payload or an empty payload list does
        // nothing here beyond the super call.
        if (payloads.isNotEmpty()) {
            when(payloads[0].toString()){
                "isNotifyGift" ->{//刷新礼物
                    loadGif(item.gif_url,item.gif_time,pageName.room_item_iv_gif)
                }
                "notifyItem" ->{//刷新
                    setItem(holder,item)
                }
                "isNotify" ->{ //刷新音量的时候
                    // Ripples are added only for occupied seats, using the radius that setCircle
                    // stored.
                    if(item.status == 1) //麦位上有人
                        pageName.room_item_rpv_circle.addCircle(item.radius) //增加音量波纹
                }
            }
        }
    }

    private fun loadGif(url: String, gifTime:String, iv: ImageView?) {
        iv?.visibility = View.VISIBLE
        // The view is shown before playback and hidden again from the completion callback, so each
        // gift animation disappears when it ends.
        GifPlayHelp.loadMoreTimeGif(mContext, iv!!, url, gifTime,object : GifPlayHelp.GifListener{
            override fun gifPlayComplete() {
                iv.visibility = View.GONE
            }
        })
    }


    //设置音量 的波纹
    fun setCircle(pos: Int, colors: Int, radius: Float) {//设置动画
        // colors is stored, but only radius is read when the isNotify payload is handled.
        data[pos].colors = colors
        data[pos].radius = radius
        notifyItemChanged(pos,"isNotify")//刷新音量
    }

    //设置礼物
    fun setGif(pos: Int, url: String, gif_time: String) {
        data[pos].gif_url = url
        data[pos].gif_time = gif_time
        notifyItemChanged(pos,"isNotifyGift")//刷新
    }
    //设置  人员位置
    fun setPosItem(list: List<SeatInfoBean>) {
        // Collects the indexes whose displayed fields differ; list is read at every index of data,
        // so it must be at least as long as data.
        val listIn = arrayListOf<Int>()
        //对比数据,更新数据
        data.forEachIndexed { index, seatInfoBean ->
            val newBean = list[index]
            // Only these seven fields count as a change; a difference in colors, radius, gif_url
            // or gif_time alone leaves the row untouched.
            if (seatInfoBean.status != newBean.status || seatInfoBean.is_sound != newBean.is_sound
                || seatInfoBean.nickname != newBean.nickname || seatInfoBean.headimgurl != newBean.headimgurl
                || seatInfoBean.gift_count != newBean.gift_count || seatInfoBean.sex != newBean.sex
                || seatInfoBean.vip_head != newBean.vip_head){ //更改状态
                listIn.add(index)
            }
        }
        if (listIn.isNotEmpty()){
            listIn.forEach {
                ZLogger.e("it===>${it}")
                // The new bean replaces the old one whole, then the row is redrawn through the
                // notifyItem payload.
                data[it] = list[it]
                notifyItemChanged(it, "notifyItem")//刷新
            }
        }
    }


    /**
     * 全局设置
     */
    private fun setItem(helper: BaseViewHolder, item: SeatInfoBean) {
        val pageView = helper.itemView
        pageView.room_item_rpv_circle.visibility = if (item.status == 1) View.VISIBLE else View.GONE //音量闪动

        pageView.room_item_riv_image.chAllRoundImage(mContext,when(item.status){ //麦位上的人员头像
            -1 -> R.mipmap.icon_room_pos_suo //上锁的
            1 -> item.headimgurl //当前位置有人  未被锁麦
            else -> R.mipmap.icon_room_seat_def_image //默认头像
        })

        // Seat numbers are 1-based from the layout position, so the first row shows 1.
        pageView.room_item_tv_num.text = (helper.layoutPosition + 1).toString()//麦位的位置
        pageView.room_item_tv_num.visibility = if (item.status == 0) View.VISIBLE else View.GONE //人不在 就显示

        pageView.room_item_tv_name.text = if (item.status == 1) item.nickname else "虚以待位"//名字

        pageView.room_item_iv_mai_no.visibility =if (item.is_sound == 0) View.GONE else View.VISIBLE //麦是关的 这里是静音显示

        //设置魅力值
        if(item.status == 1) {
            // Keeps only the part before the first dot, so "120.00" shows as 120; a value with no
            // dot is shown as it is.
            val list = item.gift_count.split(".")
            pageView.room_item_tv_ml.text = list[0]//魅力值（数据处理返回小数点后面的几个0）
            pageView.room_item_tv_ml.isSelected = item.sex == 1//设置魅力值背景
        }
        pageView.room_item_tv_ml.visibility = if (item.status == 1) View.VISIBLE else View.GONE //魅力值

        //设置头像框
        pageView.room_item_iv_txk.chAllDisplayGifImage(mContext, if (item.status == 1) item.vip_head else "")
        // The frame is hidden for unoccupied seats and whenever vip_head is empty, even though the
        // image load above is still issued with an empty string.
        pageView.room_item_iv_txk.visibility = if (item.status == 1 && item.vip_head.isNotEmpty()) View.VISIBLE else View.GONE

    }

}
