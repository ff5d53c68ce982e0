// Stand-in for NCalendar (not served): what changed the date.
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, PAGE, CLICK, API
}
