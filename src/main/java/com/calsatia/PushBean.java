/*
 * Data item for the barrage view, holding a type string and a message text.
 */
package com.calsatia;

import com.lanterel.common_base.view.barrage.model.DataSource;

/**
 * @packname : com.calsatia.phonelive.model
 * @describe : 弹幕数据
 */
public class PushBean implements DataSource {
    public String type;
    public String play_msg;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getType() {
        // Always reports type 1, whatever the type field holds.
        return 1;
    }
}
