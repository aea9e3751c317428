// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: an options
// picker of up to three linked levels (level 2 lists the children of the level-1 choice, level 3
// those of the level-2 choice), one NumberPicker each (tags "options1".."options3"). "确定" calls
// OnOptionsSelectListener with the three chosen indices (0 for a missing level).
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1;
    private int option2;
    private int option3;

    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        option1 = 0;
        option2 = 0;
        option3 = 0;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel1 = addWheel(row, "options1");
        setItems(wheel1, options1Items, option1);
        wheel2 = null;
        wheel3 = null;
        if (options2Items != null) {
            wheel2 = addWheel(row, "options2");
            setItems(wheel2, level2(), option2);
            wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> {
                setItems(wheel2, level2(), wheel2.getValue());
                refreshLevel3();
            });
        }
        if (options2Items != null && options3Items != null) {
            wheel3 = addWheel(row, "options3");
            setItems(wheel3, level3(), option3);
            wheel2.setOnValueChangedListener((picker, oldValue, newValue) -> refreshLevel3());
        }
    }

    private void refreshLevel3() {
        if (wheel3 != null) {
            setItems(wheel3, level3(), wheel3.getValue());
        }
    }

    private List<T> level2() {
        int i = wheel1.getValue();
        if (options2Items == null || i >= options2Items.size() || options2Items.get(i) == null) {
            return Collections.emptyList();
        }
        return options2Items.get(i);
    }

    private List<T> level3() {
        int i = wheel1.getValue();
        int j = wheel2.getValue();
        if (options3Items == null || i >= options3Items.size() || options3Items.get(i) == null
                || j >= options3Items.get(i).size() || options3Items.get(i).get(j) == null) {
            return Collections.emptyList();
        }
        return options3Items.get(i).get(j);
    }

    @Override
    protected void onSubmit() {
        option1 = wheel1.getValue();
        option2 = wheel2 == null ? 0 : wheel2.getValue();
        option3 = wheel3 == null ? 0 : wheel3.getValue();
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, null);
        }
    }
}
