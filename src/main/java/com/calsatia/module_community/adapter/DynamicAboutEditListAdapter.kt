/*
 * Fills each row of the item_dynamic_edit_list layout from one CommunityBeanList: avatar, name,
 * formatted time, content, like and comment counts, an image grid and a tag row. The grid and tag
 * row appear only when their comma-separated strings are non-empty. Taps on the like count go to
 * the adapter's child-click listener.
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
import kotlinx.android.synthetic.main.item_dynamic_edit_list.view.*

class DynamicAboutEditListAdapter(): BaseQuickAdapter<CommunityBeanList, BaseViewHolder>(R.layout.item_dynamic_edit_list) {



  override fun convert(helper: BaseViewHolder, item: CommunityBeanList) {
      helper.itemView.apply {
        // Both avatar views load the same item.avatar URL.
        community_iv_list_image.chAllRoundImage(community_iv_list_image.context, item.avatar)//头像
        im_txk.chAllRoundImage(im_txk.context, item.avatar)//头像
        community_tv_list_name.text = item.nickname//名字
        community_tv_list_time.text = Utils.chatTime2(item.ctime)//时间

        community_et_list_content.setContent(item.content)//内容
        community_tv_list_love.text=item.like_num.toString()
        // Selected state mirrors isSelects, so a liked item's view is marked again on every bind.
        community_tv_list_love.isSelected=item.isSelects

        community_tv_list_comment.text=item.comment_num.toString()
        //图片展示
        community_et_list_nine.visibility = if (item.image.isEmpty()) View.GONE
        else {
          // Visibility is set both ways on each bind because rows are recycled; an empty image
          // string must hide a grid left over from an earlier item.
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
            adapter = object : TagAdapter<String>(item.tagname.split(",")) {
              override fun getView(parent: FlowLayout, position: Int, s: String): View {
                return (LayoutInflater.from(community_rl_list_tag.context).inflate(
                  R.layout.item_community_tag, this@apply, false
                )as TextView).apply {
                  // Each tag gets a leading #, so "run" shows as "#run".
                  text = "#$s"
                }
              }
            }
          }
          View.VISIBLE
        }

        // Sends clicks on the like count to the item-child click listener.
        helper.addOnClickListener(R.id.community_tv_list_love)

      }
  }

}
