package com.zentevik.bz.shot.loginAndVip.model;

/** A coupon campaign's settings. */
public class ActivityConfigModel {
    /**
     * A Java boolean: false when the answer does not carry it.
     */
    private boolean needSaveStartTime;

    /** Whether a coupon's countdown keeps its start time across visits. */
    public boolean isNeedSaveStartTime() { return needSaveStartTime; }
}
