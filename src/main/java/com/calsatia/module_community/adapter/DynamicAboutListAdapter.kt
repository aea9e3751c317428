/*
 * Binds one CommunityBeanList into each item_dynamic_list row: two avatar images, nickname, a time
 * string from Utils.chatTime2, content, like and comment counts, plus an optional image grid and
 * tag row. The image and tag strings are split on commas; an empty string hides its view instead.
 * Taps on the like count are registered as child clicks.
 */
package com.calsatia.module_community.adapter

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
import com.lanterel.common_base.utils.Utils
import kotlinx.android.synthetic.main.item_dynamic_list.view.*

class DynamicAboutListAdapter: BaseQuickAdapter<CommunityBeanList, BaseViewHolder>(R.layout.item_dynamic_list) {



  override fun convert(helper: BaseViewHolder, item: CommunityBeanList) {
      helper.itemView.apply {
        // The one avatar URL feeds both image views.
        community_iv_list_image.chAllRoundImage(community_iv_list_image.context, item.avatar)//头像
        im_txk.chAllRoundImage(im_txk.context, item.avatar)//头像
        community_tv_list_name.text = item.nickname//名字
        community_tv_list_time.text = Utils.chatTime2(item.ctime)//时间

        community_et_list_content.setContent(item.content)//内容
        community_tv_list_love.text=item.like_num.toString()
        // The like view's selected state is rewritten from isSelects on every bind, so a recycled
        // row cannot keep another item's liked state.
        community_tv_list_love.isSelected=item.isSelects

        community_tv_list_comment.text=item.comment_num.toString()
        //图片展示
        community_et_list_nine.visibility = if (item.image.isEmpty()) View.GONE
        else {
          // Runs only for a non-empty image string, then yields VISIBLE; "a.jpg,b.jpg" becomes a
          // list of two URLs.
          community_et_list_nine.apply {
            setIsShowAll(false)
            setSpacing(14f)
            setUrlList(item.image.split(","))
          }
          View.VISIBLE
        }

        //标签展示
        community_rl_list_tag.visibility = if (item.tagname.isEmpty()) View.GONE
        else {
          community_rl_list_tag.apply {
            // A fresh TagAdapter is built per bind, e.g. "run,food" gives two tags.
            adapter = object : TagAdapter<String>(item.tagname.split(",")) {
              override fun getView(parent: FlowLayout, position: Int, s: String): View {
                // attachToRoot is false, so the flow layout only supplies layout params and is not
                // given the view here.
                return (LayoutInflater.from(community_rl_list_tag.context).inflate(
                  R.layout.item_community_tag, this@apply, false
                )as TextView).apply {
                  text = "#$s"
                }
              }
            }
          }
          View.VISIBLE
        }

        helper.addOnClickListener(R.id.community_tv_list_love)

      }
  }

}
