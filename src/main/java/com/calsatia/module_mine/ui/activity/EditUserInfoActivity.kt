/*
 * Lets the user edit avatar, nickname, birthday and city. User info from the view model fills the
 * form, becomes the baseline for change detection and builds the birthday picker. A coroutine
 * reads province.json into three parallel lists that feed the region picker, whose choice is
 * written back as "province-city-area". A gallery pick yields a compressed file path; saving
 * checks for changes and gathers every field into a map, base64-encoding a picked image. A success
 * from the view model posts an event when the avatar or nickname changed, then closes the screen.
 */
package com.calsatia.module_mine.ui.activity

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
import com.calsatia.module_mine.vm.MineViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.model.AddressBean
import com.lanterel.common_base.model.City
import com.lanterel.common_base.model.UserInfoBean
import com.lanterel.common_base.utils.GlideEngine
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_edit_info.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 编辑个人信息
 */
class EditUserInfoActivity : BaseVMActivity<MineViewModel>(), OnOptionsSelectListener,
    OnTimeSelectListener {

    /**
     * Null until loadAddress's coroutine finishes, so tapping the address row does nothing before
     * the region data is ready.
     */
    private var pvOptions: OptionsPickerView<Any>? = null
    /**
     * Built only in loadDate, after user info arrives, so the date row does nothing until then.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Set by setLayout and kept as the baseline that goToSave and editSul compare the form
     * against.
     */
    private var userInfo: UserInfoBean? = null

    /**
     * The three lists are appended together in setData, so index i is one province, [i][j] one of
     * its cities and [i][j][k] one of that city's area names.
     */
    private var options1Item = ArrayList<AddressBean>()
    private val options2Item = ArrayList<ArrayList<City>>()
    private val options3Item = ArrayList<ArrayList<ArrayList<String>>>()

    /**
     * Read once in initData and sent as the "id" field when saving.
     */
    private var useId = ""
    /**
     * Compressed path of a picked image; while empty, no new avatar was chosen, which changes both
     * the save payload and editSul.
     */
    private var imgUrl = ""

    override fun providerVMClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_info
    }

    override fun initBar() {
        mImmersionBar!!
            .titleBar(toolbar())
            .statusBarDarkFont(true)
            .init()
        title().text = "修改资料"
    }

    override fun initData() {
        // Read before the save map needs it in goToSave.
        useId = SpUtils.getInstance().getString("user_id")

    }

    override fun initView() {
        loadAddress()
    }

    override fun startObserve() {
        super.startObserve()

        // Each emission refills the form and rebuilds the birthday picker from the new birthday.
        mViewModel.userInfoBean.observe(this, Observer {
            setLayout(it)
        })

        // The emitted value is ignored; any emission counts as a successful save.
        mViewModel.editSulBean.observe(this, Observer {
            editSul()
        })

        mViewModel.errMsg.observe(this, Observer {
            toast(this, it)
        })
    }

    private fun editSul() {
        if (imgUrl.isEmpty()){
            // A null userInfo makes the left side null, which never equals the text, so the event
            // is posted in that case too.
            if (userInfo?.nickname != edit_edit_nickname.text.toString()){
                eventPost(1)
            }
        }else eventPost(1)
        toast(this, "修改成功")
        finish()
    }

    private fun setLayout(it: UserInfoBean?) {
        if (it != null) {
            edit_iv_image.chAllRoundImage(this, it.headimgurl)
            edit_edit_nickname.setText(it.nickname)
            edit_tv_id.text = it.id.toString()
            edit_tv_sex.text = if (it.sex == 1) "男" else "女"
            edit_tv_date.text = it.birthday
            edit_tv_constellation.text = it.constellation
            edit_tv_address.text = it.city

            userInfo = it
            loadDate(it.birthday)
        }
    }

    /**
     * Routes taps by view id; the picker entries use safe calls, so they do nothing while their
     * picker is still null.
     */
    fun click(view: View) {
        when (view.id) {
            R.id.base_iv_back -> finish()
            R.id.edit_ll_image -> chooseImage()
            R.id.edit_ll_date -> pvTime?.show()
            R.id.edit_ll_address -> pvOptions?.show()
            R.id.edit_tv_save -> {
                goToSave()
            }
        }
    }

    private fun goToSave() {
        // Checked before anything else, so an empty nickname is rejected even when userInfo is
        // missing.
        if (edit_edit_nickname.text.toString().isEmpty()){
            toast(this, "昵称不能为空~")
            return
        }
        // With no baseline the unchanged check is skipped. Sex and constellation are not compared;
        // constellation only changes with the birthday.
        userInfo?.let {
            if (imgUrl.isEmpty()){
                if (it.nickname == edit_edit_nickname.text.toString()){
                    if (it.birthday == edit_tv_date.text.toString()){
                        if (it.city == edit_tv_address.text.toString()){
                            toast(this, "未修改信息~")
                            return
                        }
                    }
                }
            }
        }

        map = LinkedHashMap()
        map.let {
            it["id"] = useId
            // Only a picked image is read from disk and sent as a PNG data URI; otherwise imgUrl
            // is passed through as is.
            if (imgUrl.isEmpty()){
                it["img"] = imgUrl
            }else{
                it["img"] = "data:image/png;base64," + Utils.file2Base64(imgUrl)
            }
            it["nickname"] = edit_edit_nickname.text.toString()
            // Maps the displayed label back to the code setLayout reads: "男" becomes "1", any
            // other text "0".
            it["sex"] = if (edit_tv_sex.text.toString() == "男") "1" else "0"
            it["birthday"] = edit_tv_date.text.toString()
            it["constellation"] = edit_tv_constellation.text.toString()
            it["city"] = edit_tv_address.text.toString()
        }
    }

    /**
     * The !! throws if province.json cannot be parsed. setData must run first, because getPvView
     * reads the lists it fills.
     */
    private fun loadAddress(): Job {
        return launch {
            val address: ArrayList<AddressBean> =
                Utils.parseData(Utils.getJson(this@EditUserInfoActivity, "province.json"))!!
            setData(address)
            pvOptions = getPvView()
        }
    }

    private fun getPvView(): OptionsPickerView<Any> {
        val options =
            OptionsPickerBuilder(this, this)
                .setTitleText("所在区域")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build<Any>()
        // The picker takes parallel name lists: province names, then city names per province, then
        // area names per city.
        val items1 = options1Item.map {
            it.name
        }

        val items2 = options2Item.map { data ->
            data.map {
                it.name
            }
        }

        val items3 = options2Item.map { data ->
            data.map { city ->
                city.area.map { it }
            }
        }
        with(options) {
            setPicker(items1, items2, items3)
        }
        return options
    }

    /**
     * Only appends and never clears, so a second call would duplicate every province.
     */
    private fun setData(mList: ArrayList<AddressBean>) {

        mList.indices.forEach { index ->
            val options2Items01 = ArrayList<City>()
            val options3Items01 = ArrayList<ArrayList<String>>()
            val city = mList[index].city

            city.indices.forEach { j ->
                options2Items01.add(city[j])
                val items: ArrayList<String> = city[j].area
                val items1 = arrayListOf<String>()
                // Copies the areas into a new list, so options3Item does not share the list held
                // by City.
                items.forEach {
                    items1.add(it)
                }
                options3Items01.add(items1)
            }
            options1Item.add(mList[index])
            options2Item.add(options2Items01)
            options3Item.add(options3Items01)
        }
    }

    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        // Indices select along the parallel lists; for example options 0,1,2 on province "A", its
        // second city "B" and that city's third area "C" give "A-B-C".
        val tx: String = options1Item[options1].name +
                "-" + options2Item[options1][options2].name +
                "-" + options3Item[options1][options2][options3]
        edit_tv_address.text = tx
    }

    private fun loadDate(birthday: String) {
        val calendar = Calendar.getInstance()
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()

        // Preselects the picker at the stored birthday, converted by Utils.dateOne.
        startDate.timeInMillis = Utils.dateOne(birthday, 1)

        // 结束时间为明天
        selectedDate.add(Calendar.DATE, 1)

        //确定开始年份
        calendar.set(1920, 0, 1, 0, 0, 0)

        // Shows year, month and day only; the allowed range runs from 1 Jan 1920 to one day past
        // now, held in selectedDate despite its name.
        pvTime = TimePickerBuilder(
            this, this
        )
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDate(startDate) //起始用户选中时间
            .setRangDate(calendar, selectedDate) //起始时间,结束时间
            .build()
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // Birthday and constellation both come from the same formatted string, so they always
        // agree.
        edit_tv_date.text = Utils.timeStr(date!!.time, 1)
        edit_tv_constellation.text = Utils.getConstellation(Utils.timeStr(date.time, 1))
    }

    private fun chooseImage() {
        // Request code 188 must match the branch in onActivityResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_default_style)
            .selectionMode(PictureConfig.SINGLE)
            .isPreviewImage(false) // 是否可预览图片
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .isCompress(true) // 是否压缩
            .isOpenClickSound(false) // 是否开启点击声音
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            188 -> {
                if (resultCode == RESULT_OK) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first result is read, since selection mode is single; an empty
                    // compressPath keeps the previous imgUrl and shows an error.
                    if (selectList[0].compressPath.isNotEmpty()) {
                        imgUrl = selectList[0].compressPath
                        edit_iv_image.chAllRoundImage(this, selectList[0].compressPath)
                    } else {
                        toast(this, "未知错误！")
                    }
                }
            }
            else -> {}
        }
    }

}
