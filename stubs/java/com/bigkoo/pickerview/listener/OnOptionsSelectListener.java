// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: called with
// the chosen index of each level when the options picker's confirm button is tapped.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
