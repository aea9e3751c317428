/*
 * Edits the user's profile: it loads the current profile through MineViewModel, fills the form,
 * lets the user change the avatar, nickname, birthday and region, and submits the result as a
 * sorted parameter map. On save, if a new image was picked, an upload token is requested first,
 * the image is uploaded through UpLoadRepository, and the returned key is sent as the avatar;
 * otherwise the original avatar URL is resent. The region picker is built in a coroutine from
 * province.json into three parallel lists, and the birthday picker only once the profile has
 * arrived. A successful modify response shows a toast and closes the screen.
 */
package com.calsatia.module_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.lifecycle.Observer

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.MyUserInfoBean
import com.calsatia.module_mine.vm.MineViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lanterel.common_base.api.UpLoadRepository
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.getPicNamePath
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.model.AddressBean
import com.lanterel.common_base.model.City
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.utils.GlideEngine
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_edit_info2.*
import kotlinx.coroutines.launch

/**
 * Implements both picker listeners itself, so the pickers built with `this` send their selections
 * back to onTimeSelect and onOptionsSelect.
 */
class EditUserInfoActivity2 : BaseVMActivity<MineViewModel>(), OnTimeSelectListener,
    OnOptionsSelectListener {


    override fun providerVMClass(): Class<MineViewModel>? = MineViewModel::class.java

    override fun getLayoutResId(): Int  = R.layout.activity_edit_info2

    override fun initBar() {
        mImmersionBar!!
            .titleBar(toolbar())
            .keyboardEnable(true)
            .init()
        title().text = "修改资料"
    }

    override fun initData() {
        // Hands the base class an empty map that setEdit clears and refills on every save attempt.
        setMap(LinkedHashMap<String, String>())
        // The result arrives through mMyUserInfoBean and is handled by setLayout in startObserve.
        mViewModel.myUserInfoBean()
    }

    override fun initView() {
        // Runs in a coroutine, so pvOptions stays null until parsing finishes and taps on the
        // region row do nothing before then.
        loadAddress()
        re_tx.setOnClickListener {
            chooseImage()
        }
        re_birthday.setOnClickListener {
            Utils.closeKeyBord(ed_change_name, this)
            // pvTime is only created by loadDate after the profile loads, so a tap before that
            // shows nothing.
            pvTime?.show()
        }
        re_dq.setOnClickListener {
            Utils.closeKeyBord(ed_change_name, this)
            if (pvOptions != null) {
                pvOptions?.show()
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
        with(mViewModel) {
            mMyUserInfoBean.observe(
                this@EditUserInfoActivity2,
                Observer { setLayout(it) })
            // A token is only requested by setSaveData when a new image was picked, so this always
            // continues into the upload.
            mQnToken.observe(this@EditUserInfoActivity2, Observer { upLoad(it) })
            mModifyBean.observe(this@EditUserInfoActivity2, Observer {
                // Event 9 (the Mine tab reloads) when a new avatar was picked or the nickname changed.
                if (headimgurl.isNotEmpty()) {
                    eventPost(9)
                } else {
                    if (userInfo?.nickname != ed_change_name.text.toString()) {
                        eventPost(9)
                    }
                }
                toast("修改成功")
                finish()
            })
            errMsg.observe(this@EditUserInfoActivity2, Observer { nextError(it) })
        }
    }

    /**
     * The `!!` throws if errMsg ever emits null.
     */
    private fun nextError(message: String?) {
        hideLoading()
        toast(this, message!!)
    }

    private val repository by lazy { UpLoadRepository() }

    //原始图片地址
    private var imgUrl = ""
    /**
     * Local compressed path of a newly picked image, empty until a pick succeeds; a non-empty
     * value makes the save upload first.
     */
    private var headimgurl = ""

    private var userInfo: MyUserInfoBean? = null
    /**
     * Besides filling the form, it keeps info as the baseline that setSaveData compares against to
     * detect an unchanged form.
     */
    private fun setLayout(info: MyUserInfoBean) {
        hideLoading()
        imgUrl = info.headimgurl
        ZLogger.e("=================", imgUrl)
        im_tx.chAllRoundImage(im_tx.context, info.headimgurl)
        ed_change_name.setText(info.nickname)
        tv_idnum.text = info.uid.toString()
        when (info.sex) {
            1 -> tv_sex.text = "男"
            2 -> tv_sex.text = "女"
            else -> tv_sex.text = "未知"
        }
        tv_birthday.text = info.birthday
        tv_xz.text = info.constellation
        tv_dq.text = info.city
        userInfo = info
        loadDate(info.birthday)
    }

    private fun upLoad(bean: ComBean?) {
        //上传文件
        bean?.run {
            upLoadFile(bean.token)
        }
    }

    /**
     * A status of 200 makes the returned key the new avatar value and continues to setEdit. Any
     * other status, or any exception (including the `!!` on the file name), hides the loading
     * view, shows a toast and ends the save without a modify request.
     */
    private fun upLoadFile(token: String) = launch {
        var headImage = ""
        try {
            ZLogger.e("--headimgurl-->$headimgurl")
            val fileName = getPicNamePath(headimgurl)!!
            //七牛云文件
            val bean = repository.upLoad(headimgurl, fileName, token)
            bean.run {
                if (bean.info.statusCode == 200) {
                    headImage = bean.key
                } else {
                    hideLoading()
                    toast("上传图片失败:" + bean.info.statusCode)
                }
            }
            if (headImage.isNotEmpty()) {
                setEdit(headImage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            toast("上传图片失败")
        }
    }

    private fun chooseImage() {
        // Request code 188 must match the check in onActivityResult; single selection mode means
        // only the first result is read there.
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
            .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val mSelectList = PictureSelector.obtainMultipleResult(data)
            if (mSelectList[0].compressPath.isNotEmpty()) {
                headimgurl = mSelectList[0].compressPath
                im_tx.chAllRoundImage(this, mSelectList[0].compressPath)
            } else {
                toast("未知错误！")
            }
        }
    }
    /**
     * Year-month-day picker defaulting to the loaded birthday. It ranges from 1 January 1920
     * (Calendar months start at 0) to one day after today, so today itself stays selectable.
     */
    private fun loadDate(birthday: String){
        var startCal = Calendar.getInstance()
        var endCal = Calendar.getInstance()
        var defaultCal = Calendar.getInstance()
        defaultCal.timeInMillis = Utils.dateOne(birthday, 1)
        endCal.add(Calendar.DAY_OF_MONTH, 1)
        startCal.set(1920,0,1,0,0,0)
        pvTime = TimePickerBuilder(this, this)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDate(defaultCal)
            .setRangDate(startCal, endCal)
            .build()
    }
    //日期设置
    override fun onTimeSelect(date: Date?, v: View?) {
        // Both fields use format mode 1, so the constellation is derived from the same string the
        // birthday row shows.
        tv_birthday.text = Utils.timeStr(date!!.time, 1)
        tv_xz.text = Utils.getConstellation(Utils.timeStr(date!!.time, 1))
    }


//=========================================设置地区=========================================
    private var pvOptions: OptionsPickerView<Any>? = null
    private var pvTime: TimePickerView? = null
    private var options1Item = ArrayList<AddressBean>()
    private val options2Item = ArrayList<ArrayList<City>>()
    private val options3Item = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * The lists must be filled before getPvView runs, because the picker copies their contents
     * when it is built.
     */
    private fun loadAddress() = launch {
        val json = Utils.getJson(this@EditUserInfoActivity2, "province.json")
        val mList = Utils.parseData(json)
        setData(mList!!)
        pvOptions = getPvView()
    }

    private fun getPvView(): OptionsPickerView<Any> = OptionsPickerBuilder(this, this)
        .setTitleText("所在区域")
        .setDividerColor(Color.BLACK)
        .setTextColorCenter(Color.BLACK)
        .setContentTextSize(20)
        .build<Any>().apply {
            // Three levels: province names, the city names for each province, and the area strings
            // for each city.
            this.setPicker(
                options1Item.map { it.name },
                options2Item.map { it -> it.map { it.name } },
                options2Item.map { it.map { it1 -> it1.area.map { it } } })
        }

    /**
     * Keeps the three lists aligned, so options2Item[i] holds the cities of province i and
     * options3Item[i][j] holds the areas of city j. onOptionsSelect indexes them directly with the
     * picker positions.
     */
    private fun setData(mList: ArrayList<AddressBean>) {
        for (i in mList.indices) {
            val tosList = ArrayList<City>()
            val thirdList = ArrayList<ArrayList<String>>()
            val city = mList[i].city
            for (j in city.indices) {
                tosList.add(city[j])
                val twoList = ArrayList<String>()
                for (thld in city[j].area) {
                    twoList.add(thld)
                }
                thirdList.add(twoList)
            }
            //省列表
            options1Item.add(mList[i])
            options2Item.add(tosList)
            options3Item.add(thirdList)
        }
    }

    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        val opt1tx = options1Item[options1].name
        val opt2tx = options2Item[options1][options2].name
        val opt3tx = options3Item[options1][options2][options3]
        // Shown as "province-city-area"; this exact text is compared and sent as city on save.
        tv_dq.text = "$opt1tx-$opt2tx-$opt3tx"
    }

//-------------------------------------------点击事件--------------------------------------
fun click(v: View) {
    // Routes the back and save views by their ids.
    when (v.id) {
        R.id.base_iv_back -> finish()
        R.id.tv_save -> setSaveData()
    }
}

    private fun setSaveData() {
        // A blank nickname stops the save before any request is made.
        if (ed_change_name.text.toString().length == 0) {
            toast("昵称不能为空~")
            return
        }
        userInfo?.run {
            // Counts as unchanged only when no new image was picked and the nickname, birthday and
            // region all match the loaded profile. Sex and constellation are not compared. If
            // userInfo is still null, this check is skipped.
            if (this@EditUserInfoActivity2.headimgurl.isNullOrEmpty()
                && nickname == ed_change_name.text.toString()
                && birthday == tv_birthday.text.toString()
                && city == tv_dq.text.toString()
            ) {
                toast("未修改信息~")
                return
            }
        }
        // The loading view is hidden by nextError or an upload failure; on success the activity
        // finishes instead.
        showLoading()
        if (headimgurl.isNullOrEmpty()) {
            // With no new image, the original URL from setLayout is resent unchanged.
            setEdit(imgUrl)
        } else {
            mViewModel.qnToken()
        }
    }

    private fun setEdit(image: String) {
        // Clearing drops keys left from an earlier attempt. map2Sort's output, not the map itself,
        // is what userModify receives.
        getMap().clear()
        getMap().put("nickname", ed_change_name.text.toString())
        getMap().put("headimgurl", image)
        // "男" is sent as "1" and "女" as "2"; any other text resends the loaded value.
        getMap().put("sex", when (tv_sex.text.toString()) {
            "男" -> "1"
            "女" -> "2"
            else -> userInfo?.sex?.toString() ?: "2"
        })
        getMap().put("city", tv_dq.text.toString())
        getMap().put("birthday", tv_birthday.text.toString())
        getMap().put("constellation", tv_xz.text.toString())
        mViewModel.userModify(Utils.map2Sort(getMap()))
    }

}
