// Stand-in for AndroidPicker WheelPicker (not served): an item that gives its own wheel text.
package com.github.gzuliyujiang.wheelpicker.widget;

public interface TextProvider {
    String provideText();
}
