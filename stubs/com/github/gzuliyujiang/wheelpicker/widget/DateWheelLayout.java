// Stand-in for AndroidPicker WheelPicker (not served): year, month and day wheels (NumberPickers) kept
// inside a range; the day wheel follows the month's length.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private DateEntity start = DateEntity.target(1900, 1, 1), end = DateEntity.target(2100, 12, 31);
    private DateFormatter formatter;
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = wheel();
        monthWheel = wheel();
        dayWheel = wheel();
        yearWheel.setOnValueChangedListener((p, o, n) -> link());
        monthWheel.setOnValueChangedListener((p, o, n) -> link());
        setDefaultValue(DateEntity.target(Calendar.getInstance()));
    }

    private NumberPicker wheel() {
        NumberPicker p = new NumberPicker(getContext());
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /**
     * DateMode.NONE (-1) leaves all three wheels shown in this stub, whereas the library's
     * DateWheelLayout hides every wheel for NONE.
     */
    public void setDateMode(int dateMode) {
        yearWheel.setVisibility(dateMode == DateMode.MONTH_DAY ? GONE : VISIBLE);
        dayWheel.setVisibility(dateMode == DateMode.YEAR_MONTH ? GONE : VISIBLE);
    }

    public void setDateFormatter(DateFormatter formatter) {
        this.formatter = formatter;
        link();
    }

    public void setRange(DateEntity start, DateEntity end) {
        this.start = start;
        this.end = end;
        setDefaultValue(DateEntity.target(getSelectedYear(), getSelectedMonth(), getSelectedDay()));
    }

    public void setDefaultValue(DateEntity value) {
        yearWheel.setDisplayedValues(null);
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        yearWheel.setValue(value.getYear());
        link();
        monthWheel.setValue(value.getMonth());
        link();
        dayWheel.setValue(value.getDay());
    }

    /** Whether the month and day go back to their first value when the year or month changes. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    /** Bounds the month and day wheels by the range and the month's length. */
    private void link() {
        int y = yearWheel.getValue();
        int minMonth = y == start.getYear() ? start.getMonth() : 1, maxMonth = y == end.getYear() ? end.getMonth() : 12;
        bound(monthWheel, minMonth, maxMonth);
        int m = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int minDay = y == start.getYear() && m == start.getMonth() ? start.getDay() : 1;
        int maxDay = y == end.getYear() && m == end.getMonth() ? end.getDay() : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        bound(dayWheel, minDay, maxDay);
        if (formatter != null) {
            label(yearWheel, formatter::formatYear);
            label(monthWheel, formatter::formatMonth);
            label(dayWheel, formatter::formatDay);
        }
    }

    private void bound(NumberPicker p, int min, int max) {
        int old = p.getValue();
        p.setDisplayedValues(null);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(resetWhenLinkage && (old < min || old > max) ? min : Math.max(min, Math.min(max, old)));
    }

    private void label(NumberPicker p, java.util.function.IntFunction<String> f) {
        String[] labels = new String[p.getMaxValue() - p.getMinValue() + 1];
        for (int i = 0; i < labels.length; i++) labels[i] = f.apply(p.getMinValue() + i);
        p.setDisplayedValues(labels);
    }
}
