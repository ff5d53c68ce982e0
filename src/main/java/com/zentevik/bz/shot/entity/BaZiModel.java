/*
 * Holds one chart's date and pillar values as plain get/set properties, with no logic linking one
 * field to another. Every string starts as "" and every int as 0, so a new or partly filled
 * instance returns empty text rather than null. It is Serializable because CSBasicModel, which is
 * itself Serializable, holds it as a field, and Java serialization fails on a non-serializable
 * field.
 */
package com.zentevik.bz.shot.entity;

import java.io.Serializable;

/** A chart's date (solar and lunar), its four pillars ("甲-乙-丙-丁" in siZhuTianGan/siZhuDiZhi) and what hangs on them. */
public class BaZiModel implements Serializable {
    /**
     * The solar year is kept as text, while month, day, hour and minute below are ints, so code
     * reading the date parses this field but reads the other four directly.
     */
    private String year = "";
    private String lunarDateFormat = "";
    private String siZhuTianGan = "";
    private String siZhuDiZhi = "";
    private String taiYuan = "";
    private String taiXi = "";
    private String mingGong = "";
    private String shenGong = "";
    /**
     * One 旬空 value per pillar, in the same year, month, day and hour order as the stem and branch
     * fields below.
     */
    private String xunKongYear = "";
    private String xunKongMonth = "";
    private String xunKongDay = "";
    private String xunKongHour = "";
    /**
     * The lunar parts are held apart from lunarDateFormat. Setting them does not rebuild that
     * string, and setting the string does not split it back into them.
     */
    private String nongLiYear = "";
    private String nongLiMonth = "";
    private String nongLiDay = "";
    private String nongLiHour = "";
    private String tianGanYear = "";
    private String tianGanMonth = "";
    private String tianGanDay = "";
    private String tianGanHour = "";
    private String diZhiYear = "";
    private String diZhiMonth = "";
    private String diZhiDay = "";
    private String diZhiHour = "";
    /**
     * Only the year pillar has a 纳音 field in this model.
     */
    private String naYinYear = "";
    /**
     * Primitive ints default to 0. That is a valid hour and minute, so an hour or minute that was
     * never set reads the same as midnight.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;

    public String getYear() { return year; }
    /**
     * Every setter stores what it is given, null included, which replaces the "" default; the
     * matching getter then returns that null.
     */
    public void setYear(String year) { this.year = year; }
    public String getLunarDateFormat() { return lunarDateFormat; }
    public void setLunarDateFormat(String lunarDateFormat) { this.lunarDateFormat = lunarDateFormat; }
    public String getSiZhuTianGan() { return siZhuTianGan; }
    public void setSiZhuTianGan(String siZhuTianGan) { this.siZhuTianGan = siZhuTianGan; }
    public String getSiZhuDiZhi() { return siZhuDiZhi; }
    public void setSiZhuDiZhi(String siZhuDiZhi) { this.siZhuDiZhi = siZhuDiZhi; }
    public String getTaiYuan() { return taiYuan; }
    public void setTaiYuan(String taiYuan) { this.taiYuan = taiYuan; }
    public String getTaiXi() { return taiXi; }
    public void setTaiXi(String taiXi) { this.taiXi = taiXi; }
    public String getMingGong() { return mingGong; }
    public void setMingGong(String mingGong) { this.mingGong = mingGong; }
    public String getShenGong() { return shenGong; }
    public void setShenGong(String shenGong) { this.shenGong = shenGong; }
    public String getXunKongYear() { return xunKongYear; }
    public void setXunKongYear(String xunKongYear) { this.xunKongYear = xunKongYear; }
    public String getXunKongMonth() { return xunKongMonth; }
    public void setXunKongMonth(String xunKongMonth) { this.xunKongMonth = xunKongMonth; }
    public String getXunKongDay() { return xunKongDay; }
    public void setXunKongDay(String xunKongDay) { this.xunKongDay = xunKongDay; }
    public String getXunKongHour() { return xunKongHour; }
    public void setXunKongHour(String xunKongHour) { this.xunKongHour = xunKongHour; }
    public String getNongLiYear() { return nongLiYear; }
    public void setNongLiYear(String nongLiYear) { this.nongLiYear = nongLiYear; }
    public String getNongLiMonth() { return nongLiMonth; }
    public void setNongLiMonth(String nongLiMonth) { this.nongLiMonth = nongLiMonth; }
    public String getNongLiDay() { return nongLiDay; }
    public void setNongLiDay(String nongLiDay) { this.nongLiDay = nongLiDay; }
    public String getNongLiHour() { return nongLiHour; }
    public void setNongLiHour(String nongLiHour) { this.nongLiHour = nongLiHour; }
    public String getTianGanYear() { return tianGanYear; }
    public void setTianGanYear(String tianGanYear) { this.tianGanYear = tianGanYear; }
    public String getTianGanMonth() { return tianGanMonth; }
    public void setTianGanMonth(String tianGanMonth) { this.tianGanMonth = tianGanMonth; }
    public String getTianGanDay() { return tianGanDay; }
    public void setTianGanDay(String tianGanDay) { this.tianGanDay = tianGanDay; }
    public String getTianGanHour() { return tianGanHour; }
    public void setTianGanHour(String tianGanHour) { this.tianGanHour = tianGanHour; }
    public String getDiZhiYear() { return diZhiYear; }
    public void setDiZhiYear(String diZhiYear) { this.diZhiYear = diZhiYear; }
    public String getDiZhiMonth() { return diZhiMonth; }
    public void setDiZhiMonth(String diZhiMonth) { this.diZhiMonth = diZhiMonth; }
    public String getDiZhiDay() { return diZhiDay; }
    public void setDiZhiDay(String diZhiDay) { this.diZhiDay = diZhiDay; }
    public String getDiZhiHour() { return diZhiHour; }
    public void setDiZhiHour(String diZhiHour) { this.diZhiHour = diZhiHour; }
    public String getNaYinYear() { return naYinYear; }
    public void setNaYinYear(String naYinYear) { this.naYinYear = naYinYear; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
}
