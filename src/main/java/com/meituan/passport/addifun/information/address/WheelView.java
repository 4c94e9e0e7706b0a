package com.meituan.passport.addifun.information.address;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.meituan.passport.addifun.information.address.actionbar.ItemSource;
import com.meituan.passport.addifun.information.address.listener.WheelChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of the labels of an ItemSource; the current item is an index into it.
 */
public class WheelView extends NumberPicker {
    /** Extra offset of the wheel's text, set by the picker from its own offset. */
    public int offset;
    private final List<WheelChangeListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldValue, newValue) -> {
            for (WheelChangeListener listener : changingListeners) {
                listener.onWheelChanged(this, oldValue, newValue);
            }
        });
    }

    public void setAdapter(ItemSource source) {
        int size = source == null ? 0 : source.getSize();
        String[] labels = new String[Math.max(size, 1)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            labels[i] = source.getLabel(i);
        }
        // The displayed values are replaced before the range shrinks or grows past them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }
}
