package com.zentevik.bz.shot.entity;

import java.util.ArrayList;
import java.util.List;

/** A page of the case book: the cases, the total count and the number of pages. */
public class ComposingStickCaseResp {
    private int code;
    private String msg = "";
    private List<ComposingStickCaseModel> data = new ArrayList<>();
    /**
     * data holds one page only, so it may hold fewer than count cases.
     */
    private int pageCount;
    private int count;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<ComposingStickCaseModel> getData() { return data; }
    public int getPageCount() { return pageCount; }
    public int getCount() { return count; }
}
