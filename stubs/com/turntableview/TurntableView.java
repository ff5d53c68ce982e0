// Stand-in for TurntableView (not served): a wheel of named segments that spins and stops on one of them.
package com.turntableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class TurntableView extends View {
    private static final int[] COLORS = {0xFFE57373, 0xFFFFB74D, 0xFFFFF176, 0xFF81C784, 0xFF64B5F6, 0xFFBA68C8};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private ArrayList<String> names = new ArrayList<>();
    private int count;
    private float angle;
    private boolean spinning;

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDatas(int count, ArrayList<String> names) {
        this.count = count;
        this.names = names;
        invalidate();
    }

    /** Spins [turns] full turns and stops on a segment drawn at random, which the listener gets. */
    public void startRotate(int turns, ITurntableListener listener) {
        if (spinning || count == 0) return;
        spinning = true;
        int target = random.nextInt(count);
        float sweep = 360f / count;
        // the segment's middle comes to the pointer at the top
        float end = angle - angle % 360 + 360f * turns + (360f - (target + 0.5f) * sweep) + 270f;
        ValueAnimator animator = ValueAnimator.ofFloat(angle, end).setDuration(3000);
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                spinning = false;
                angle %= 360;
                listener.onEnd(target, names.get(target));
            }
        });
        listener.onStart();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) return;
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float sweep = 360f / count;
        paint.setTextSize(size / 14);
        for (int i = 0; i < count; i++) {
            float start = angle + i * sweep;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.BLACK);
            canvas.drawText(i < names.size() ? names.get(i) : "", oval.centerX() + (float) Math.cos(mid) * size / 3,
                    oval.centerY() + (float) Math.sin(mid) * size / 3, paint);
        }
    }
}
