package com.zentevik.bz.shot.entity;

/** Answer of api/sysDictionary/apiGetDictCode: the value the server keeps under a dictionary type. */
public class DictCodeBean {
    private int code;
    /**
     * Defaults to an empty DictCode, so getObject() gives a blank code, not null, before parsing.
     */
    private DictCode object = new DictCode();

    public int getCode() { return code; }
    public DictCode getObject() { return object; }

    public static class DictCode {
        private String dictCode = "";

        public String getDictCode() { return dictCode; }
    }
}
