// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: a date
// picker with year, month and day wheels (tags "year", "month", "day"; a wheel is hidden when its
// setType flag is false), limited to setRangDate (1900-01-01..2100-12-31 when not set) and starting
// at setDate (today when not set). "确定" calls OnTimeSelectListener with that day at 00:00.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private Calendar start;
    private Calendar end;
    /** The last confirmed date; the next opening starts there. */
    private Calendar chosen;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        start = mPickerOptions.startDate != null ? mPickerOptions.startDate : day(1900, 1, 1);
        end = mPickerOptions.endDate != null ? mPickerOptions.endDate : day(2100, 12, 31);
        Calendar at = chosen != null ? chosen
                : mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        if (at.before(start)) {
            at = start;
        } else if (at.after(end)) {
            at = end;
        }

        yearWheel = addWheel(row, "year");
        yearWheel.setFormatter(value -> value + "年");
        monthWheel = addWheel(row, "month");
        monthWheel.setFormatter(value -> value + "月");
        dayWheel = addWheel(row, "day");
        dayWheel.setFormatter(value -> value + "日");
        boolean[] type = mPickerOptions.type;
        yearWheel.setVisibility(type == null || type[0] ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(type == null || type[1] ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(type == null || type[2] ? View.VISIBLE : View.GONE);

        setRange(yearWheel, start.get(Calendar.YEAR), end.get(Calendar.YEAR), at.get(Calendar.YEAR));
        updateMonths(at.get(Calendar.MONTH) + 1);
        updateDays(at.get(Calendar.DAY_OF_MONTH));

        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            updateMonths(monthWheel.getValue());
            updateDays(dayWheel.getValue());
        });
        monthWheel.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays(dayWheel.getValue()));
    }

    /** Months of the chosen year that lie in the range. */
    private void updateMonths(int month) {
        int year = yearWheel.getValue();
        int min = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(monthWheel, min, max, month);
    }

    /** Days of the chosen month that lie in the range. */
    private void updateDays(int dayOfMonth) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        int max = day(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int min = 1;
        if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) {
            min = start.get(Calendar.DAY_OF_MONTH);
        }
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            max = Math.min(max, end.get(Calendar.DAY_OF_MONTH));
        }
        setRange(dayWheel, min, max, dayOfMonth);
    }

    @Override
    protected void onSubmit() {
        chosen = day(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), null);
        }
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar;
    }
}
