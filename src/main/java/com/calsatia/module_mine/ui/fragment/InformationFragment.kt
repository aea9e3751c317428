/*
 * Shows a user's profile page with gifts and photos, and lets the user add and delete photos when
 * the shown uid matches the stored "user_id". Loading starts in lazyLoad, which sends the uid to
 * MineViewModel.userHome; the resulting bean comes back through the observers registered in
 * startObserve and is drawn by setLayout. Picked photos return through onActivityResult, which
 * queues new local files in needUpPhoto and requests an upload token; the token observer then
 * uploads them in a coroutine and reports the keys with uploadPhoto. Each successful delete or
 * upload reloads the profile through loadData, and every request reuses the shared map from
 * getMap.
 */
package com.calsatia.module_mine.ui.fragment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.GiftAdapter
import com.calsatia.module_mine.adapter.PictureAdapter
import com.calsatia.module_mine.model.Pic
import com.calsatia.module_mine.model.UserHomeBean
import com.calsatia.module_mine.vm.MineViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lanterel.common_base.api.UpLoadRepository
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.getPicNamePath
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.QnUpLoad
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.view.nine.FullyGridLayoutManager
import com.lanterel.common_base.utils.GlideEngine
import com.lanterel.common_base.view.nine.GridImageAdapter
import com.lanterel.common_base.view.nine.OnItemDelClickListener
import kotlinx.coroutines.launch

class InformationFragment : BaseVMFragment<MineViewModel>() {
    override fun providerVMClass(): Class<MineViewModel>? {
        return MineViewModel::class.java;
    }


