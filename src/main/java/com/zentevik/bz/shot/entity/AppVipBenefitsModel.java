package com.zentevik.bz.shot.entity;

/** One VIP benefit: its name and what it gives. */
public class AppVipBenefitsModel {
    /**
     * Both default to empty text, so a bare model shows blanks.
     */
    private String functionName = "";
    private String details = "";

    public String getFunctionName() {
        return functionName;
    }

    public String getDetails() {
        return details;
    }
}
