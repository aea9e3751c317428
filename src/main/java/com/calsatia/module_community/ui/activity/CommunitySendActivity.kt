/*
 * Screen for composing and publishing a community post in one of three modes: images, a recorded
 * voice clip, or a link, with optional text and tags. On start, the first page of tags is
 * requested and shown in a horizontal strip. Publishing runs through the view model. Image and
 * voice posts first ask for an upload token (qnToken), whose observer calls upLoad and then
 * upLoadFile, which uploads through UpLoadRepository. Every mode ends in releaseDynamicData, and
 * the release observer closes the screen. Recording is driven from VoicePlayPopup through
 * onSetClick, with mDeviceState as the state, a Handler tick accumulating mRecTimeSum, and segment
 * files kept in mRecList.
 */
package com.calsatia.module_community.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.TagAdapter
import com.calsatia.module_community.model.CommunityReleaseDynamicBean
import com.calsatia.module_community.model.DynamicTagBean
import com.calsatia.module_community.ui.view.VoicePlayPopup
import com.calsatia.module_community.utils.VoiceRecordingUtil
import com.calsatia.module_community.utils.voicerecordmanager.FileUtils
import com.calsatia.module_community.utils.voicerecordmanager.TimeMethod
import com.calsatia.module_community.vm.CommunityViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.qiniu.android.http.request.httpclient.MultipartBody
import com.lanterel.common_base.api.UpLoadRepository
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.getPicNamePath
import com.lanterel.common_base.ext.rightTitle
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.view.nine.FullyGridLayoutManager
import com.lanterel.common_base.utils.GlideEngine
import com.lanterel.common_base.view.nine.GridImageAdapter

import java.io.File

import kotlinx.android.synthetic.main.activity_community_send.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements OnXPopListener so the voice popup can report its button presses to onSetClick.
 */
class CommunitySendActivity : BaseVMActivity<CommunityViewModel>(), OnXPopListener {


