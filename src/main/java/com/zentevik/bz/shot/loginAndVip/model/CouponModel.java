package com.zentevik.bz.shot.loginAndVip.model;

import org.litepal.crud.LitePalSupport;

/** A coupon for one product (vipType = the product key), kept locally with the time its countdown began. */
public class CouponModel extends LitePalSupport {
    private String vipType = "";
    private String couponName = "";
    private String couponPrice = "";
    /**
     * 0 until set; the only field with a setter, the rest come from the server.
     */
    private long couponStartTime;

    public String getVipType() { return vipType; }
    public String getCouponName() { return couponName; }
    public String getCouponPrice() { return couponPrice; }
    public long getCouponStartTime() { return couponStartTime; }
    public void setCouponStartTime(long couponStartTime) { this.couponStartTime = couponStartTime; }
}
