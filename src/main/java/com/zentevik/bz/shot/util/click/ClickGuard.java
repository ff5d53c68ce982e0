/*
 * Rejects taps that come too fast: each call reads the clock, compares it with the previous call's
 * time, stores the new time, and reports whether at most 200 ms passed.
 */
package com.zentevik.bz.shot.util.click;

/**
 * The timestamp is static and shared, so guarded taps on different controls throttle one another.
 * The first call sees a huge gap from zero and returns false, and a gap of exactly 200 ms still
 * counts as rapid.
 */
public class ClickGuard {

    // 上次点击时间戳，以毫秒为单位
    private static long lastClickTime=0;
    // 判断两次点击是否太快的时间阈值，以毫秒为单位（这里设置为200毫秒）
    private static final long QUICK_CLICK_THRESHOLD = 200;


    /**
     * 判断是否为快速点击
     * @return 如果为快速点击（200毫秒内），则返回 true；否则返回 false
     */
    public static boolean isRapidClick() {
        // 获取当前时间戳
        long currentTime = System.currentTimeMillis();
        // 计算两次点击的时间间隔
        long timeInterval = currentTime - lastClickTime;
        //更新上次点击时间
        lastClickTime = currentTime;
        // 判断时间间隔是否小于阈值
        return timeInterval <= QUICK_CLICK_THRESHOLD;
    }



}
