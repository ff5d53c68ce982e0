package com.zentevik.bz.shot.loginAndVip.model;

/** A VIP product on sale: its key, name, prices and a remark (the term). */
public class VipGoodsModel {
    private String productKey = "";
    private String productName = "";
    /**
     * Prices stay strings as sent, never parsed here.
     */
    private String productPrice = "";
    private String productOriginalPrice = "";
    /**
     * All fields start empty, so a missing one reads as "".
     */
    private String remark = "";

    public String getProductKey() { return productKey; }
    public String getProductName() { return productName; }
    public String getProductPrice() { return productPrice; }
    public String getProductOriginalPrice() { return productOriginalPrice; }
    public String getRemark() { return remark; }
}
