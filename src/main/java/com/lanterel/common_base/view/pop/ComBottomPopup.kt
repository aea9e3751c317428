/*
 * A bottom sheet that lists strings and has a cancel button. Tapping a row closes the sheet and
 * hands the row's text to the listener. Data may be supplied before or after the popup is created:
 * onCreate loads whatever dataList holds, and setData pushes new data to the adapter only once
 * rvList has been found.
 */
package com.lanterel.common_base.view.pop

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.lanterel.common_base.R
import com.lanterel.common_base.utils.interfaces.OnXPopListener

open class ComBottomPopup(context: Context):BottomPopupView(context) {

    var tvCancel:TextView?=null
    var rvList:RecyclerView?=null
    var dataList:List<String>?=null
    var listener: OnXPopListener?=null
    /**
     * Created lazily on first use and kept for the popup's lifetime, so setData and onCreate feed
     * the same adapter.
     */
    val mAdapter:PopComBottomAdapter by lazy {
        PopComBottomAdapter()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.pop_com_bottom
    }

    override fun onCreate() {
        super.onCreate()
        rvList = findViewById(R.id.pop_tv_com_rv)
        tvCancel = findViewById(R.id.pop_tv_com_cancel)
        tvCancel?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })

        // The list is wired at creation. Data set before creation is loaded here; later
        // data reaches the attached adapter through setData.
        if (rvList != null){
            rvList?.apply {
                layoutManager = LinearLayoutManager(context)
                dataList?.let { mAdapter.replaceData(it) }
                mAdapter?.setOnItemClickListener(object :
                    BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                        // The sheet is dismissed whether or not a listener is set.
                        dismiss()
                        listener?.apply {
                            // The listener receives a Bundle with "type" fixed to "com" and "text"
                            // holding the tapped row's string.
                            val bundle = Bundle()
                            bundle.putString("type", "com")
                            val item = adapter.getItem(position)
                            bundle.putString("text", item as String)
                            listener!!.onSetClick(bundle)
                        }

                    }
                })
                adapter = mAdapter
            }
        }
    }
    private fun refreshData(){
        mAdapter.replaceData(dataList!!)
    }

    fun setData(dataList:List<String>){
        this.dataList = dataList
        // Before onCreate, rvList is null, so the list is only stored here and is loaded later by
        // onCreate.
        rvList?.apply {
            refreshData()
        }
    }

    fun setComListener(listener: OnXPopListener){
        this.listener = listener
    }
}
