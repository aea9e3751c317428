// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: the settings
// a picker builder collects for the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentTitle = "";
    /** Kept only: the platform NumberPicker used by the stand-in has no divider colour setting. */
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    /** Wheel text size in sp. */
    public int textSizeContent = 18;

    /** Which of year, month, day, hour, minute, second the time picker shows (the stand-in has year, month, day). */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
