/*
 * Attached popup that offers fixed gift quantities; a tap sends the chosen number to the listener
 * and closes the popup. The list is filled and bound in onCreate. The listener can be set at any
 * time before a tap, since the click handler reads it only then.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.RoomGiftNumAdapter
import com.lxj.xpopup.core.AttachPopupView
import com.lanterel.common_base.utils.interfaces.OnXPopListener

/**
 * 房间内送礼数量选择
 */
class RoomGiftNumPopup(context: Context) : AttachPopupView(context) {

    val numList = ArrayList<String>()//X1314/X520/X188/X66/X10/X1

    private val mAdapter by lazy {
        RoomGiftNumAdapter()
    }

    var listener: OnXPopListener? = null

    override fun onCreate() {
        super.onCreate()
        // Each entry is a lowercase x followed by the number, and the click handler relies on that
        // one-character prefix.
        numList.add("x1314")
        numList.add("x520")
        numList.add("x188")
        numList.add("x66")
        numList.add("x10")
        numList.add("x1")
        val rv: RecyclerView = findViewById(R.id.pop_room_gift_num_rv)
        rv.layoutManager = LinearLayoutManager(rv.context)
        mAdapter.replaceData(numList)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as String
            listener?.let {
                val bundle = Bundle()
                bundle.putString("type", "num")
                // Drops the prefix, so "x520" is sent as "520".
                bundle.putString("num", item.substring(1, item.length))
                it.onSetClick(bundle)
            }
            // Dismisses after notifying, whether or not a listener is set.
            dismiss()
        }
        rv.adapter = mAdapter
    }

    fun setDialogListener(listener: OnXPopListener) {
        this.listener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_gift_num_layout
    }


}
