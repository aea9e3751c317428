/*
 * Binds each CommentBean to one community post row, filling avatar, an optional VIP frame, name,
 * time, text, like and comment counts, an image grid, hashtags and a web link preview. Rows are
 * recycled, so each bind first tears down the web view left by the row's previous post and sets
 * every view's visibility again rather than relying on earlier state. The AgentWeb for the current
 * link is kept in the web container's tag so the next bind of that row can destroy it. Delete and
 * like taps are handed to the adapter's child-click listener.
 */
package com.calsatia.module_mine.adapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_community.model.CommentBean
import com.calsatia.module_mine.R
import com.just.agentweb.AgentWeb
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import kotlinx.android.synthetic.main.activity_dynamic_item.view.*

class PersonDynamicAdapter : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.activity_dynamic_item) {

    // Looked up once, on the first bind that reads it.
    private val sp by lazy { SpUtils.getInstance() }

    override fun convert(helper: BaseViewHolder, item: CommentBean) {

        helper.itemView.apply {

            // The row's earlier AgentWeb is destroyed first. An empty link hides the web preview;
            // otherwise a new AgentWeb loads the link. mContext must be an Activity, or the cast throws.
            (community_wv.tag as? AgentWeb)?.webLifeCycle?.onDestroy()
            // Drops the previous post's web view from the recycled container before the visibility
            // choice below.
            community_wv.removeAllViews()
            // Cleared so a later bind does not call onDestroy again on an AgentWeb that was
            // already destroyed.
            community_wv.tag = null
            if (item.link.isEmpty()) {
                community_rl_dy.visibility = View.GONE
            } else {
                community_rl_dy.visibility = View.VISIBLE
                // Kept in the tag so the next bind of this row can reach it and destroy it.
                community_wv.tag = AgentWeb.with(mContext as Activity)
                    .setAgentWebParent(community_wv, LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .createAgentWeb()
                    .ready()
                    .go(item.link)
            }

            community_wv_click.setOnClickListener {
                val bundle = Bundle()
                // The link is passed under the "url" key.
                bundle.putString("url", item.link)
                RouterJump.goJump("/app/HpWebActivity", bundle)
            }

            community_iv_list_image.chAllRoundImage(community_iv_list_image.context, item.avatar)
            if (item.vip.vip_head.isNotEmpty()) {
                im_txk.visibility = View.VISIBLE
                im_txk.chAllRoundImage(im_txk.context, item.vip.vip_head)
            } else {
                // INVISIBLE rather than GONE, so the frame still takes up its space when absent.
                im_txk.visibility = View.INVISIBLE
            }
            community_tv_list_name.text = item.nickname
            community_tv_list_time.text = Utils.chatTime2(item.ctime)
            community_et_list_content.setContent(item.content)
            community_tv_list_love.text = item.like_num.toString()
            // Only the value 1 marks the heart as liked; any other value shows it unselected.
            community_tv_list_love.isSelected = (item.is_like == 1)
            community_tv_list_comment.text = item.comment_num.toString()
            community_et_list_nine.apply {
                // The else branch configures the grid and then gives VISIBLE as its value.
                visibility = if (item.image.isEmpty()) {
                    View.GONE
                } else {
                    setIsShowAll(false)
                    setSpacing(14F)
                    // For example, "a.jpg,b.jpg" gives two URLs.
                    val urls = item.image.split(",")
                    setUrlList(urls)
                    View.VISIBLE
                }
            }
            community_rl_list_tag.apply {
                visibility = if (item.tagname.isEmpty()) {
                    View.GONE
                } else {
                    // For example, "food,trip" gives the tags "#food" and "#trip".
                    adapter = object : TagAdapter<String>(item.tagname.split(",")) {

                        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                            val tag = LayoutInflater.from(community_rl_list_tag.context)
                                .inflate(R.layout.item_community_tag, this@apply, false) as TextView
                            tag.text = "#${t}"
                            return tag
                        }
                    }
                    View.VISIBLE
                }
            }
            // Show the delete button on the current user's own posts
            if (item.uid == sp.getString("user_id").toInt()) {
                im_delete.visibility = View.VISIBLE
            } else {
                im_delete.visibility = View.GONE
            }
        }
        // Taps on these two children go to the adapter's OnItemChildClickListener and are not
        // handled here.
        helper.addOnClickListener(R.id.im_delete, R.id.community_tv_list_love)
    }
}
