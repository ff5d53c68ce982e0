// Stand-in for AndroidPicker WheelPicker (not served): a wheel of items; a tap above or below the
// middle row moves the selection that many rows, a drag scrolls it.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;
import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnWheelChangedListener {
        void onWheelSelected(WheelView view, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private int currentPosition;
    private int visibleItemCount = 5;
    private float textSize = 40, selectedTextSize = 40;
    private int textColor = 0xFF999999, selectedTextColor = Color.BLACK;
    private boolean cyclic;
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) data.addAll(items);
        currentPosition = Math.max(0, Math.min(currentPosition, data.size() - 1));
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        if (position >= 0 && position < data.size()) currentPosition = position;
        invalidate();
    }

    /** Selects the item equal to [value] (or whose text is), if there is one. */
    public void setDefaultValue(Object value) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(value) || formatItem(data.get(i)).equals(String.valueOf(value))) {
                currentPosition = i;
                break;
            }
        }
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(currentPosition);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public String formatItem(Object item) {
        if (formatter != null) return formatter.formatItem(item);
        if (item instanceof TextProvider) return ((TextProvider) item).provideText();
        return String.valueOf(item);
    }

    /** Moves the selection by [rows] and tells the listener. */
    public void scrollBy(int rows) {
        if (data.isEmpty() || rows == 0) return;
        int p = currentPosition + rows;
        p = cyclic ? ((p % data.size()) + data.size()) % data.size() : Math.max(0, Math.min(data.size() - 1, p));
        if (p == currentPosition) return;
        currentPosition = p;
        invalidate();
        if (listener != null) listener.onWheelSelected(this, p);
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count | 1);
        requestLayout();
    }

    public void setTextSize(float size) {
        textSize = size;
        invalidate();
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setCyclicEnabled(boolean enabled) {
        cyclic = enabled;
    }

    private float itemHeight() {
        return Math.max(textSize, selectedTextSize) * 2f;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (itemHeight() * visibleItemCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = itemHeight();
        float middle = getHeight() / 2f;
        int half = visibleItemCount / 2;
        for (int offset = -half; offset <= half; offset++) {
            int p = currentPosition + offset;
            if (cyclic && !data.isEmpty()) p = ((p % data.size()) + data.size()) % data.size();
            if (p < 0 || p >= data.size()) continue;
            boolean selected = offset == 0;
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setColor(selected ? selectedTextColor : textColor);
            canvas.drawText(formatItem(data.get(p)), getWidth() / 2f, middle + offset * itemH + paint.getTextSize() / 3f, paint);
        }
    }

    /**
     * Moves only in whole rows, with no fling, momentum or snap animation, unlike the library's
     * WheelView, which scrolls smoothly and flings.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int rows = (int) ((downY - event.getY()) / itemHeight());
                if (rows != 0) {
                    scrollBy(rows);
                    downY = event.getY();
                    dragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) scrollBy(Math.round((event.getY() - getHeight() / 2f) / itemHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
