/*
 * Shows each InteractBean as a row with the sender's nickname and a fixed message picked from
 * bean.type.
 */
package com.calsatia.module_community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_community.R
import com.calsatia.module_community.model.InteractBean
import kotlinx.android.synthetic.main.activity_msg_interact_item.view.*

class InteractListAdapter():BaseQuickAdapter<InteractBean, BaseViewHolder>(R.layout.activity_msg_interact_item) {

  override fun convert(helper: BaseViewHolder, item: InteractBean?) {
    helper.itemView.let {
      // A null item writes nothing, so the row keeps what it showed before.
      item?.let {bean->
        it.apply {
          community_tv_list_name.text=bean.nickname
          // Types 1, 2 and 3 each get their own text; any other value, including 0, falls to the
          // last message.
          when (bean.type) {
            1->{
              community_tv_zan_msg.text="给您点了一个赞"
            }
            2->{
              community_tv_zan_msg.text="点赞评论"
            }
            3->{
              community_tv_zan_msg.text="评论评论"
            }
            else ->  community_tv_zan_msg.text="评论动态"
          }

        }
      }
    }

  }
}
