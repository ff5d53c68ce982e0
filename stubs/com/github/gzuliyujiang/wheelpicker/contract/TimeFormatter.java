// Stand-in for AndroidPicker WheelPicker (not served): the texts of the hour and minute wheels.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface TimeFormatter {
    String formatHour(int hour);

    String formatMinute(int minute);

    String formatSecond(int second);
}
