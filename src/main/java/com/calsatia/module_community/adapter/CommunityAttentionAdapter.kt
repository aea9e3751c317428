/*
 * Binds posts into item_community_attention_list rows and adds an embedded web preview. When a
 * post has a link, an AgentWeb instance is built inside community_wv and kept in that view's tag
 * so the next bind of the row can tear it down. A separate overlay opens the link in the full web
 * screen through the router. The rest splits comma-separated image and tag strings, shows the VIP
 * frame, and routes avatar taps to the personal center.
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
import kotlinx.android.synthetic.main.item_community_attention_list.view.*

class CommunityAttentionAdapter : BaseQuickAdapter<CommunityBeanList, BaseViewHolder>(R.layout.item_community_attention_list) {
    override fun convert(helper: BaseViewHolder, item: CommunityBeanList) {
        val item1 = item
        val view: View = helper.itemView

        //网页链接
        if (item1.link.isEmpty()) {
            view.community_rl_dy.visibility = View.GONE
        } else {
            view.community_rl_dy.visibility = View.VISIBLE
            // Precondition: the adapter's context must be an Activity, or this cast fails. Each
            // bind of a linked post replaces the previous AgentWeb inside community_wv with a new
            // one using match-parent (-1, -1) params and loads the link.
            (view.community_wv.tag as? AgentWeb)?.webLifeCycle?.onDestroy()
            // Rows are recycled, so without this clear the new AgentWeb would be added next to the
            // old web view.
            view.community_wv.removeAllViews()
            // The instance is kept in the tag so the next bind can reach its lifecycle and destroy
            // it.
            view.community_wv.tag = AgentWeb.with(mContext as Activity)
                .setAgentWebParent(view.community_wv, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(item1.link)
        }
        // This is set on every bind whatever the link, so a post without a link passes its empty
        // link as the url.
        view.community_wv_click.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val b =Bundle()
                b.putString("url",item1.link)
                RouterJump.goJump("/app/HpWebActivity",b)
            }

        })

        //图片
        view.community_iv_list_image.chAllRoundImage(view.community_iv_list_image.context, item1.avatar)
        // vip_head must be non-null because of the !!; an empty value hides the frame with
        // INVISIBLE, keeping its space.
        if (item.vip.vip_head?.length!! >0){
            view.im_txk.visibility = View.VISIBLE
            view.im_txk.chAllRoundImage(view.im_txk.context, item.vip.vip_head)
        } else {
            view.im_txk.visibility = View.INVISIBLE
        }

        //用户名
        view.community_tv_list_name.text = item1.nickname
        //时间
        view.community_tv_list_time.text = Utils.chatTime2(item1.ctime)
        //内容
        view.community_et_list_content.setContent(item1.content)
        //点赞数据
        view.community_tv_list_love.text = item1.like_num.toString()
        // Like state is reset on every bind so a recycled row doesn't keep the previous post's
        // selection.
        view.community_tv_list_love.isSelected = item1.isSelects
        //评论
        view.community_tv_list_comment.text = (item1.comment_num.toString())
        //图片
        if (item1.image.isEmpty()) {
            view.community_et_list_nine.visibility = View.GONE
        } else {
            view.community_et_list_nine.setIsShowAll(false)
            view.community_et_list_nine.setSpacing(14.0f)
            // "a.jpg,b.jpg" gives two urls for the grid, and the check above keeps an empty string
            // from reaching split.
            view.community_et_list_nine.setUrlList(item1.image.split(","))
            view.community_et_list_nine.visibility = View.VISIBLE
        }

        //标签
        if (item1.tagname.isEmpty()) {
            view.community_rl_list_tag.visibility = View.GONE
        } else {
            // Each tag is inflated into its own TextView with a # prefix, so "run,food" shows #run
            // and #food.
            view.community_rl_list_tag.setAdapter(object : TagAdapter<String>(item1.tagname.split(",")) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = LayoutInflater.from(view.community_rl_list_tag.context)
                        .inflate(R.layout.item_community_tag, view.community_rl_list_tag, false) as TextView
                    tv.text = "#$s"
                    return tv
                }
            })
            view.community_rl_list_tag.visibility = View.VISIBLE
        }
        view.community_iv_list_image.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val b =Bundle()
                // The poster's uid goes as a string under muid to the personal center route.
                b.putString("muid",item1.uid.toString())
                RouterJump.goJump("/mine/PersonalCenterActivity",b)
            }

        })
        // Like taps are handled by whoever set the adapter's child-click listener, keyed by this
        // view id.
        helper.addOnClickListener(R.id.community_tv_list_love)
    }

}
