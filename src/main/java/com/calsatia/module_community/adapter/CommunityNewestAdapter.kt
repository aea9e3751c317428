/*
 * Binds each CommunityBeanList post into a row of the newest list. BaseQuickAdapter inflates
 * item_community_newest_list and calls convert for every bound row, which fills in the author,
 * time, text, counts, image grid and tags, and embeds the post link in an AgentWeb view when there
 * is one. Rows are recycled, so convert sets each optional section to shown or hidden on every
 * bind, and nothing is left over from an earlier item. Taps on the web area and the avatar
 * navigate through RouterJump, while the like view is only registered as a child click.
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
import kotlinx.android.synthetic.main.item_community_newest_list.view.*

class CommunityNewestAdapter :
    BaseQuickAdapter<CommunityBeanList, BaseViewHolder>(R.layout.item_community_newest_list) {

    override fun convert(helper: BaseViewHolder, item: CommunityBeanList) {
        helper.itemView.apply {
            // An empty link hides the whole web block. Any other link builds a new AgentWeb on
            // each bind.
            if (item.link.isEmpty()) {
                community_rl_dy.visibility = View.GONE
            } else {
                community_rl_dy.visibility = View.VISIBLE
                // Clears the web view left by an earlier bind of this recycled row, so each bind
                // holds a single web view instead of stacking them.
                community_wv.removeAllViews()
                // The adapter's context must be an Activity, or this cast throws. The -1, -1
                // layout params make the web view match its parent in both directions.
                AgentWeb.with(mContext as Activity).setAgentWebParent(
                    community_wv, LinearLayout.LayoutParams(-1, -1)
                )
                    .useDefaultIndicator().setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .createAgentWeb()
                    .ready().go(item.link)
            }

            // The lambda captures this bind's item, so a tap passes the link of the post currently
            // shown in the row.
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
                // INVISIBLE, unlike GONE, keeps the frame's space in the layout when there is no
                // vip head.
                im_txk.visibility = View.INVISIBLE
            }
            //用户名
            community_tv_list_name.text = item.nickname
            //时间
            community_tv_list_time.text = Utils.chatTime2(item.ctime)
            //内容
            community_et_list_content.setContent(item.content)
            community_tv_list_love.text = item.like_num.toString()
            // Sets the selected state from isSelects on every bind, so a recycled row never keeps
            // the previous post's liked look.
            community_tv_list_love.isSelected = item.isSelects
            community_tv_list_comment.text = item.comment_num.toString()
            //图片
            if (item.image.isEmpty()) {
                community_et_list_nine.visibility = View.GONE
            } else {
                community_et_list_nine.setIsShowAll(false)
                community_et_list_nine.setSpacing(14.0f)
                // The image field is a comma-separated URL string, so "a.jpg,b.jpg" gives two grid
                // entries. The empty check above prevents split from producing one blank entry.
                community_et_list_nine.setUrlList(item.image.split(","))
                community_et_list_nine.visibility = View.VISIBLE
            }

            if (item.tagname.isNotEmpty()) {
                // Tag names are also comma-separated: "x,y" becomes two tag views reading "#x" and
                // "#y". A new TagAdapter is set on every bind.
                community_rl_list_tag.adapter = object : TagAdapter<String>(item.tagname.split(",")) {
                        override fun getView(parent: FlowLayout, position: Int, t: String): View {
                            // attachToRoot is false so FlowLayout adds the view itself. The cast
                            // needs the root of item_community_tag to be a TextView.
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
                bundle.putString("muid", item.uid.toString())
                // The uid is passed as a string under "muid" to the personal center route.
                RouterJump.goJump("/mine/PersonalCenterActivity", bundle)
            }

            // Only registers the like view for the adapter's child-click callback. This adapter
            // never changes like_num or isSelects itself.
            helper.addOnClickListener(R.id.community_tv_list_love)
        }
    }
}