    // Filled in from the fragment arguments by the ARouter injector
    @JvmField
    var mUid: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_personal_center_information
    }

    private var mAdapter: GridImageAdapter? = null
    /**
     * Photos from the last loaded profile; the delete listener searches this list to turn a
     * clicked picture URL into its id.
     */
    private var picUrl= arrayListOf<Pic>()

    private val mAdpterGift: GiftAdapter by lazy {
        GiftAdapter()
    }
    private val mAdpterPic: PictureAdapter by lazy {
        PictureAdapter()
    }

    /**
     * Contents of the editable grid: server photos wrapped as LocalMedia with their URL as path,
     * plus whatever the picker returns.
     */
    var selectList = arrayListOf<LocalMedia>()

    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // Passing selectList as selectionData pre-selects the grid's current items in the
            // picker; the chosen list comes back in onActivityResult.
            PictureSelector.create(this@InformationFragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())

                .theme(com.calsatia.module_community.R.style.picture_default_style)
                .maxSelectNum(8)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(false)
                .isZoomAnim(true)
                .isCompress(true)
                .isOpenClickSound(false)
                .selectionData(selectList)
                .minimumCompressSize(100)
                .forResult(188)
        }
    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        // The map must exist before loadData runs, because every request clears and refills this
        // one map.
        setMap(LinkedHashMap())
        // mUid is dereferenced with !!, so the fragment needs a "mUid" argument before this point.
        ZLogger.e("===============",mUid!!)
        showLoading()
        loadData()
    }
    /**
     * Requests the profile for mUid, clearing the shared map first so keys left by a delete or
     * upload are not sent with it.
     */
    fun loadData(){
        getMap().clear()
        getMap().put("uid", mUid!!)
        mViewModel.userHome(getMap())
    }
    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.gridviewgift).apply {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = mAdpterGift
            mAdpterGift.notifyDataSetChanged()
        }

    }

    override fun startObserve() {
        super.startObserve()
        // Delete and upload success both hide the loading view and request userHome again, so the
        // grids always show the server's state after a change.
        mViewModel.apply {
            mUserHomeBean.observe(this@InformationFragment, Observer {
                setLayout(it)
            })

            mDelPhotoSul.observe(this@InformationFragment, Observer {
               delSul()
            })

            mUploadPhotoSul.observe(this@InformationFragment, Observer {
                uploadSul()
            })


            mQnToken.observe(this@InformationFragment, Observer {
                upLoad(it)
            })
            errMsg.observe(this@InformationFragment, Observer {
                nextError(it)
            })
        }
    }

    private fun uploadSul(){
        hideLoading()
        loadData()
    }
    private fun delSul(){
        hideLoading()
        loadData()
    }
    private fun nextError(it: String?) {
        hideLoading()
        toast(activity!!, it!!)
    }



    private fun setLayout(it: UserHomeBean) {
        picUrl= it.pics as ArrayList<Pic>
        hideLoading()
        // Ownership is decided by comparing mUid with the stored "user_id"; the owner gets the
        // editable GridImageAdapter and anyone else gets the read-only PictureAdapter.
        if(mUid==SpUtils.getInstance().getString("user_id")){
            //如果是自己的id
            mAdapter = GridImageAdapter(
                activity,
                onAddPicClickListener
            )
            mAdapter!!.setList(selectList)
            mAdapter!!.setSelectMax(9)
            view!!.findViewById<RecyclerView>(R.id.mine_page_rv_up).apply {
                layoutManager= FullyGridLayoutManager(
                    activity, 4, GridLayoutManager.VERTICAL, false)
                adapter=mAdapter
                mAdapter?.setItemDelClickListener(object : OnItemDelClickListener {
                    override fun onItemDelClick(pos: Int, pic: String) {
                        //服务器删除
                        showLoading()
                        // The clicked entry is matched by URL. If several entries match, the last
                        // id wins; if none matches, pic_id keeps its initial value.
                        var pic_id=""
                        picUrl.forEach{
                            if(pic==it.pic){
                                pic_id= it.id.toString()
                            }
                        }
                        getMap().clear()
                        getMap().put("ids",pic_id)
                        mViewModel.delPthoto(getMap())
                    }
                })

            }
        }else{
            //如果是别人的id
            view!!.findViewById<RecyclerView>(R.id.mine_page_rv_up).apply {
                layoutManager= GridLayoutManager(activity, 4)
                adapter=mAdpterPic
            }
        }

        mAdpterGift.replaceData(it.gifts)
        if(mUid==SpUtils.getInstance().getString("user_id")){
            //如果是自己的id
            selectList.clear()
            if(it.pics.isNotEmpty()) {
                it.pics.forEach {
                    val media = LocalMedia()
                    media.path = it.pic
                    selectList.add(media)
                }

                mAdapter!!.setList(selectList)
                mAdapter!!.notifyDataSetChanged()
            }

        }else{
            //如果是别人的id
            mAdpterPic.replaceData(it.pics)
        }
    }

    /**
     * Compressed file paths of photos that were picked but not yet uploaded; onActivityResult
     * fills this list and upLoadFile reads it.
     */
    var needUpPhoto = arrayListOf<String>()
    private val repository by lazy {
        UpLoadRepository()
    }
    /**
     * A null token result starts no upload.
     */
    private fun upLoad(it: ComBean?) {
        if(it!=null){
            upLoadFile(it.token)
        }
    }
    /**
     * 从本地选择照片回来后，调用服务器的获取token，上传
     */
    private fun upLoadFile(token:String)= launch {
        val sb = StringBuffer()
        try {
            // Files are uploaded one after another. A status other than 200 shows a toast but does
            // not stop the loop, so only the keys of successful uploads are reported.
            needUpPhoto.forEach {
                val load: QnUpLoad =
                    repository.upLoad(it, it.getPicNamePath()!!, token)
                if (load.info.statusCode == 200) {
                    sb.append(load.key + ",")
                } else {
                    hideLoading()
                    load.toast(activity!!, "上传照片失败:" + load.info.statusCode)
                }
            }
            //图片上传完成
            if (sb.isNotEmpty()) {
                getMap().clear()
                // Each key is appended with a trailing comma, which is dropped here; for example
                // "k1,k2," becomes "k1,k2".
                getMap().put("files", sb.substring(0, sb.length - 1))
                mViewModel.uploadPhoto(getMap())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            activity?.let { toast(it, "上传照片失败") }
        }
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK&&requestCode==PictureConfig.CHOOSE_REQUEST) {
            // The returned list replaces selectList as the grid's content.
            val selectList = PictureSelector.obtainMultipleResult(data)
            this.selectList= selectList as ArrayList<LocalMedia>
            needUpPhoto.clear()
            this.selectList.forEach {
                val path = it.path
                if (path.startsWith("content://")) {
                    needUpPhoto.add(it.compressPath)
                }
            }
            mAdapter!!.setList(this.selectList)
            mAdapter!!.notifyDataSetChanged()
            if(needUpPhoto.isNotEmpty()){
                ZLogger.e("----->${needUpPhoto.size}")
                ZLogger.e("----->${needUpPhoto}")
                showLoading()
                // The token result reaches the mQnToken observer, which calls upLoad and then
                // upLoadFile with the queued paths.
                mViewModel.qnToken()
            }

        }
    }
}
