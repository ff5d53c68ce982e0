package com.zentevik.bz.shot.loginAndVip.model;

import java.util.ArrayList;
import java.util.List;

/** Answer of api/vip/queryActivityConfig: the coupons on offer and the campaign's settings. */
public class VipActivityModel {
    private int code;
    /**
     * Starts empty rather than null.
     */
    private List<CouponModel> couponList = new ArrayList<>();
    /**
     * Null when the answer carries no settings; check before reading it.
     */
    private ActivityConfigModel obj;

    public int getCode() { return code; }
    public List<CouponModel> getCouponList() { return couponList; }
    public ActivityConfigModel getObj() { return obj; }
}
