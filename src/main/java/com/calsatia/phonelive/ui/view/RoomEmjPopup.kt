/*
 * Bottom popup that shows a paged grid of emoji and reports the chosen one to a listener. The list
 * must be given through setData before onCreate, because initView reads it only once. The popup
 * registers itself as the adapter's listener and turns each click into a new Bundle for its own
 * listener.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context
import android.os.Bundle

import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.RoomEmjAdapter
import com.calsatia.EmjInfoBean
import com.lxj.xpopup.core.BottomPopupView
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.view.HorizontalGridView

/**
 * 房间内表情包
 */
open class RoomEmjPopup(context: Context) : BottomPopupView(context), OnXPopListener {

    private var emjList: List<EmjInfoBean> = emptyList()

    var listener: OnXPopListener? = null

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        val hgv: HorizontalGridView = findViewById(R.id.pop_room_hg_emj)
        val adapter = RoomEmjAdapter(emjList)
        // The tab setup uses getPageSize with the list size and 10.
        hgv.initTab(Utils.getPageSize(emjList.size, 10))
        hgv.setAdapter(adapter)
        adapter.setDialogListener(this)
    }

    fun setData(emjList: List<EmjInfoBean>) {
        this.emjList = emjList
    }

    /**
     * The popup dismisses even when no listener is set. It expects a Bundle holding an "id" string
     * and forwards that id as type "emjId" with key "text".
     */
    override fun onSetClick(data: Any?) {
        dismiss()
        val id = (data as Bundle).getString("id")
        ZLogger.e("-->id=>${id}")
        listener?.let {
            val bundle = Bundle()
            bundle.putString("type", "emjId")
            bundle.putString("text", id)
            it.onSetClick(bundle)
        }
    }

    fun setDialogListener(listener: OnXPopListener) {
        this.listener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_room_emj
    }
}
