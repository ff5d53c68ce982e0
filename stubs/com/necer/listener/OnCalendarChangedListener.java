// Stand-in for NCalendar (not served): told the shown month and the checked day (null when none).
package com.necer.listener;

import com.necer.enumeration.DateChangeBehavior;
import org.threeten.bp.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