    override fun providerVMClass(): Class<CommunityViewModel>? {
        return CommunityViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_community_send
    }

    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar(toolbar()).init()
        // The right-hand title is relabeled as the publish action.
        rightTitle().text = "发布"
    }

    //图片选择adapter
    private var mAdapter: GridImageAdapter? = null
    override fun initData() {
        // The map is created before lableData fills it; releaseDynamicData later reuses the same
        // map and clears it first.
        map = mutableMapOf()
        lableData()
    }


    /**
     * Only the first page of 20 tags is requested; neither value changes anywhere in this class.
     */
    private var mPage = 1
    private var mPageSize = 20

    override fun initView() {
        // Popup record, finish and delete presses arrive in onSetClick through this listener.
        voicePopup.setVioceListener(this)
        //标签
        re_tag.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        re_tag.adapter = mTagdapter
        mTagdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // A click toggles the tag's isSelector flag, and releaseDynamicData later sends
                // the ids of every tag flagged on. The whole strip is redrawn, not just the one
                // item.
                val item = adapter?.getItem(position) as DynamicTagBean
                item.isSelector = !item.isSelector
                mTagdapter.notifyDataSetChanged()
            }
        })
        //初始化photo选着框
        mAdapter = GridImageAdapter(this, onAddPicClickListener)
        // The adapter starts with the current selectList; onActivityResult replaces selectList
        // with a new list, so it hands the new list to the adapter again.
        mAdapter!!.setList(selectList)
        // The cap of 9 matches maxSelectNum in goPhoto.
        mAdapter!!.setSelectMax(9)
        re_uploadpic!!.setLayoutManager(FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false))
        re_uploadpic!!.adapter = mAdapter
    }

    override fun startObserve() {
        super.startObserve()
        // Each observer ends one network round trip. Tags fill the strip, a release result closes
        // the screen, a token starts the upload, and an error message hides the loading dialog and
        // shows a toast.
        mViewModel.mDynamicTagBean.observe(this
        ) { setLable(it) }


        mViewModel.mCommunityReleaseDynamicBean.observe(this
        ) { pushSul(it) }

        mViewModel.mQnToken.observe(this
        ) { upLoad(it) }

        mViewModel.errMsg.observe(this
        ) { nextError(it) }
    }

    private fun pushSul(it: CommunityReleaseDynamicBean?) {
        // Posts event code 12 through eventPost, closes the loading dialog opened on publish, and
        // finishes; the returned bean is not read.
        eventPost(12)
        hideLoading()

        finish()

    }

    private fun upLoad(it: ComBean?) {
        // A null token result does nothing, so the loading dialog stays up.
        it?.let {
            upLoadFile(it.token)
        }

    }

    /**
     * Uploads the selected images one at a time with the given token. Each successful key is
     * appended with a trailing comma, and a failed image only shows a toast. The dynamic is
     * released only when at least one key came back (pushSul then closes the screen); otherwise
     * the screen closes here. In voice mode the kept clip is uploaded the same way instead.
     */
    private fun upLoadFile(token: String): Job = launch {
        try {
            if (chooseTag == "record") {
                // The clip's local path is both the source and, through getPicNamePath, the remote
                // name. On status 200 the returned key is sent as the audio key along with
                // mRecTimeSum as the audio time.
                val load = repository.upLoad(soundPath, soundPath.getPicNamePath()!!, token)
                if (load.info.statusCode == 200) {
                    releaseDynamicData("", "", load.key, mRecTimeSum.toString())
                } else {
                    toast("上传语音失败:${load.info.statusCode}")
                    finish()
                }
                return@launch
            }
            // Cleared so keys from an earlier attempt are not sent again.
            uploadKeys.setLength(0)
            // Uploads run one after another inside the coroutine, each using the compressed copy's
            // path that onActivityResult logs.
            for (it in selectList) {
                val load = repository.upLoad(
                    it.compressPath,
                    it.compressPath.getPicNamePath()!!,
                    token
                )
                if (load.info.statusCode == 200) {
                    uploadKeys.append("${load.key},")
                } else {
                    toast("上传照片失败:${load.info.statusCode}")
                }
            }
            if (uploadKeys.isNotEmpty()) {
                // Cuts the trailing comma, so keys a and b become "a,b".
                releaseDynamicData(uploadKeys.substring(0, uploadKeys.length-1), "")
            } else finish()
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            toast("上传失败:${e.message}")
        }
    }

    private fun nextError(it: String?) {
        hideLoading()
        // The !! throws if the error LiveData ever carries null.
        toast(this, it!!)
    }

    private fun setLable(it: List<DynamicTagBean>) {
        hideLoading()
        // replaceData swaps in the whole tag list, so any earlier selection flags are dropped.
        mTagdapter.replaceData(it)
    }

    private fun lableData() {
        // Clearing leaves only the paging keys for communityDynamicEditBean, whose result comes
        // back through mDynamicTagBean.
        map.clear()
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.communityDynamicEditBean(map)

    }

    /**
     * Builds the release request from the current text, the selected tags, the given image keys,
     * audio key and link. The defaults send an empty audio key and time "0" for posts without
     * voice. The reply arrives through mCommunityReleaseDynamicBean.
     */
    private fun releaseDynamicData(image: String, special: String, audioKey: String = "", audioTime: String = "0") {
        //标签
       val labelStrS = StringBuffer()
        // Selected ids are joined with commas, and the trailing comma is then cut: with tags 3 and
        // 7 selected, the result is "3,7".
        mTagdapter.data.forEach {
            if (it.isSelector)
                labelStrS.append("${it.id},")
        }
        // When no tag is selected, labelStr keeps the value it already held.
        if (labelStrS.isNotEmpty()){
            labelStr = labelStrS.toString().substring(0, (labelStrS.toString().length-1))
        }
        map.clear()
        map["content"] = tv_inputContent.text.toString()
        map["image"] = image
        map["audio"] = audioKey
        map["audio_time"] = audioTime
        map["tag_id"] = labelStr
        // The link is trimmed here; image and voice posts pass an empty link.
        map["link"] = special.trim()
        mViewModel.communityReleaseDynamic(map)
    }


    /**
     * The current post mode is "image", "record" or "dy". It picks the publish path in onClick and
     * the branch taken in upLoadFile.
     */
    private var chooseTag = "image"
    /**
     * Dispatches on the clicked view id: mode buttons, the clip row and its delete icon, back, and
     * publish.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_record -> {//语音

                chooseTag = "record"
                // Entering voice mode drops any chosen images, so upLoadFile sees none of them.
                selectList.clear()
                isVoiceOrPic = "2"
                re_showRecord.visibility = View.VISIBLE
                re_uploadpic.visibility = View.GONE
                community_ll_dy_def.visibility = View.GONE
                showVoiceDialog()
            }
            R.id.btn_upload -> {
                chooseTag = "image"
                isVoiceOrPic = "1"
                re_showRecord.visibility = View.GONE
                re_uploadpic.visibility = View.VISIBLE
                community_ll_dy_def.visibility = View.GONE

                // Switching to images resets the clip display and clears soundPath, so no clip
                // counts toward publishing.
                tv_record_time.text = "00:00"
                tv_record_time2.text = "00:00"
                soundPath = ""

                goPhoto()

            }

            // Only the row, the time labels and soundPath are reset here; the popup's own delete
            // goes through deleteRecord instead.
            R.id.im_delete_record -> {
                re_showRecord.visibility = View.GONE
                tv_record_time.text = "00:00"
                tv_record_time2.text = "00:00"
                soundPath = ""

            }
            // Plays the merged clip from mRecList in the clip row. Any previous player is released
            // first, and mSoundPlayCompetedListener frees this player when playback ends. If
            // preparing fails, the new player is released at once.
            R.id.re_record -> {
                mMediaPlayer?.release()
                mMediaPlayer = MediaPlayer()
                mMediaPlayer!!.setOnCompletionListener(mSoundPlayCompetedListener)
                val mFile = VoiceRecordingUtil.getOutputVoiceFile(mRecList)
                if (VoiceRecordingUtil.prepareMedia(mMediaPlayer, mFile.toString() + "")) {
                    if (VoiceRecordingUtil.playMedia(mMediaPlayer)) {
                        mMediaPlayer!!.duration
                    }
                } else {
                    mMediaPlayer!!.release()
                    mMediaPlayer = null
                }
            }

            R.id.base_iv_back -> {
                finish()
            }

            R.id.base_right_title -> {
                // Sending is blocked only when every field is empty: text, tags, recording,
                // audio and pictures.
                if (tv_inputContent.text.toString().isNullOrEmpty() && mTagdapter.data.none { it.isSelector }  && soundPath.isEmpty() && audio == null && selectList.isEmpty()) {
                    toast("请输入您要发表的内容哟")
                    return
                }

                // The loading dialog opened here is closed by pushSul, nextError, the upload catch
                // block, or finishing the screen.
                showLoading()
                when (chooseTag) {
                    "image" -> {
                        // Images need a token and an upload first; with no images, the post is
                        // released straight away with an empty image key.
                        if (selectList.isNotEmpty()) {
                            mViewModel.qnToken()
                        } else {
                            releaseDynamicData("", "")
                        }
                    }
                    "dy" -> {
                        // Link mode needs a non-blank link; a blank one closes the loading dialog
                        // and stops.
                        if (community_edit_dy_url.text.toString().trim().isEmpty()) {
                            toast("链接不能为空~")
                            hideLoading()
                            return
                        } else {
                            releaseDynamicData("", community_edit_dy_url.text.toString())
                        }
                    }
                    "record" -> {
                        // A kept clip is uploaded first (qnToken -> upLoad -> upLoadFile).
                        if (soundPath.isNotEmpty()) {
                            mViewModel.qnToken()
                        } else {
                            releaseDynamicData("", "")
                        }
                    }

                }
            }

            // Link mode leaves selectList and soundPath as they are, but the link path calls
            // releaseDynamicData directly, so neither is sent.
            R.id.btn_dy -> {
                chooseTag = "dy"
                re_showRecord.visibility = View.GONE
                re_uploadpic.visibility = View.GONE
                community_ll_dy_def.visibility = View.VISIBLE
            }
        }
    }

    private val mTagdapter by lazy { TagAdapter() }
    private var isVoiceOrPic: String = ""
    /**
     * The absolute path of the finished clip, set in clickRecordFinish; an empty value means there
     * is no clip to upload.
     */
    private var soundPath: String = ""
    /**
     * The comma-joined selected tag ids last built by releaseDynamicData.
     */
    private var labelStr: String = ""
    private val filePath: String = ""

    private val repository by lazy { UpLoadRepository() }

    /**
     * Collects the remote key of each uploaded image as a "key," segment during one upLoadFile
     * run.
     */
    private val uploadKeys = StringBuffer()
    private var imageSize: Int = 0
    private var audio: MultipartBody.Part? = null

    /**
     * The images chosen in the picker. The list is replaced on each picker result and passed back
     * to the picker as its selection data.
     */
    var selectList = ArrayList<LocalMedia>()

    //相册监听器
    private val onAddPicClickListener: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            goPhoto()
        }
    }

    //相册
    private fun goPhoto() {
        // Opens the gallery for images only, allowing 1 to 9 picks in 4 columns and compressing
        // images of 100 KB or more. The result returns under request code 188 to onActivityResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_default_style)
            .maxSelectNum(9) // 最大图片选择数量 int
            .minSelectNum(1) // 最小选择数量 int
            .imageSpanCount(4) // 每行显示个数 int
            .selectionMode(PictureConfig.MULTIPLE) // 多选
            .isPreviewImage(false)  // 是否可预览图片 true or false
            .isZoomAnim(true)  // 图片列表点击 缩放效果 默认true
            .isCompress(true)     // 是否压缩 true or false
            .isOpenClickSound(false)  // 是否开启点击声音 true or false
            .selectionData(selectList!!)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(188)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Only a successful result for code 188 is handled; a cancelled picker leaves selectList
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> { // 图片选择
                    val result = PictureSelector.obtainMultipleResult(data)
                    // The result replaces the list outright, so images deselected in the picker
                    // disappear from the grid.
                    selectList = result as java.util.ArrayList<LocalMedia>
                    for (localMedia in selectList) {
                        ZLogger.e("图片---->" + localMedia.compressPath)//这个是压缩的
                    }
                    mAdapter!!.setList(selectList)
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Closes the popup, drops pending timer ticks so the Handler stops updating views, stops the
     * recorder, and stops and releases any player.
     */
    override fun onDestroy() {
        super.onDestroy()
        voicePopup.cancel()
        mHandler.removeCallbacksAndMessages(null)
        VoiceRecordingUtil.stopRecorder(mMediaRecorder, true)
        mMediaRecorder = null
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying)
                mMediaPlayer!!.stop()

            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
    }

    private val voicePopup: VoicePlayPopup by lazy {
        VoicePlayPopup(this)
    }

    /**
     * Touching outside does not dismiss the popup, so it closes through its own controls or
     * through clickRecordFinish.
     */
    private fun showVoiceDialog() {//语音框
        XPopup.Builder(this)
            .dismissOnTouchOutside(false) //点击外部是否关闭弹窗
            .asCustom(voicePopup)
            .show()
    }

    //RECODE
    private val mRecList: ArrayList<File> = ArrayList()

    private var mMediaRecorder: MediaRecorder? = null // 录制
    private var mMediaPlayer: MediaPlayer? = null // 播放

    /**
     * Total recording time, summed from the mDiffSecond value of each timer tick and reset when a
     * new recording starts or a recording is deleted.
     */
    private var mRecTimeSum: Long = 0 // 录制总时长
    /**
     * Time string of the last tick; each tick measures from it, then moves it to the current time.
     */
    private var mRecTimePrev: String? = null // 开始和暂停录制的间隙时
    /**
     * Holds one of the companion state codes; onSetClick routes the record button by it.
     */
    private var mDeviceState: Int = MEDIA_READY
    /**
     * The popup sends a Bundle whose "type" picks the action. The record button cycles through the
     * states: idle starts recording, recording pauses, paused or played-back starts playback, and
     * playing stops playback. Unknown types are ignored.
     */
    override fun onSetClick(data: Any?) {

        // The cast throws if data is not a Bundle.
        val bundle: Bundle = data as Bundle
        when (bundle.getString("type")) {

            "voiceRecording" -> {
                when (mDeviceState) {
                    RECORD_ING -> stopRecording()
                    RECORD_PAUSE -> playRecord()
                    PLAY_ED -> playRecord()
                    PLAY_ING -> pausePlayRecord()
                    else -> clickRecording(true)
                }
            }

            "voiceFinish" ->  clickRecordFinish()

            "voiceDelete" ->  deleteRecord()

        }

    }

    /**
     * When playback in the popup ends, the state becomes PLAY_ED, ticks stop and the player is
     * freed. The popup then shows "00:00" with the total and status "4", the same status
     * pausePlayRecord sets.
     */
    private var mPlayCompetedListener = MediaPlayer.OnCompletionListener {
        mDeviceState = PLAY_ED
        mHandler!!.removeMessages(RECORD_REFRESH)
        mMediaPlayer!!.stop()
        mMediaPlayer!!.release()
        mMediaPlayer = null
        voicePopup.showVoiceTimes(("00:00"), mRecTimeSum)
        voicePopup.showVoiceStatus("4")
    }

    /**
     * Used only for playback from the clip row, so the popup state and timer are left alone.
     */
    private var mSoundPlayCompetedListener = MediaPlayer.OnCompletionListener {
        mMediaPlayer!!.stop()
        mMediaPlayer!!.release()
        mMediaPlayer = null
    }

    /**
     * Recording timer. Each RECORD_REFRESH handled while recording adds the time since
     * mRecTimePrev to mRecTimeSum, moves mRecTimePrev to now, shows minutes and seconds, and
     * queues the next tick one second later. Once the state leaves RECORD_ING, no further tick is
     * queued and the chain ends.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            try {
                if (msg.what == RECORD_REFRESH && mDeviceState == RECORD_ING) {
                    val mMeasureTime = TimeMethod.timeSpanToNow(
                        mRecTimePrev
                    )
                    mRecTimeSum += mMeasureTime.mDiffSecond
                    val mRecMillis = mMeasureTime.mNowTime
                    mRecTimePrev = TimeMethod.getTimeStrFromMillis(mRecMillis)
                    val spanSecond =
                        TimeMethod.timeSpanSecond(mRecTimeSum)
                    val mShowRecTime = String.format("%02d:%02d", spanSecond.mSpanMinute, spanSecond.mSpanSecond)
                    voicePopup.showVoiceTimes(mShowRecTime, mRecTimeSum)
                    sendEmptyMessageDelayed(RECORD_REFRESH, 1000)
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Starts a new recording segment. With isHasRecord true, the total time and earlier segment
     * files are reset first. Any recorder and player are stopped. If prepareRecorder returns a
     * file, the state becomes RECORD_ING, the file joins mRecList and the timer restarts. Without
     * an available SD card, only the popup status changes.
     */
    private fun clickRecording(isHasRecord: Boolean) {
        voicePopup.showVoiceStatus("1") //未录制更换状态
        if (FileUtils.isSDCardAvailable()) {
            if (isHasRecord) {
                mRecTimeSum = 0
                VoiceRecordingUtil.cleanFieArrayList(mRecList!!)
            }

            VoiceRecordingUtil.stopRecorder(mMediaRecorder, true)
            mMediaRecorder = null

            VoiceRecordingUtil.stopMedia(mMediaPlayer, true)
            mMediaPlayer = null

            mMediaRecorder = MediaRecorder()
            val mFile = VoiceRecordingUtil.prepareRecorder(mMediaRecorder, true)
            if (mFile != null) {
                mDeviceState = RECORD_ING
                mRecTimePrev = TimeMethod.getTimeStrFromMillis(
                    System.currentTimeMillis()
                )
                mRecList!!.add(mFile)

                // Removing pending ticks before sending a new one keeps a single timer chain, so
                // time is not counted twice.
                mHandler!!.removeMessages(RECORD_REFRESH)
                mHandler!!.sendEmptyMessage(RECORD_REFRESH)
            }
        }
    }

    /**
     * Pauses by stopping the recorder. The timer chain ends at its next tick because the state is
     * no longer RECORD_ING, and mRecList keeps the segment for playback.
     */
    private fun stopRecording() {
        voicePopup.showVoiceStatus("2")
        mDeviceState = RECORD_PAUSE
        VoiceRecordingUtil.stopRecorder(mMediaRecorder, true)
        mMediaRecorder = null
    }

    /**
     * Ends recording and returns to MEDIA_READY. A total of zero only shows a toast. Otherwise, a
     * non-empty merged file from getOutputVoiceFile becomes soundPath, the segment list is
     * cleared, the popup closes and the row shows the length.
     */
    private fun clickRecordFinish() {
        mHandler!!.removeMessages(RECORD_REFRESH)
        voicePopup.showVoiceStatus("5")
        VoiceRecordingUtil.stopRecorder(mMediaRecorder, true)
        mMediaRecorder = null
        mDeviceState = MEDIA_READY
        if (mRecTimeSum == 0.toLong()) {
            toast("时间过短")
        } else {
            val mFile = VoiceRecordingUtil.getOutputVoiceFile(mRecList)
            if (mFile.length() > 0) {
                VoiceRecordingUtil.cleanFieArrayList(mRecList!!)
                ZLogger.e("--->芜湖=>" + mRecList.size)
                ZLogger.e("--->芜湖=>" + mRecTimeSum)
                ZLogger.e("--->芜湖=>" + mFile.absolutePath)
                soundPath = mFile.absolutePath
                voicePopup.dismiss()

                //显示时间
                tv_record_time2.text = (getTextShow(mRecTimeSum))

                re_showRecord.visibility = (View.VISIBLE)

            }
        }
    }

    /**
     * Stops the recorder and the timer and returns to MEDIA_READY. The total and the segment list
     * are reset only when the file FileUtils resolves from filePath exists.
     */
    private fun deleteRecord() {//删除录音
        voicePopup.showVoiceStatus("5")
        VoiceRecordingUtil.stopRecorder(mMediaRecorder, true)
        mMediaRecorder = null
        mDeviceState = MEDIA_READY
        mHandler!!.removeMessages(RECORD_REFRESH)


        val mFile = FileUtils.recAudioDir(
            FileUtils.recAudioPath(filePath)
        )
        if (!mFile.exists())
            return
        mFile.delete()
        mRecTimeSum = 0
        VoiceRecordingUtil.cleanFieArrayList(mRecList!!)
    }

    /**
     * Plays the merged segments in the popup with a new player, so playback always starts from the
     * beginning; mPlayCompetedListener handles the end.
     */
    private fun playRecord() {
        voicePopup.showVoiceStatus("3")
        VoiceRecordingUtil.stopRecorder(mMediaRecorder, true)
        mMediaRecorder = null

        VoiceRecordingUtil.stopMedia(mMediaPlayer, true)
        mMediaPlayer = null

        mMediaPlayer = MediaPlayer()
        mMediaPlayer!!.setOnCompletionListener(mPlayCompetedListener)
        val mFile = VoiceRecordingUtil.getOutputVoiceFile(mRecList)
        if (VoiceRecordingUtil.prepareMedia(mMediaPlayer, mFile.toString() + "")) {
            mDeviceState = PLAY_ING
            if (VoiceRecordingUtil.playMedia(mMediaPlayer)) {
                val duration = mMediaPlayer!!.duration
                // Duration is in milliseconds: 75500 gives 75500 / 60000 = 1 and 75500 / 1000 % 60
                // = 15, shown as "01:15".
                voicePopup.showVoiceTimes(String.format("%02d:%02d", duration / 60000, duration / 1000 % 60), mRecTimeSum)
            }
        }
    }

    /**
     * Stopping playback moves to PLAY_ED, so the next record press plays the clip again from the
     * start.
     */
    private fun pausePlayRecord() {
        voicePopup.showVoiceStatus("4")
        mDeviceState = PLAY_ED
        VoiceRecordingUtil.stopMedia(mMediaPlayer, true)
        mMediaPlayer = null
    }

    /**
     * Formats mRecTimeSum as zero-padded minutes and seconds through TimeMethod.timeSpanSecond.
     */
    fun getTextShow(time: Long): String {

        val spanSecond = TimeMethod.timeSpanSecond(mRecTimeSum)
        val mShowRecTime = String.format(
            "%02d:%02d", spanSecond.mSpanMinute, spanSecond.mSpanSecond
        )

        return mShowRecTime
    }

    /**
     * The state codes are only compared for equality, in onSetClick and the timer; RECORD_REFRESH
     * is the Handler message code for timer ticks.
     */
    companion object {
        // 录音/播放状态
        private const val MEDIA_READY = 200
        private const val RECORD_ING = 220
        private const val RECORD_PAUSE = 230
        private const val PLAY_ED = 310
        private const val PLAY_ING = 320

        // 录制计时刷新消息
        private const val RECORD_REFRESH = 100
    }
}
