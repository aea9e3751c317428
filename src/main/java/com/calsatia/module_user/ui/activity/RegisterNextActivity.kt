/*
 * Second step of registration: the user picks an avatar image, types a nickname and chooses a sex,
 * and the activity then checks all three before writing them into RegisterActivity.maps and
 * routing to the done screen. The chosen image path and the sex code live in the fields headimgurl
 * and sex. The gallery picker updates headimgurl through onActivityResult. The radio-group
 * listener updates sex. Both start empty, so goNext refuses to continue until each has been set.
 */
package com.calsatia.module_user.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioGroup

import com.calsatia.module_user.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.GlideEngine
import kotlinx.android.synthetic.main.activity_reg_next.*

class RegisterNextActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_reg_next
    }

    override fun initBar() {
        // The non-null assertion assumes BaseActivity has created mImmersionBar before initBar
        // runs; otherwise this throws.
        mImmersionBar!!.fitsSystemWindows(true).statusBarColor(R.color.login_about_bg).init()
    }

    override fun initView() {
        //选择性别
        register_next_rg_choose.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, i: Int) {
                // Girl maps to "2" and boy to "1". Any other checked id also falls back to "2".
                // Until the group fires at least once, sex stays "" and goNext blocks.
                sex = when (i) {
                    R.id.register_next_rb_girl -> "2"
                    R.id.register_next_rb_boy -> "1"
                    else -> "2"
                }
            }
        })
    }

    override fun initData() {

    }

    // Dispatches by comparing the clicked view against the synthetic view references; views not
    // listed here are ignored.
    fun click(v: View) {
        when (v) {
            register_next_iv_back -> {
                finish()
            }
            register_next_iv_choose -> {
                //选择图片
                chooseImage()
            }
            register_next_tv_next -> {
                goNext()
            }
        }
    }

    private fun goNext() {
        // The checks run in a fixed order (avatar, then nickname, then sex), so the user sees only
        // the first missing item per tap.
        if (headimgurl == "") {
            toast("请选择头像上传~")
            return
        }
        if (register_next_edit_name.text.isEmpty()) {
            toast("昵称不能为空~")
            return
        }
        if (sex == "") {
            toast("请选择性别~")
            return
        }
        // Values go into the shared RegisterActivity.maps before the jump, so the next screen is
        // opened only after all three keys are filled.
        RegisterActivity.maps["headimgurl"] = headimgurl
        RegisterActivity.maps["nickname"] = register_next_edit_name.text.toString()
        RegisterActivity.maps["sex"] = sex
        RouterJump.goJump("/user/RegisterDoneActivity")
    }

    // Set only by a successful picker result with a non-empty compressed path.
    var headimgurl = ""
    var sex = ""
    /**
     * 用户上传头像
     */
    private fun chooseImage() {
        // Single-selection gallery with compression on; the request code passed to forResult is
        // the one onActivityResult checks for.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(false)
                .isZoomAnim(true)
                .isCompress(true)
                .isOpenClickSound(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST) //结果回调onActivityResult code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks or other request codes leave headimgurl untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                when {
                    // Single selection means only the first entry is read. If its compressed path
                    // is empty, the previous avatar is kept and an error toast is shown.
                    selectList[0].compressPath.isNotEmpty() -> {
                        headimgurl = selectList[0].compressPath
                        register_next_iv_choose.chAllRoundImage(this, selectList[0].compressPath)

                    }
                    else -> {
                        toast("未知错误！")
                    }
                }

            }
        }
    }
}
