/*
 * Shows one community post with its comments and lets the user like the post or a comment, follow
 * the author, and post a comment. The post itself is drawn into a header view that sits above the
 * comment list. Each request fills the shared `map`, which is cleared or replaced before use, and
 * is sent through the view model. Each answer arrives on a LiveData observed in startObserve. A
 * successful like or comment requests the details again, so setLayout redraws counts and selection
 * states from the server's answer. A successful follow only posts event 12.
 */
package com.calsatia.module_community.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.CommentAdapter
import com.calsatia.module_community.model.CommunityComment
import com.calsatia.module_community.model.CommunityDetailBean
import com.calsatia.module_community.ui.view.SendCommentPopup
import com.calsatia.module_community.vm.CommunityViewModel
import com.just.agentweb.AgentWeb
import com.lxj.xpopup.XPopup
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.log.ZLogger
import kotlinx.android.synthetic.main.activity_community_dynamic_detail.*
import kotlinx.android.synthetic.main.item_comment_list.view.*
import java.util.LinkedHashMap

class DynamicDetailsActivity : BaseVMActivity<CommunityViewModel>(),
    OnXPopListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    override fun providerVMClass(): Class<CommunityViewModel> = CommunityViewModel::class.java
    override fun getLayoutResId(): Int = R.layout.activity_community_dynamic_detail
    private val commentAdapter by lazy { CommentAdapter() }
    private val inputPop by lazy { SendCommentPopup(this) }
    /**
     * Inflated with the list's parent so its layout params resolve, but not attached (false);
     * initView hands it to the adapter as the header. The lazy read touches ry_comment_details, so
     * it must first run after the layout is set.
     */
    private val headView by lazy { layoutInflater.inflate(R.layout.item_comment_list, ry_comment_details.parent as ViewGroup, false) }
    private var contents = ""
    private var agentWeb: AgentWeb? = null

    /**
     * A plain field so the router injector can assign it. Every request reads did with `!!`, so a
     * launch without the extra throws at the first request.
     */
    @JvmField
    var did: String? = null

    @JvmField
    var uid: String? = null

    override fun initBar() {
        // Fills did and uid from the intent extras. It has to run before initData, whose details
        // request dereferences did.
        ARouter.getInstance().inject(this)
        mImmersionBar!!
            .titleBar(toolbar())
            .statusBarDarkFont(true)
            .init()
        title().text = "动态详情"
        ZLogger.e("---mdid->$did")

    }

    override fun initData() {
        map = LinkedHashMap()
        dynamicDetail(did!!)
    }

    override fun initView() {
        inputPop.setClick(this)
        ry_comment_details.layoutManager = LinearLayoutManager(this)
        commentAdapter.onItemClickListener = this
        commentAdapter.onItemChildClickListener = this
        commentAdapter.addHeaderView(headView)
        ry_comment_details.adapter = commentAdapter
        commentAdapter.notifyDataSetChanged()
        // headerLayout is the adapter's container that holds headView, so the header's own buttons
        // are reached through it.
        commentAdapter.headerLayout.line_bianji.setOnClickListener {
            comment()
        }
        commentAdapter.headerLayout.line_zan.setOnClickListener {
            // Post like: the author liking their own post always sends opt 1 and leaves the icon
            // unselected. Anyone else flips the icon: selected sends opt 0, unselected sends opt
            // 1. Type 1 marks the post, where onItemChildClick uses type 2 for comments.
            map.clear()
            if (uid!! == SpUtils.getInstance().getString("user_id")) {
                headView.im_zan.isSelected = false
                map["type"] = "1"
                map["opt"] = "1"
            } else {
                if (headView.im_zan.isSelected) {
                    headView.im_zan.isSelected = false
                    map["type"] = "1"
                    map["opt"] = "0"
                } else {
                    headView.im_zan.isSelected = true
                    map["type"] = "1"
                    map["opt"] = "1"
                }
            }
            map["tid"] = did!!
            // The icon changes before the answer arrives. On success setThumbsUp reloads the
            // details and setLayout resets im_zan from is_like.
            mViewModel.thumbsUp(map)
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mCommunityDetailBean.observe(this, Observer {
            setLayout(it)
        })
        mViewModel.mCommentBean.observe(this, Observer {
            setComment()
        })
        mViewModel.mThumbsUpBean.observe(this, Observer {
            setThumbsUp()
        })
        mViewModel.mFollowDataBean.observe(this, Observer {
            setData()
        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    private fun setLayout(it: CommunityDetailBean?) {
        // The post's views are the list header's, read through headView: the header may not be
        // attached to the window yet when the first answer arrives.
        if (it != null) headView.run {
            // Hides the follow button on one's own post. The stored user id goes through toInt,
            // which throws if it is not a valid integer.
            if (it.detail.uid == SpUtils.getInstance().getString("user_id").toInt())
                tv_atention.visibility = GONE
            else tv_atention.visibility = VISIBLE
            headView.community_iv_list_image.setOnClickListener { _ ->
                val jumpBundle = Bundle()
                jumpBundle.putString("muid", it.detail.uid.toString())
                RouterJump.goJump("/mine/PersonalCenterActivity", jumpBundle)
            }
            // Follow toggle, set locally first: selected means unfollow, giving pink text and opt
            // "remove"; otherwise the text turns white and opt is "add". The success observer does
            // not reload, so this local state stays until the next details reload.
            tv_atention.setOnClickListener { _ ->

                map.clear()
                if (tv_atention.isSelected) {
                    tv_atention.setTextColor(Color.parseColor("#FF8590"))
                    tv_atention.text = "关注"
                    tv_atention.isSelected = false
                    map["opt"] = "remove"
                } else {
                    tv_atention.setTextColor(Color.parseColor("#FFFFFF"))
                    tv_atention.text = "已关注"
                    tv_atention.isSelected = true
                    map["opt"] = "add"
                }
                map["uid"] = it.detail.uid.toString()
                mViewModel.followData(map)
            }
            val detail = it.detail
            if (detail.link.isEmpty()) {
                community_rl_dy.visibility = GONE
            } else {
                community_rl_dy.visibility = VISIBLE
                // setLayout runs again after every like or comment reload. The previous AgentWeb
                // is destroyed and its views removed so that pages do not stack inside
                // community_wv.
                agentWeb?.webLifeCycle?.onDestroy()
                community_wv.removeAllViews()
                agentWeb = AgentWeb.with(this@DynamicDetailsActivity)
                    .setAgentWebParent(community_wv, LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .createAgentWeb()
                    .ready()
                    .go(detail.link)
            }

            // The clickable overlay opens the same link in a full web screen. Without it, taps
            // would reach the embedded page.
            community_wv_click.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("url", detail.link)
                RouterJump.goJump("/app/HpWebActivity", bundle)
            }
            community_iv_list_image.chAllRoundImage(this@DynamicDetailsActivity, it.detail.avatar)
            if (it.detail.vip.vip_head.isNotEmpty()) {
                im_txk2.chAllRoundImage(im_txk2.context, it.detail.vip.vip_head)
            }
            community_tv_list_name.text = it.detail.nickname
            community_tv_list_time.text = Utils.chatTime2(it.detail.ctime)
            community_et_list_content.setContent(it.detail.content)
            community_tv_list_love.text = it.detail.like_num.toString()
            im_zan.isSelected = it.detail.is_like == 1
            // Follow state comes from the server here, overriding whatever the local toggle last
            // set.
            tv_atention.isSelected = it.detail.is_follow == 1
            if (it.detail.is_follow == 1) {
                tv_atention.setTextColor(Color.parseColor("#FFFFFF"))
                tv_atention.text = "已关注"
            } else {
                tv_atention.setTextColor(Color.parseColor("#FF8590"))
                tv_atention.text = "关注"
            }
            community_tv_list_comment.text = it.detail.comment_num.toString()
            // The images field is a comma-separated URL list. For example, "a.jpg,b.jpg" splits
            // into two grid cells, and an empty field hides the grid.
            community_et_list_nine.visibility =
                if (it.detail.image.isEmpty()) GONE
                else {
                    community_et_list_nine.setIsShowAll(false)
                    community_et_list_nine.setSpacing(14F)
                    community_et_list_nine.setUrlList(it.detail.image.split(","))
                    VISIBLE
                }
            // Tags are comma-separated as well and each gets a leading "#". For example, "cat,dog"
            // shows "#cat" and "#dog".
            community_rl_list_tag.visibility =
                if (it.detail.tagname.isEmpty()) GONE
                else {
                    community_rl_list_tag.adapter =
                        object : TagAdapter<String>(it.detail.tagname.split(",")) {
                            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                                val tv = LayoutInflater.from(community_rl_list_tag.context)
                                    .inflate(R.layout.item_community_tag, community_rl_list_tag, false) as TextView
                                tv.text = "#$t"
                                return tv
                            }
                        }
                    VISIBLE
                }
            if (it.comments.size > 0) {
                tv_no_comment.visibility = GONE
                commentAdapter.replaceData(it.comments)
            } else {
                tv_no_comment.visibility = VISIBLE
            }
            // Copies is_like into the local isSelects flag, which onItemChildClick reads and flips
            // to decide between liking and unliking.
            it.comments.forEachIndexed { i, _ ->
                if (it.comments[i].is_like == 1) {
                    it.comments[i].isSelects = true
                }
            }
        }
    }

    private fun nextError(it: String?) {
        hideLoading()
        // The `!!` throws if the view model emits a null message.
        toast(this, it!!)
    }

    /**
     * The popup's send button comes back through onSetClick, because initView registered this
     * activity with setClick.
     */
    private fun comment() {
        XPopup.Builder(this)
            .autoOpenSoftInput(true)
            .asCustom(inputPop)
            .show()
    }

    /**
     * Event 12 is posted for other screens; this screen keeps its locally toggled follow button.
     */
    private fun setData() {
        eventPost(12)
    }

    fun click(v: View) {
        when (v.id) {
            R.id.base_iv_back -> {
                finish()
            }
        }
    }

    /**
     * Called by the comment popup with a Bundle holding "text". A missing text becomes the string
     * "null" through toString. pid "0" and target "1" are sent as fixed values with the post id.
     */
    override fun onSetClick(data: Any?) {
        map.clear()
        val bundle = data as Bundle
        contents = bundle.getString("text").toString()
        map["content"] = contents
        map["pid"] = "0"
        map["target"] = "1"
        map["did"] = did!!
        mViewModel.pushComment(map)
    }

    /**
     * Reloads the details so the new comment and the updated comment count appear.
     */
    private fun setComment() {
        toast("发表成功")
        dynamicDetail(did!!)
    }

    private fun dynamicDetail(did: String) {
        // A fresh map each time, so the request carries only did, whatever earlier handlers left
        // in the old one.
        map = LinkedHashMap()
        map.clear()
        map["did"] = did
        mViewModel.communityDynamicDetail(map)
    }

    /**
     * Tapping a comment row opens the same input as the header's edit button.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val it = adapter?.getItem(position) as CommunityComment
        comment()
    }

    /**
     * Comment like, following the same rules as the post like but with type 2 and the comment's id
     * as tid. One's own comment always sends opt 1. Otherwise isSelects flips: true sends opt 0,
     * false sends opt 1.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val it = adapter?.getItem(position) as CommunityComment
        val data = commentAdapter.data
        map.clear()
        if (it.uid == SpUtils.getInstance().getString("user_id").toInt()) {
            map["type"] = "2"
            map["opt"] = "1"
        } else if (data[position].isSelects) {
            data[position].isSelects = false
            map["type"] = "2"
            map["opt"] = "0"
        } else {
            it.isSelects = true
            map["type"] = "2"
            map["opt"] = "1"
        }
        map["tid"] = it.id.toString()
        mViewModel.thumbsUp(map)
        // Redraws rows at once from the flipped flag. The reload after success then resets it from
        // is_like.
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * Any like success, for the post or for a comment, reloads the whole post.
     */
    private fun setThumbsUp() {
        dynamicDetail(did!!)
    }
}
