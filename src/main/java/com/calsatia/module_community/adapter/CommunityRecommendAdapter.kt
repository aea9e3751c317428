/*
 * Fills each row of the recommend list from a CommunityBeanList, using the same binding steps as
 * the newest list but inflating item_community_recommend_list. convert runs on every bind of a
 * recycled row. It shows or hides the embedded AgentWeb page, the vip frame, the image grid and
 * the tag flow, then sets the text fields and the like and comment counts. The web area and avatar
 * clicks open other screens through RouterJump, and the like view is handed to the adapter's
 * child-click listener.
 */
package com.calsatia.module_community.adapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_community.R
import com.calsatia.module_community.model.CommunityBeanList
import com.just.agentweb.AgentWeb
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import kotlinx.android.synthetic.main.item_community_recommend_list.view.*

class CommunityRecommendAdapter :
    BaseQuickAdapter<CommunityBeanList, BaseViewHolder>(R.layout.item_community_recommend_list) {

    override fun convert(helper: BaseViewHolder, item: CommunityBeanList) {
        helper.itemView.apply {
            // With no link the web block is hidden. Otherwise a new AgentWeb loads the link on
            // each bind.
            if (item.link.isEmpty()) {
                community_rl_dy.visibility = View.GONE
            } else {
                community_rl_dy.visibility = View.VISIBLE
                // Removes the web view added by the previous bind of this row before a new one is
                // attached.
                community_wv.removeAllViews()
                // Needs mContext to be an Activity, or the cast fails. The -1 layout params mean
                // match_parent for width and height.
                AgentWeb.with(mContext as Activity).setAgentWebParent(
                    community_wv, LinearLayout.LayoutParams(-1, -1)
                )
                    .useDefaultIndicator().setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .createAgentWeb()
                    .ready().go(item.link)
            }

            // Captures the item bound here, so the opened web screen receives this post's link
            // under "url".
            community_wv_click.setOnClickListener {
                val bundle = Bundle()
                //传递url
                bundle.putString("url", item.link)
                RouterJump.goJump("/app/HpWebActivity", bundle)
            }

            //用户头像
            community_iv_list_image.chAllRoundImage(
                community_iv_list_image.context,
                item.avatar
            )
            if (item.vip.vip_head.isNotEmpty()) {
                im_txk.visibility = View.VISIBLE
                im_txk.chAllRoundImage(
                    im_txk.context,
                    item.vip.vip_head
                )
            } else {
                // INVISIBLE holds the frame's place in the layout, which GONE would release.
                im_txk.visibility = View.INVISIBLE
            }
            //用户名
            community_tv_list_name.text = item.nickname
            //时间
            community_tv_list_time.text = Utils.chatTime2(item.ctime)
            //内容
            community_et_list_content.setContent(item.content)
            community_tv_list_love.text = item.like_num.toString()
            // Resets the liked appearance from isSelects each time, since the row may have shown
            // another post.
            community_tv_list_love.isSelected = item.isSelects
            community_tv_list_comment.text = item.comment_num.toString()
            //图片
            if (item.image.isEmpty()) {
                community_et_list_nine.visibility = View.GONE
            } else {
                community_et_list_nine.setIsShowAll(false)
                community_et_list_nine.setSpacing(14.0f)
                // Splits the comma-separated image string. For example, "p1,p2,p3" yields three
                // URLs. The emptiness check avoids a single blank URL.
                community_et_list_nine.setUrlList(item.image.split(","))
                community_et_list_nine.visibility = View.VISIBLE
            }

            if (item.tagname.isNotEmpty()) {
                // Each comma-separated tag gets its own view, so "news,life" shows "#news" and
                // "#life". The adapter is replaced on every bind.
                community_rl_list_tag.adapter = object : TagAdapter<String>(item.tagname.split(",")) {
                        override fun getView(parent: FlowLayout, position: Int, t: String): View {
                            // Inflated without attaching so FlowLayout can add it. The
                            // item_community_tag root must be a TextView for this cast.
                            val tvTag = LayoutInflater.from(community_rl_list_tag.context).inflate(R.layout.item_community_tag, community_rl_list_tag, false) as TextView
                            tvTag.text = "#$t"
                            return tvTag
                        }
                    }
                community_rl_list_tag.visibility = View.VISIBLE
            } else {
                community_rl_list_tag.visibility = View.GONE
            }

            community_iv_list_image.setOnClickListener {
                val bundle = Bundle()
                // Converts uid to a string for the "muid" extra.
                bundle.putString("muid", item.uid.toString())
                RouterJump.goJump("/mine/PersonalCenterActivity", bundle)
            }

            // Registers the like view as a child click. Like state and count are not changed
            // anywhere in this adapter.
            helper.addOnClickListener(R.id.community_tv_list_love)
        }
    }
}
