// Stand-in for AndroidPicker WheelPicker (not served): three linked address wheels (province >
// city > county), as the app's customised layout takes them: setData(provinces, listener).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import java.util.ArrayList;
import java.util.List;

public class LinkageWheelLayout extends LinearLayout implements WheelView.OnWheelChangedListener {
    public interface OnDefaultSelectedListener {
        void onWheeled(int index1, int index2, int index3, Object data1, Object data2, Object data3);
    }

    private final WheelView first, second, third;
    private OnDefaultSelectedListener listener;

    public LinkageWheelLayout(Context context) {
        this(context, null);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        first = add(context);
        second = add(context);
        third = add(context);
    }

    private WheelView add(Context context) {
        WheelView w = new WheelView(context);
        w.setOnWheelChangedListener(this);
        addView(w, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return w;
    }

    /** Nothing to show while the data loads; kept for the callers. */
    public void showLoading() {
    }

    /**
     * Does nothing in this stub, while the library's LinkageWheelLayout hides its loading
     * indicator here.
     */
    public void hideLoading() {
    }

    /**
     * Takes the province list and listener directly, whereas the library's setData takes a
     * LinkageProvider.
     */
    public void setData(List<ProvinceEntity> provinces, OnDefaultSelectedListener listener) {
        this.listener = listener;
        first.setData(provinces);
        first.setDefaultPosition(0);
        fillCities();
    }

    private void fillCities() {
        ProvinceEntity p = (ProvinceEntity) first.getCurrentItem();
        second.setData(p == null ? new ArrayList<>() : p.getCityList());
        second.setDefaultPosition(0);
        fillCounties();
    }

    private void fillCounties() {
        CityEntity c = (CityEntity) second.getCurrentItem();
        third.setData(c == null ? new ArrayList<>() : c.getCountyList());
        third.setDefaultPosition(0);
        if (listener != null) {
            listener.onWheeled(first.getCurrentPosition(), second.getCurrentPosition(), third.getCurrentPosition(),
                    first.getCurrentItem(), second.getCurrentItem(), third.getCurrentItem());
        }
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == first) fillCities();
        else if (view == second) fillCounties();
    }

    public void selectedProvince(String name) {
        first.setDefaultValue(name);
        fillCities();
    }

    public void selectedCity(String name) {
        second.setDefaultValue(name);
        fillCounties();
    }

    public void selectedCounty(String name) {
        third.setDefaultValue(name);
    }

    public WheelView getFirstWheelView() {
        return first;
    }

    public WheelView getSecondWheelView() {
        return second;
    }

    public WheelView getThirdWheelView() {
        return third;
    }
}
