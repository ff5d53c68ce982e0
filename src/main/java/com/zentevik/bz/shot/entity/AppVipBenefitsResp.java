/*
 * Holds the VIP-benefit answer: a status code and the list of benefits, exposed through getters
 * only.
 */
package com.zentevik.bz.shot.entity;

import java.util.ArrayList;
import java.util.List;

/** The VIP benefits (api/getAppVipBenefits). */
public class AppVipBenefitsResp {
    private int code;
    private List<AppVipBenefitsModel> object = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<AppVipBenefitsModel> getObject() {
        return object;
    }
}
