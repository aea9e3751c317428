/*
 * Builds a BarrageAdapter for PushBean items that gives every item a DanMuViewHolder and the same
 * item_dan layout.
 */
package com.calsatia.phonelive.ui.view;

import android.content.Context;
import android.view.View;

import com.calsatia.phonelive.R;
import com.calsatia.phonelive.adapter.DanMuViewHolder;
import com.calsatia.PushBean;
import com.lanterel.common_base.view.barrage.adapter.BarrageAdapter;

/**
 * @packname : com.calsatia.phonelive.ui.view
 * @describe : 房间弹幕设置
 */
public class BarrageViewSetting {

    public static BarrageAdapter<PushBean> setView(Context mContext) {
        // The adapter is created with null as its first constructor argument and the given
        // context.
        return new BarrageAdapter<PushBean>(null, mContext) {

            @Override
            public BarrageAdapter.BarrageViewHolder<PushBean> onCreateViewHolder(View itemView, int type) {
                // The view type argument is ignored, so each item gets the same holder class.
                return new DanMuViewHolder(itemView);
            }

            @Override
            public int getItemLayout(PushBean danmu) {
                // The layout does not depend on the item's content.
                return R.layout.item_dan;
            }
        };
    }

}
