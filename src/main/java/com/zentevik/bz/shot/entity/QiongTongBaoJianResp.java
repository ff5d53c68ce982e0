package com.zentevik.bz.shot.entity;

import java.util.ArrayList;
import java.util.List;

/** The 穷通宝鉴 lines for a day stem in a month branch. */
public class QiongTongBaoJianResp {
    private int code;
    private String msg = "";
    /**
     * Starts empty, so a reply with no lines reads as an empty list.
     */
    private List<QiongTongBaoJianModel> obj = new ArrayList<>();

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<QiongTongBaoJianModel> getObj() { return obj; }
}
