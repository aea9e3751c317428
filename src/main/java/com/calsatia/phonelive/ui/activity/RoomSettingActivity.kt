/*
 * Edits the current room's settings and sends the changes to the server. initData asks the view
 * model for the room's edit info, and setLayout uses it to fill the name and password fields, the
 * category tags and the background list. The "完成" button either commits straight away with the old
 * cover URL, or fetches an upload token, uploads the picked image and commits with the returned
 * key. Once the roomEditSul observer fires, goRoom posts the new values as event 5 and returns to
 * the room. The string fields are filled by setLayout, overwritten in goCommit and read by goRoom;
 * the notice text comes back through event 4.
 */
package com.calsatia.phonelive.ui.activity

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.RoomBgAdapter
import com.calsatia.phonelive.adapter.TagAdapter
import com.calsatia.Background
import com.calsatia.Category
import com.calsatia.RoomEditInfoBean
import com.calsatia.phonelive.vm.RoomViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.api.UpLoadRepository
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.back
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.eventPostAny
import com.lanterel.common_base.ext.getPicNamePath
import com.lanterel.common_base.ext.rightTv
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.GlideEngine
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.room.RoomHelp

import kotlinx.coroutines.launch

/**
 * 房间设置
 */
class RoomSettingActivity : BaseVMActivity<RoomViewModel>() {

    override fun providerVMClass(): Class<RoomViewModel>? = RoomViewModel::class.java
    override fun getLayoutResId(): Int = R.layout.activity_room_setting
    override fun isBindEventBusHere(): Boolean = true
    /**
     * Stays -1 until edit info arrives; a value of 1 locks the category, so tag clicks are ignored
     * and setLayout shows one fixed tag.
     */
    private var catId: Int = -1
    private val mTagAdapter by lazy { TagAdapter() }
    private val mBgAdapter by lazy { RoomBgAdapter() }
    /**
     * These strings start with the server's values from setLayout, are recomputed in goCommit and
     * are forwarded by goRoom.
     */
    private var notices = ""
    /**
     * Local compressed path of a newly picked cover; while empty, the finish button reuses
     * oldImageUrl and no upload happens.
     */
    private var headimgurl = ""
    private var oldImageUrl = ""
    private var typeStr = ""
    private var catIds = ""
    private var covers = ""
    private var backgroundStr = ""
    private var backgroundId = ""
    private val repository by lazy { UpLoadRepository() }
    /**
     * The toolbar back button returns to the room activity without saving anything.
     */
    override fun initBar() {
        mImmersionBar!!
            .titleBar(toolbar())
            .init()
        title().text = "房间设置"
        rightTv().text = "完成"
        back().setOnClickListener {
            Utils.goRoomActivity(this, back())
        }
    }

    override fun initData() {
        // The shared request map is rebuilt here with only the room id; goCommit clears and
        // refills the same map.
        map = LinkedHashMap()
        map["room"] = RoomHelp.getNowRoomId().toString()
        mViewModel.roomEditInfo(map)
    }

    override fun initView() {
        val roomSettingRvType = findViewById<RecyclerView>(R.id.room_setting_rv_type)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        roomSettingRvType.layoutManager = linearLayoutManager
        roomSettingRvType.adapter = mTagAdapter
        val roomSettingRvBg = findViewById<RecyclerView>(R.id.room_setting_rv_bg)
        val linearLayoutManager2 = LinearLayoutManager(this)
        linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        roomSettingRvBg.layoutManager = linearLayoutManager2
        roomSettingRvBg.adapter = mBgAdapter
        // Single selection: every tag's flag is cleared, then the tapped one is set, and a full
        // refresh redraws them.
        mTagAdapter.setOnItemClickListener { adapter, _, i ->
//            catId 为 1 时分类不可切换
            if (catId != 1) {
                val category = adapter!!.getItem(i) as Category
                for (mAdapter in mTagAdapter.data)
                    mAdapter.isSelector = false
                category.isSelector = true
                mTagAdapter.notifyDataSetChanged()
            }
        }
        // Background selection works the same way as tags, but it is never locked.
        mBgAdapter.setOnItemClickListener { adapter, _, i ->
            val background = adapter!!.getItem(i) as Background
            for (mAdapter in mBgAdapter.data)
                mAdapter.isSelector = false
            background.isSelector = true
            mBgAdapter.notifyDataSetChanged()
        }
        // The finish button has two paths; the name check runs first so that neither path sends a
        // blank name.
        rightTv().setOnClickListener {
            val etName = findViewById<EditText>(R.id.room_setting_edit_title)
            val roomName = etName.text.toString()
            if (roomName.trim().isBlank()) {
                this.toast("房间名称不能为空~")
                return@setOnClickListener
            }
            // Example: with no new image, goCommit gets the server cover URL and type "1"; after a
            // pick, the commit is delayed until the upload returns a key.
            if (headimgurl.isEmpty()) {
                goCommit(oldImageUrl, "1")
            } else {
                // The flow continues asynchronously in the mQnToken observer, which calls upLoad.
                mViewModel.qnToken()
            }
        }
    }

