/*
 * A feedback screen where the user types text, optionally picks one gallery image and taps submit,
 * which only shows a toast and finishes the activity. A TextWatcher edits the input as it changes:
 * it strips every space, updates a length counter out of 300 and trims text beyond 300 characters.
 * The submit check reads imgUrl, which is filled only after a successful pick in onActivityResult.
 * Two contact rows copy their shown text to the clipboard through copyData.
 */
package com.calsatia.module_mine.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.vm.MineViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.utils.GlideEngine
import kotlinx.android.synthetic.main.activity_help_feedback.*

class HelpFeedbackActivity:BaseVMActivity<MineViewModel>() {
    override fun providerVMClass(): Class<MineViewModel>? = MineViewModel::class.java
    override fun getLayoutResId(): Int  = R.layout.activity_help_feedback
    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar (toolbar(this)).keyboardEnable(true).init ()
        title(this).text = "帮助与反馈"
    }
    override fun initData() {
    }
    override fun initView() {
        btn_tj.setOnClickListener{
            val content = ed_content.text.toString()
            // Submission is refused only when there is neither an image nor any text; an image
            // alone is enough.
            if(imgUrl.isEmpty() && content.isEmpty()){
                toast("请提交您的反馈内容")
                return@setOnClickListener
            }
            if (content == " "){
                toast("请提交您的反馈内容")
                return@setOnClickListener
            }
            // contentEquals compares the whole string, so this matches only a text made of exactly
            // one newline.
            if (content.contentEquals("\n")){
                toast("请提交您的反馈内容")
                return@setOnClickListener
            }
            toast(this,"感谢您的反馈，提交成功")
            finish()
        }

        im_pic.setOnClickListener{
            chooseImage()
        }

        line_gzh.setOnClickListener{
            copyData(tv_gzhname.text.toString())
        }
        line_qq.setOnClickListener{
            copyData(tv_qqnum.text.toString())
        }

        ed_content.addTextChangedListener(mTextWatcher)
    }

    fun click(v: View) {
        when (v.id) {
            R.id.base_iv_back -> finish()
        }
    }

    // Empty means no image has been accepted yet; it is set to the compressed path of the picked
    // image.
    private var imgUrl = ""
    // Puts the text on the system clipboard as an unlabeled plain-text clip, replacing whatever
    // was there.
    private fun copyData(content: String) {
        //获取ClipboardManager系统服务
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //创建ClipData对象
        val clipData = ClipData.newPlainText(null, content)
        //添加ClipData对象到ClipboardManager中
        cmb.setPrimaryClip(clipData)
        toast(this,"复制成功")
    }
    /**
     * 选择图片
     */
    private fun chooseImage() {
        // Opens a single-selection image gallery with compression on; the pick comes back in
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .theme(R.style.picture_default_style)
            .selectionMode(PictureConfig.SINGLE)
            .isPreviewImage(false)// 是否预览图片
            .isZoomAnim(true)
            .isCompress(true)
            .isOpenClickSound(false)// 是否开启点击声音
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val list = PictureSelector.obtainMultipleResult(data)
            // Only the first entry is read because selection mode is SINGLE. If the compressed
            // path is empty, an error toast is shown and any earlier imgUrl and preview are kept.
            list[0].compressPath.let {
                if(it.isNotEmpty()){
                    imgUrl = list[0].compressPath
                    im_pic.chAllDisplayImage(this, list[0].compressPath)
                }else{
                    toast("未知错误！")
                }
            }
        }
    }

    // Strips spaces and updates the counter in onTextChanged, then enforces the 300-character
    // limit in afterTextChanged using the text length saved in beforeTextChanged.
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        private var temp //监听前的文本
                : CharSequence? = null

        private var editStart = 0

        private var editEnd = 0

        // The limit check in afterTextChanged reads the length of this saved text.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            temp = s
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            // Splitting on spaces and joining the pieces removes them, so "a b" becomes "ab". The
            // setText call runs the watcher again, but the new text has no spaces, so that pass
            // does not loop.
            if (s.toString().contains(" ")) {
                val        t = s.toString()
                val         ts = t.split(" ")
                val      su = StringBuffer()
                for (str in ts) {
                    su.append(str)
                }
                ed_content.setText(su.toString()) // 移除空格后赋值
                //光标置于改动的起始位置
                ed_content.setSelection(start)
            }
            // The counter reads the field after any space removal, so typing "a b" shows 2, not 3.
            val s = ed_content.text.toString().length
            tv_page.text = s.toString()

            tv_page2.text = "/300"
        }


        override fun afterTextChanged(s: Editable) {
            editStart = ed_content.selectionStart
            editEnd = ed_content.selectionEnd

            // Over the limit, the excess characters before the cursor up to the selection end are
            // removed. For example, typing a 301st character with the cursor at 301 calls
            // delete(300, 301).
            if (temp!!.length > 300) {
                 toast(this@HelpFeedbackActivity,"你输入的字数已经超过了限制！")
                // maxOf keeps the start at 0 or above when the excess is larger than the cursor
                // position. Example: pasting 20 characters at the end of a 290-character text
                // leaves the cursor at 310, so the excess is 10, deleteStart is 300, and the range
                // 300 to 310 is removed.
                val deleteStart = maxOf(0, editStart - (s.length - 300))
                s.delete(deleteStart, editEnd)
                // Assigning the text runs the watcher again; the cursor is then set to where the
                // trimmed part began.
                ed_content.text = s
                ed_content.setSelection(deleteStart)
            }
        }
    }
}
