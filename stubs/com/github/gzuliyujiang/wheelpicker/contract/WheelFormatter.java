// Stand-in for AndroidPicker WheelPicker (not served): the text a wheel shows for an item.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
