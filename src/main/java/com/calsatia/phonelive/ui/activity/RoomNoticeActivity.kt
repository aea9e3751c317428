/*
 * Edits the room notice. ARouter fills the notice field from the launching intent, and initData
 * shows it in the text box. The toolbar's right text posts the edited text as event 4 and closes
 * the screen. inject has to run before initData reads notice.
 */
package com.calsatia.phonelive.ui.activity

import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.phonelive.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.back
import com.lanterel.common_base.ext.eventPostData
import com.lanterel.common_base.ext.rightTv
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar

/**
 * @Describe 房间公告
 */
class RoomNoticeActivity : BaseActivity() {

    @JvmField
    var notice: String? = null
    override fun initBar() {
        ARouter.getInstance().inject(this)

        mImmersionBar!!.titleBar(toolbar())
            .init()
        title().text = "房间公告"
        rightTv().text = "完成"
        back().setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        findViewById<EditText>(R.id.room_setting_edit_notice).setText(notice)
    }

    override fun initView() {
        rightTv().setOnClickListener {
            // Whitespace-only text is rejected, but the text that gets posted is the untrimmed
            // original.
            if (findViewById<EditText>(R.id.room_setting_edit_notice).text.toString().trim()
                    .isEmpty()
            ) {
                toast("公告不能为空~")
                return@setOnClickListener
            }
            eventPostData(4, findViewById<EditText>(R.id.room_setting_edit_notice).text.toString())
            finish()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_room_setting_notice

}