    /**
     * These observers chain the steps: edit info fills the screen, the token starts the upload,
     * and a successful modify leads to goRoom.
     */
    override fun startObserve() {
        super.startObserve()
        //房间编辑页信息
        mViewModel.roomEditInfo.observe(this, {
            setLayout(it)
        })
        mViewModel.mQnToken.observe(this, {
            upLoad(it)
        })
        mViewModel.roomEditSul.observe(this, {
            goRoom()
        })
        mViewModel.errMsg.observe(this, {
            this.toast(it)
        })
    }

    /**
     * Listeners get the saved values as event code 5; the name is trimmed from the field, matching
     * what goCommit sent.
     */
    private fun goRoom() {
        val bundle = Bundle()
        bundle.putString("background", backgroundStr)
        bundle.putString("backgroundId", backgroundId)
        bundle.putString("typeStr", typeStr)
        val etName = findViewById<EditText>(R.id.room_setting_edit_title)
        bundle.putString("name", etName.text.toString().trim())
        bundle.putString("notice", notices)
        bundle.putString("cover", covers)
        eventPostAny(5, bundle)
        Utils.goRoomActivity(this, back())
    }

    /**
     * 设置界面
     */
    private fun setLayout(bean: RoomEditInfoBean?) {
        // A null bean leaves the screen and every field unchanged.
        val mCate = ArrayList<Category>()
        if (bean != null) {
            backgroundId = bean.background.toString()
            catIds = bean.catid.toString()
            catId = bean.catid
            notices = bean.notice
            oldImageUrl = bean.cover
            findViewById<EditText>(R.id.room_setting_edit_title).setText(bean.name)
            findViewById<EditText>(R.id.room_setting_edit_pwd).setText(bean.pass)
            // Locked category: one preselected tag with key 1, so goCommit sends catid 1 again.
            if (bean.catid == 1) {
                mCate.clear()
                mCate.add(
                    Category().also { category ->
                        category.isSelector = true
                        category.key = 1
                        category.name = bean.catname
                    }
                )
            } else {
                mCate.clear()
                // A tag is selected only when its key equals catid; if none matches, goCommit
                // keeps the server catIds and uses the type name "陪玩".
                for (cate in bean.category) {
                    val category = Category()
                    category.name = cate.name
                    category.key = cate.key
                    category.isSelector = bean.catid == cate.key
                    mCate.add(category)
                }
            }
            mTagAdapter.replaceData(mCate)
            findViewById<ImageView>(R.id.room_setting_iv_choose_image).chAllDisplayImage(this, bean.cover)
            // Marks the background whose id matches the room's current one, so that goCommit finds
            // it as selected.
            for (background in bean.backgrounds) {
                background.isSelector = bean.background == background.id
            }
            mBgAdapter.replaceData(bean.backgrounds)
        }
    }

    /**
     * Matches v against views looked up by id; the notice icon routes with the current notice, and
     * an edited notice comes back through event 4.
     */
    fun click(v: View) {
        when (v) {
            findViewById<LinearLayout>(R.id.room_setting_ll_choose_image) -> chooseImage()
            findViewById<ImageView>(R.id.room_setting_iv_gg) -> RouterJump.goJump(
                "/app/RoomNoticeActivity", bundleOf(
                    Pair("notice", notices)
                )
            )
        }
    }

