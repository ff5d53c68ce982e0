// Stand-in for AndroidPicker WheelPicker (not served): year/month/day/hour/minute wheels within a
// range; the day wheel follows the month, the wheels follow the range's ends.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatimeWheelLayout extends LinearLayout implements WheelView.OnWheelChangedListener {
    private final WheelView year, month, day, hour, minute;
    private DateEntity start = DateEntity.target(1900, 1, 1), end = DateEntity.target(2100, 12, 31);
    private DateFormatter dateFormatter = new UnitDateFormatter();
    private TimeFormatter timeFormatter = new UnitTimeFormatter();

    public DatimeWheelLayout(Context context) {
        this(context, null);
    }

    public DatimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        year = add(context);
        month = add(context);
        day = add(context);
        hour = add(context);
        minute = add(context);
        year.setFormatter(i -> dateFormatter.formatYear((Integer) i));
        month.setFormatter(i -> dateFormatter.formatMonth((Integer) i));
        day.setFormatter(i -> dateFormatter.formatDay((Integer) i));
        hour.setFormatter(i -> timeFormatter.formatHour((Integer) i));
        minute.setFormatter(i -> timeFormatter.formatMinute((Integer) i));
        hour.setData(range(0, 23));
        minute.setData(range(0, 59));
        setDefaultValue(DatimeEntity.now());
    }

    private WheelView add(Context context) {
        WheelView w = new WheelView(context);
        w.setOnWheelChangedListener(this);
        addView(w, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return w;
    }

    private static long millis(DateEntity d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(d.getYear(), d.getMonth() - 1, d.getDay());
        return c.getTimeInMillis();
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    /**
     * The mode is ignored here, so all five wheels stay shown whatever value is passed, whereas
     * the library's DatimeWheelLayout shows or hides its date wheels to match the mode.
     */
    public void setDateMode(int mode) {
        // 0 = year, month and day: the only mode the app uses
    }

    /**
     * The mode is ignored here, so the hour and minute wheels stay as they are for any value,
     * whereas the library's layout changes which time wheels it shows by the mode.
     */
    public void setTimeMode(int mode) {
        // 0 = 24 hours, hour and minute: the only mode the app uses
    }

    public void setDateFormatter(DateFormatter formatter) {
        dateFormatter = formatter;
        invalidateWheels();
    }

    public void setTimeFormatter(TimeFormatter formatter) {
        timeFormatter = formatter;
        invalidateWheels();
    }

    private void invalidateWheels() {
        for (WheelView w : new WheelView[] {year, month, day, hour, minute}) w.invalidate();
    }

    public void setRange(DatimeEntity startValue, DatimeEntity endValue) {
        start = startValue.getDate();
        end = endValue.getDate();
        setDefaultValue(currentValue());
    }

    public void setDefaultValue(DatimeEntity value) {
        DateEntity d = value.getDate();
        long t = Math.max(millis(start), Math.min(millis(end), millis(d)));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        year.setData(range(start.getYear(), end.getYear()));
        year.setDefaultValue(c.get(Calendar.YEAR));
        fillMonths();
        month.setDefaultValue(c.get(Calendar.MONTH) + 1);
        fillDays();
        day.setDefaultValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setDefaultValue(value.getTime().getHour());
        minute.setDefaultValue(value.getTime().getMinute());
    }

    private DatimeEntity currentValue() {
        DatimeEntity e = new DatimeEntity();
        if (year.getCurrentItem() != null) e.setDate(DateEntity.target(getSelectedYear(), getSelectedMonth(), getSelectedDay()));
        e.setTime(TimeEntity.target(getSelectedHour(), getSelectedMinute(), 0));
        return e;
    }

    private void fillMonths() {
        int y = getSelectedYear();
        int from = y == start.getYear() ? start.getMonth() : 1;
        int to = y == end.getYear() ? end.getMonth() : 12;
        Object old = month.getCurrentItem();
        month.setData(range(from, to));
        if (old != null) month.setDefaultValue(old);
    }

    private void fillDays() {
        int y = getSelectedYear(), m = getSelectedMonth();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int from = y == start.getYear() && m == start.getMonth() ? start.getDay() : 1;
        int to = y == end.getYear() && m == end.getMonth() ? end.getDay() : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        Object old = day.getCurrentItem();
        day.setData(range(from, to));
        if (old != null) day.setDefaultValue(old);
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == year) fillMonths();
        if (view == year || view == month) fillDays();
    }

    public int getSelectedYear() {
        return (Integer) year.getCurrentItem();
    }

    public int getSelectedMonth() {
        return (Integer) month.getCurrentItem();
    }

    public int getSelectedDay() {
        return (Integer) day.getCurrentItem();
    }

    public int getSelectedHour() {
        return (Integer) hour.getCurrentItem();
    }

    public int getSelectedMinute() {
        return (Integer) minute.getCurrentItem();
    }

    public WheelView getYearWheelView() {
        return year;
    }

    public WheelView getMonthWheelView() {
        return month;
    }

    public WheelView getDayWheelView() {
        return day;
    }

    public WheelView getHourWheelView() {
        return hour;
    }

    public WheelView getMinuteWheelView() {
        return minute;
    }

    public void setSelectedTextColor(int color) {
        for (WheelView w : new WheelView[] {year, month, day, hour, minute}) w.setSelectedTextColor(color);
    }

    public void setSelectedTextSize(int size) {
        for (WheelView w : new WheelView[] {year, month, day, hour, minute}) w.setSelectedTextSize(size);
    }

    public void setTextSize(int size) {
        for (WheelView w : new WheelView[] {year, month, day, hour, minute}) w.setTextSize(size);
    }
}
