// Stand-in for NCalendar (not served): a month grid with a header (‹ year-month ›); tapping a day checks
// it, jumpDate/toToday check a day from code; every change is reported to the OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import org.threeten.bp.LocalDate;

/**
 * Shows one month grid that pages only through its header arrows, with no swipe paging or
 * month/week folding, unlike the library's NCalendar.
 */
public class NCalendar extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView title;
    private final GridLayout grid;
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private LocalDate checked;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private OnCalendarChangedListener listener;

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView prev = cell("‹"), next = cell("›");
        title = cell("");
        header.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        prev.setOnClickListener(v -> page(month.minusMonths(1)));
        next.setOnClickListener(v -> page(month.plusMonths(1)));
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) checked = LocalDate.now();
        draw();
    }

    /**
     * MULTIPLE still checks a single day in this stub, whereas the library lets several days be
     * checked in that mode.
     */
    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        if (checkModel == CheckModel.SINGLE_DEFAULT_UNCHECKED) checked = null;
        draw();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    public void toToday() {
        check(LocalDate.now(), DateChangeBehavior.API);
    }

    public void jumpDate(int year, int month, int day) {
        check(LocalDate.of(year, month, day), DateChangeBehavior.API);
    }

    /** [date] as yyyy-MM-dd. */
    public void jumpDate(String date) {
        check(LocalDate.parse(date), DateChangeBehavior.API);
    }

    private void page(LocalDate first) {
        month = first;
        draw();
        // a page without the checked day reports no date
        report(checked != null && checked.withDayOfMonth(1).equals(month) ? checked : null, DateChangeBehavior.PAGE);
    }

    private void check(LocalDate date, DateChangeBehavior behavior) {
        checked = date;
        month = date.withDayOfMonth(1);
        draw();
        report(date, behavior);
    }

    private void report(LocalDate date, DateChangeBehavior behavior) {
        if (listener != null) listener.onCalendarChange(month.getYear(), month.getMonthValue(), date, behavior);
    }

    private void draw() {
        title.setText(month.getYear() + "-" + String.format("%02d", month.getMonthValue()));
        grid.removeAllViews();
        for (String w : WEEK) grid.addView(cell(w), params());
        int blanks = month.getDayOfWeek().getValue() % 7;
        for (int i = 0; i < blanks; i++) grid.addView(cell(""), params());
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate date = month.withDayOfMonth(d);
            TextView day = cell(String.valueOf(d));
            if (date.equals(checked)) {
                day.setBackgroundColor(Color.parseColor("#C0392B"));
                day.setTextColor(Color.WHITE);
            } else if (date.equals(LocalDate.now())) {
                day.setTextColor(Color.parseColor("#C0392B"));
            }
            day.setOnClickListener(v -> check(date, DateChangeBehavior.CLICK));
            grid.addView(day, params());
        }
    }

    private GridLayout.LayoutParams params() {
        GridLayout.LayoutParams p = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        p.width = 0;
        return p;
    }

    private TextView cell(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setPadding(0, 12, 0, 12);
        v.setTextColor(Color.DKGRAY);
        return v;
    }
}