    /**
     * 上传token获取成功
     */
    private fun upLoad(it: ComBean?) {
        // A null token result starts no upload.
        if (it != null) {
            upLoadFile(it.token)
        }
    }

    /**
     * 图片上传
     */
    private fun upLoadFile(token: String) = launch {
        // Runs in a coroutine; any exception during the upload hides loading and shows a toast, so
        // no commit is made.
        try {
            var key = ""
            val bean = repository.upLoad(
                headimgurl, getPicNamePath(headimgurl)!!,
                token
            )
            // On a non-200 status the key stays empty, so the check below skips the commit.
            if (bean.info.statusCode == 200) {
                key = bean.key
            } else {
                hideLoading()
                toast("上传图片失败:" + bean.info.statusCode)
            }
            // The upload key is committed with type "2", so the upload host is added for the local
            // cover only.
            if (key.isNotEmpty()) {
                goCommit(key, "2")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            toast("上传图片失败")
        }
    }

    private fun goCommit(keyImage: String, type: String) {
        // Finds the first selected tag and background; -1 means nothing is selected.
        var taIndex = -1
        for (b in mTagAdapter.data.indices) {
            if (mTagAdapter.data[b].isSelector) {
                taIndex = b
                break
            }
        }
        var bgIndex = -1
        for (b in mBgAdapter.data.indices) {
            if (mBgAdapter.data[b].isSelector) {
                bgIndex = b
                break
            }
        }
        // Without a selection, the values loaded in setLayout stay in use.
        if (bgIndex != -1) {
            backgroundId = mBgAdapter.data[bgIndex].id.toString()
        }
        if (taIndex != -1) {
            catIds = mTagAdapter.data[taIndex].key.toString()
        }
        // Example: if the selected tag is named "K歌", typeStr becomes "K歌"; with no selection it
        // becomes "陪玩", and backgroundStr becomes empty.
        typeStr = if (taIndex != -1) mTagAdapter.data[taIndex].name else "陪玩"
        backgroundStr = if (bgIndex != -1) mBgAdapter.data[bgIndex].img else ""
        // A type of "1" means keyImage is already the full cover URL loaded from the server; any
        // other type means it is an upload key, so the upload host is put before it for the local
        // bundle while the raw key is still what goes into the request.
        covers = if (type == "1") keyImage else Api.uploadHost + "/" + keyImage
        // Clearing first drops any keys left over from the initData request.
        map.clear()
        map["room"] = RoomHelp.getNowRoomId().toString()
        map["background"] = backgroundId
        map["catid"] = catIds
        // This is the raw key or the old URL, unlike covers above.
        map["cover"] = keyImage
        map["name"] = findViewById<EditText>(R.id.room_setting_edit_title).text.toString().trim()
        map["notice"] = notices
        // The password is sent as typed, with no trimming, unlike the name.
        map["pass"] = findViewById<EditText>(R.id.room_setting_edit_pwd).text.toString()
        // Success is reported through roomEditSul, and errors through errMsg as a toast.
        mViewModel.roomModify(map)
    }

    private fun chooseImage() {
        // Opens the gallery for one compressed image; the result returns with CHOOSE_REQUEST.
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
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks change nothing, so headimgurl keeps its earlier value.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first entry is read, since single selection mode is used; an empty
                    // compressPath keeps the previous image and shows an error.
                    if (selectList[0].compressPath.isNotEmpty()) {
                        headimgurl = selectList[0].compressPath
                        // Previews the local file right away, although the upload waits until the
                        // finish button is pressed.
                        findViewById<ImageView>(R.id.room_setting_iv_choose_image).chAllDisplayImage(
                            this,
                            selectList[0].compressPath
                        )
                    } else {
                        toast("未知错误！")
                    }
                }
            }
        }
    }


    /**
     * The hardware back key acts like the toolbar back and consumes the event, so the default
     * finish does not run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            Utils.goRoomActivity(this, back())
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        when (eventCenter.eventCode) {
            4 -> {
                // The new notice is only stored here; it reaches the server on the next commit and
                // goes to listeners through goRoom.
                notices = eventCenter.data as String
            }
        }
    }

}
