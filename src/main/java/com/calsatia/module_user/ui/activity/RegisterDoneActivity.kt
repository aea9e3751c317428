/*
 * This screen completes registration by adding birthday, constellation and city to the shared
 * RegisterActivity.maps and then sending the map to UserViewModel.register. When no uploaded image
 * key exists yet, it first requests an upload token. The mQnToken observer then uploads the
 * "headimgurl" file, puts the returned key into the map and registers. The mLoginUser observer
 * stores the returned credentials in SpUtils and opens the main screen. Two pickers fill the form
 * fields: a date-only time picker and a three-level area picker built from province.json.
 */
package com.calsatia.module_user.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.calsatia.module_user.R
import com.calsatia.module_user.model.LoginBean
import com.calsatia.module_user.vm.UserViewModel
import com.lanterel.common_base.api.UpLoadRepository
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.getPicNamePath
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.AddressBean
import com.lanterel.common_base.model.City
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * Both pickers are built with this activity as their listener, so their selections arrive in
 * onOptionsSelect and onTimeSelect.
 */
class RegisterDoneActivity : BaseVMActivity<UserViewModel>(), OnOptionsSelectListener,
    OnTimeSelectListener {
    override fun getLayoutResId() = R.layout.activity_reg_done
    override fun providerVMClass() = UserViewModel::class.java
    override fun initBar() {
        mImmersionBar!!.fitsSystemWindows(true)
            .statusBarColor(R.color.login_about_bg)
            .init()
    }

    private var pvTime: TimePickerView? = null
    /**
     * Stays null until the loadAddress coroutine has parsed the area data, so a tap on the address
     * field before then does nothing.
     */
    private var pvOptions: OptionsPickerView<Any>? = null
    private val sp by lazy { SpUtils.getInstance() }

    override fun initData() {
        setMap(mutableMapOf())
    }

    override fun initView() {
        // loadAddress must fill the three option lists before getPvView reads them, which is why
        // it calls setData before building the picker.
        loadAddress()
        loadDate()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mLoginUser.observe(this, Observer(this::goMain))
        // A token response starts the upload, and registration follows from upLoadFile rather than
        // from goRegister.
        mViewModel.mQnToken.observe(this,  Observer(this::upLoad))
        mViewModel.sulMsg.observe(this,  Observer {
            toast(it)
        })
        mViewModel.errMsg.observe(this,  Observer(this::onErrorGo))
    }

    /**
     * This expects the earlier screen to have stored a local file path under "headimgurl", because
     * the value is force-unwrapped.
     */
    private fun upLoad(it: ComBean?) {
        if (it != null) {
            val path: String = RegisterActivity.maps["headimgurl"]!!
            upLoadFile(path, it.token)
        }
    }

    /**
     * Stays empty until an upload returns status 200. goRegister checks it so that a retry after a
     * failed register call skips the upload.
     */
    var keyImage: String = ""
    private val repository by lazy {  UpLoadRepository() }
    /**
     * The coroutine uploads the file and keeps the returned key on status 200. On any other status
     * it hides the loading view and shows the status code. Any exception also hides the loading
     * view and shows a toast.
     */
    private fun upLoadFile(path: String, token: String) = launch {
        try {
            val filePath = path.getPicNamePath()!!
            val resp = repository.upLoad(path, filePath, token)
            if (resp.info.statusCode == 200) {
                keyImage = resp.key
            } else {
                hideLoading()
                toast("上传图片失败:" + resp.info.statusCode)
            }
            // Register only when a key exists: the local path in the map is replaced by the
            // uploaded key, so the server receives the key.
            if (keyImage.isNotEmpty()) {
                RegisterActivity.maps["headimgurl"] = keyImage
                mViewModel.register(Utils.map2Sort( RegisterActivity.maps))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            toast("上传图片失败")
        }
    }



    /**
     * Loading is hidden even for a null result, which leaves the user on this screen. On success,
     * the session values are saved, the phone number is copied from the shared map's "mobile"
     * entry, and the activity finishes so Back does not return here.
     */
    private fun goMain(it: LoginBean?) {
        hideLoading()
        if (it != null) {
            val bundle = Bundle()
            bundle.putString("welcome_room", it.welcome_room.toString())
            RouterJump.goJump("/app/MainActivity", bundle)
            sp.put("token", it.token)
            sp.put("ry_token", it.rc_token)
            sp.put("user_id", it.uid.toString())
            sp.put("user_name", it.nickname)
            sp.put("user_phone", RegisterActivity.maps["mobile"])
            finish()
        }
    }

    private fun onErrorGo(it: String?) {
        if (it != null) {
            hideLoading()
            toast(it)
        }
    }

    /**
     * The clicked view is compared against each looked-up view in turn; a view that matches none
     * of them is ignored.
     */
    fun click(v: View) {
        when (v) {
            findViewById<ImageView>(R.id.register_done_iv_back) -> finish()
            findViewById<TextView>(R.id.register_done_tv_birthday) -> pvTime?.show()
            findViewById<TextView>(R.id.register_done_tv_address) -> pvOptions?.show()
            findViewById<Button>(R.id.register_done_tv_go) -> goRegister()

        }
    }

    /**
     * The fields are checked in the order birthday, constellation, address, and the first empty
     * one stops with a toast. The loading view shown at the end is hidden by goMain, onErrorGo or
     * an upload failure.
     */
    private fun goRegister() {
        if (findViewById<TextView>(R.id.register_done_tv_birthday).text.isEmpty()) {
            toast("生日不能为空~")
            return
        }
        if (findViewById<TextView>(R.id.register_done_tv_constellation).text.isEmpty()) {
            toast("星座不能为空~")
            return
        }
        if (findViewById<TextView>(R.id.register_done_tv_address).text.isEmpty()) {
            toast("地址不能为空~")
            return
        }
        RegisterActivity.maps.put("birthday", findViewById<TextView>(R.id.register_done_tv_birthday).text.toString())
        RegisterActivity.maps.put("constellation", findViewById<TextView>(R.id.register_done_tv_constellation).text.toString())
        RegisterActivity.maps.put("city", findViewById<TextView>(R.id.register_done_tv_address).text.toString())
        RegisterActivity.maps.put("channel", "mi")
        RegisterActivity.maps.put("system", "Android")
        ZLogger.e("--->map=${RegisterActivity.maps}")
        // Without an image key, the token is fetched first (upload path); otherwise the map is
        // registered directly.
        if (keyImage.isEmpty()) mViewModel.qnToken() else mViewModel.register(Utils.map2Sort(RegisterActivity.maps))
        showLoading()
    }


    private fun loadDate() {
        //时间选择器
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        val selectedDate = Calendar.getInstance()

        // The indexed set calls Calendar.set(year, month, day, hour, minute, second), and months
        // are zero-based, so 0 is January.
        startDate[1920, 0, 1, 0, 0] = 0
        endDate[2021, 0, 31, 0, 0] = 0
        selectedDate[2020, 0, 1, 0, 0] = 0

        // The type flags show only year, month and day, leaving hour, minute and second hidden.
        pvTime = TimePickerBuilder(this, this)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .build()

    }

    private fun loadAddress() = launch {
        val JsonData: String = Utils.getJson(this@RegisterDoneActivity, "province.json") //获取json文件数据
        val jsonBean: ArrayList<AddressBean>? = Utils.parseData(JsonData)//转成实体
        // This requires Utils.parseData to return a list, because a null result is
        // force-unwrapped.
        setData(jsonBean!!)
        pvOptions = getPvView()
    }

    /**
     * The first level holds province names, the second holds each province's city names, and the
     * third holds each city's area strings.
     */
    private fun getPvView(): OptionsPickerView<Any> {
        val pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(this, this)
            .setTitleText("所在区域")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20) //滚轮文字大小
            .build()

        //三级联动效果
        pvOptions.setPicker(
            options1Item.map { it.name },
            options2Item.map { cities ->
                cities.map { city ->
                    city.name
                }
            },
            options2Item.map { cities ->
                cities.map { city ->
                    city.area.map { it }
                }
            }
        )
        return pvOptions
    }

    /**
     * Parallel lists: the province index selects an entry in all three lists, and the city index
     * selects within that province. onOptionsSelect depends on this indexing.
     */
    private val options1Item: ArrayList<AddressBean> = ArrayList()
    private val options2Item: ArrayList<ArrayList<City>> = ArrayList()
    private val options3Item: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()

    /**
     * The loop appends to the member lists without clearing them, one province entry per input
     * element.
     */
    private fun setData(mList: ArrayList<AddressBean>) {
        for (i in mList.indices) { //遍历省份
            val cityList: ArrayList<City> = ArrayList() //该省的城市列表（第二级）
            val provinceAreaList: ArrayList<ArrayList<String>> = ArrayList() //该省的所有地区列表（第三级）
            val province = mList[i].city
            for (j in province.indices) { //遍历该省份的所有城市
                val cityName = province[j]
                cityList.add(cityName) //添加城市
                val cityAreaList: ArrayList<String> = ArrayList() //该城市的所有地区列表
                val area = cityName.area

                for (element in area) {
                    cityAreaList.add(element)
                }
                provinceAreaList.add(cityAreaList) //添加该省所有地区数据
            }
            options1Item.add(mList[i]) //添加省份
            options2Item.add(cityList) //添加城市
            options3Item.add(provinceAreaList) //添加地区
        }
    }

    /**
     * For example, the selection (0, 1, 2) gives province 0's name, a dash, that province's second
     * city name, a dash, and that city's third area, such as "A-B-C".
     */
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        val city = options1Item[options1].name + "-" +
                options2Item[options1][options2].name + "-" + options3Item[options1][options2][options3]
        findViewById<TextView>(R.id.register_done_tv_address).text = city

    }

    /**
     * The birthday is formatted with Utils.timeStr using format 1, and the same formatted string
     * is passed to getConstellation, so both fields always match. The date must be non-null.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        findViewById<TextView>(R.id.register_done_tv_birthday).text = Utils.timeStr(date!!.time, 1)
        findViewById<TextView>(R.id.register_done_tv_constellation).text = Utils.getConstellation(Utils.timeStr(date.time, 1))
    }
}
