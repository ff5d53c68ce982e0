// Stand-in for AndroidPicker WheelPicker (not served): times with their units (08点, 05分).
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;

public class UnitTimeFormatter implements TimeFormatter {
    @Override
    public String formatHour(int hour) {
        return (hour < 10 ? "0" : "") + hour + "点";
    }

    @Override
    public String formatMinute(int minute) {
        return (minute < 10 ? "0" : "") + minute + "分";
    }

    @Override
    public String formatSecond(int second) {
        return (second < 10 ? "0" : "") + second + "秒";
    }
}
