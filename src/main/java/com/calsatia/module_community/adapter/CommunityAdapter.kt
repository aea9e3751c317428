/*
 * Binds each community post into an item_community_list row: avatar with optional VIP frame, name,
 * time, text, like and comment counts, a nine-image grid and a tag flow. Images and tags arrive as
 * comma-separated strings that are split into lists, and an empty string hides its view with GONE.
 * Avatar taps route to the poster's personal center, while like taps go to the adapter's
 * child-click listener.
 */
package com.calsatia.module_community.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_community.R
import com.calsatia.module_community.model.CommunityBeanList
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import kotlinx.android.synthetic.main.item_community_list.view.*

class CommunityAdapter : BaseQuickAdapter<CommunityBeanList, BaseViewHolder>(R.layout.item_community_list) {
    override fun convert(helper: BaseViewHolder, item: CommunityBeanList) {
        val view: View = helper.itemView

        //图片
        view.community_iv_list_image.chAllRoundImage(view.community_iv_list_image.context, item.avatar)
        // vip_head must be non-null because of the !!; a non-empty value shows the frame, and an
        // empty one uses INVISIBLE so the avatar keeps its place.
        if (item.vip.vip_head?.length!! >0){
            view.im_txk.chAllRoundImage(view.im_txk.context, item.vip.vip_head)
            view.im_txk.visibility = View.VISIBLE
        } else {
            view.im_txk.visibility = View.INVISIBLE
        }

        //用户名
        view.community_tv_list_name.text = item.nickname
        //时间
        view.community_tv_list_time.text = Utils.chatTime2(item.ctime)
        //内容
        view.community_et_list_content.setContent(item.content)
        //点赞数据
        view.community_tv_list_love.text = item.like_num.toString()
        // Selected state gives the counter its liked look and is set on every bind, so a recycled
        // row doesn't keep the previous post's state.
        view.community_tv_list_love.isSelected = item.isSelects
        //评论
        view.community_tv_list_comment.text = (item.comment_num.toString())
        //图片
        if (item.image.isEmpty()) {
            view.community_et_list_nine.visibility = View.GONE
        } else {
            view.community_et_list_nine.setIsShowAll(false)
            view.community_et_list_nine.setSpacing(14.0f)
            // For example "a.jpg,b.jpg" becomes the two urls a.jpg and b.jpg.
            view.community_et_list_nine.setUrlList(item.image.split(","))
            view.community_et_list_nine.visibility = View.VISIBLE
        }

        //标签
        if (item.tagname.isEmpty()) {
            view.community_rl_list_tag.visibility = View.GONE
        } else {
            // A new TagAdapter is built on each bind, and each tag becomes an inflated TextView
            // prefixed with #, so "run,food" shows #run and #food.
            view.community_rl_list_tag.adapter = object : TagAdapter<String>(item.tagname.split(",")) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = LayoutInflater.from(view.community_rl_list_tag.context)
                        .inflate(R.layout.item_community_tag, view.community_rl_list_tag, false) as TextView
                    tv.text = "#$s"
                    return tv
                }
            }
            view.community_rl_list_tag.visibility = View.VISIBLE
        }
        view.community_iv_list_image.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val b =Bundle()
                // The poster's uid is passed as a string under the key muid.
                b.putString("muid",item.uid.toString())
                RouterJump.goJump("/mine/PersonalCenterActivity",b)
            }

        })
        // Taps on the like counter go to whoever set the adapter's child-click listener, not to
        // this adapter.
        helper.addOnClickListener(R.id.community_tv_list_love)
    }
}
