/*
 * Holds a whole chart as the server returns it in CSBasicResp.obj, nesting a BaZiModel, per-pillar
 * BaZiListOnSiZhuModel entries, 大运 entries and a BaZiOpinion. Every reference field starts
 * non-null: strings as "", lists as empty ArrayLists, and nested models as new instances. A chart
 * read from an answer that left a field out therefore shows empty values rather than null. Two
 * helpers scan baZiListOnSiZhu for its longest inner list, so a table drawn across the pillars can
 * size its rows.
 */
package com.zentevik.bz.shot.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A chart as the server computes it: dates, pillars (baZi and the four columns), 大运 and the opinion (五行, 旺衰, 格局). */
public class CSBasicModel implements Serializable {
    private String solarTime = "";
    private String dateFormat = "";
    private String animal = "";
    private String xinZuo = "";
    /**
     * Kept as a raw int; this class attaches no meaning to its values.
     */
    private int sex;
    /**
     * Starts as an empty BaZiModel, so getBaZi() returns an object before any setBaZi call;
     * setBaZi(null) removes that guarantee.
     */
    private BaZiModel baZi = new BaZiModel();
    /**
     * Each 节气 name has a matching CountDay field, and that count is kept as text rather than as a
     * number.
     */
    private String beforeJieQiName = "";
    private String beforeJieQiCountDay = "";
    private String afterJieQiName = "";
    private String afterJieQiCountDay = "";
    /**
     * Same name/CountDay pairing as the 节气 fields above, here for 节日.
     */
    private String beforeJieRiName = "";
    private String beforeJieRiCountDay = "";
    private String afterJieRiName = "";
    private String afterJieRiCountDay = "";
    /**
     * maxCangGanValue and maxShenShaValue read only this list. If it is replaced with null, both
     * methods throw NullPointerException when their loop starts.
     */
    private List<BaZiListOnSiZhuModel> baZiListOnSiZhu = new ArrayList<>();
    private String daYunDesc = "";
    private String jiaoYun = "";
    private String kongWang = "";
    /**
     * The 大运 entries; they start as an empty list, as the pillar list does.
     */
    private List<DaYunYearMapModel> daYunYearMap = new ArrayList<>();
    private BaZiOpinion baZiOpinion = new BaZiOpinion();

    public String getSolarTime() { return solarTime; }
    public void setSolarTime(String solarTime) { this.solarTime = solarTime; }
    public String getDateFormat() { return dateFormat; }
    public void setDateFormat(String dateFormat) { this.dateFormat = dateFormat; }
    public String getAnimal() { return animal; }
    public void setAnimal(String animal) { this.animal = animal; }
    public String getXinZuo() { return xinZuo; }
    public void setXinZuo(String xinZuo) { this.xinZuo = xinZuo; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public BaZiModel getBaZi() { return baZi; }
    public void setBaZi(BaZiModel baZi) { this.baZi = baZi; }
    public String getBeforeJieQiName() { return beforeJieQiName; }
    public void setBeforeJieQiName(String beforeJieQiName) { this.beforeJieQiName = beforeJieQiName; }
    public String getBeforeJieQiCountDay() { return beforeJieQiCountDay; }
    public void setBeforeJieQiCountDay(String beforeJieQiCountDay) { this.beforeJieQiCountDay = beforeJieQiCountDay; }
    public String getAfterJieQiName() { return afterJieQiName; }
    public void setAfterJieQiName(String afterJieQiName) { this.afterJieQiName = afterJieQiName; }
    public String getAfterJieQiCountDay() { return afterJieQiCountDay; }
    public void setAfterJieQiCountDay(String afterJieQiCountDay) { this.afterJieQiCountDay = afterJieQiCountDay; }
    public String getBeforeJieRiName() { return beforeJieRiName; }
    public void setBeforeJieRiName(String beforeJieRiName) { this.beforeJieRiName = beforeJieRiName; }
    public String getBeforeJieRiCountDay() { return beforeJieRiCountDay; }
    public void setBeforeJieRiCountDay(String beforeJieRiCountDay) { this.beforeJieRiCountDay = beforeJieRiCountDay; }
    public String getAfterJieRiName() { return afterJieRiName; }
    public void setAfterJieRiName(String afterJieRiName) { this.afterJieRiName = afterJieRiName; }
    public String getAfterJieRiCountDay() { return afterJieRiCountDay; }
    public void setAfterJieRiCountDay(String afterJieRiCountDay) { this.afterJieRiCountDay = afterJieRiCountDay; }
    public List<BaZiListOnSiZhuModel> getBaZiListOnSiZhu() { return baZiListOnSiZhu; }
    public void setBaZiListOnSiZhu(List<BaZiListOnSiZhuModel> baZiListOnSiZhu) { this.baZiListOnSiZhu = baZiListOnSiZhu; }
    public String getDaYunDesc() { return daYunDesc; }
    public void setDaYunDesc(String daYunDesc) { this.daYunDesc = daYunDesc; }
    public String getJiaoYun() { return jiaoYun; }
    public void setJiaoYun(String jiaoYun) { this.jiaoYun = jiaoYun; }
    public String getKongWang() { return kongWang; }
    public void setKongWang(String kongWang) { this.kongWang = kongWang; }
    public List<DaYunYearMapModel> getDaYunYearMap() { return daYunYearMap; }
    public void setDaYunYearMap(List<DaYunYearMapModel> daYunYearMap) { this.daYunYearMap = daYunYearMap; }
    public BaZiOpinion getBaZiOpinion() { return baZiOpinion; }
    public void setBaZiOpinion(BaZiOpinion baZiOpinion) { this.baZiOpinion = baZiOpinion; }

    /** The most 藏干 any pillar holds (rows of the 藏干 table). */
    public int maxCangGanValue() {
        // Starting from 0 means an empty pillar list yields 0. Example: 藏干 lists of sizes 1, 3, 2
        // and 2 give max(0,1)=1, then 3, and 3 stays, so the result is 3.
        int max = 0;
        for (BaZiListOnSiZhuModel m : baZiListOnSiZhu) max = Math.max(max, m.getZangGanList().size());
        return max;
    }

    /** The most 神煞 any pillar holds (rows of the 神煞 table). */
    public int maxShenShaValue() {
        // Works the same way as maxCangGanValue over the 神煞 lists. Sizes 2, 0, 4 and 1 give 4; an
        // empty pillar list gives 0.
        int max = 0;
        for (BaZiListOnSiZhuModel m : baZiListOnSiZhu) max = Math.max(max, m.getShenShaVoList().size());
        return max;
    }
}
