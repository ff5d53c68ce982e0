/*
 * Carries the text of one pillar column, or of the title column, for a chart table. Every text
 * field starts as an empty string and every list as an empty ArrayList, so getters return no null
 * unless a setter stored one. The class is Serializable, so each field's value must be
 * serializable too.
 */
package com.zentevik.bz.shot.entity;

import java.util.ArrayList;
import java.util.List;

/** One column (pillar) of a chart table, or its title column when {@link #isTitle()}. */
public class BaZiListOnSiZhuModel implements java.io.Serializable {
    private String title = "";
    private String tianGan = "";
    private String diZhi = "";
    private String zhuXin = "";
    private String zangGan = "";
    private String naYin = "";
    private String xun = "";
    private String xinYun = "";
    private String kongWang = "";
    private String fuXin = "";
    private String shenSha = "";
    private String itemLunarDate = "";
    private String zhuXinStr = "";
    private String fuXinStr = "";
    private String paraphrase = "";
    /**
     * This flag is set through setTitle(boolean), an overload of setTitle(String), which sets the
     * title text instead. Mixing up the two still compiles but changes a different field.
     */
    private boolean isTitle;
    /**
     * zangGanList and fuXingList sit beside the zangGan and fuXin strings; the class keeps them
     * separately and does not derive one from the other.
     */
    private List<String> zangGanList = new ArrayList<>();
    private List<String> fuXingList = new ArrayList<>();
    /**
     * The elements of this list must be Serializable as well, or writing this object throws
     * NotSerializableException.
     */
    private List<ShenShaDataModel> shenShaVoList = new ArrayList<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTianGan() { return tianGan; }
    public void setTianGan(String tianGan) { this.tianGan = tianGan; }
    public String getDiZhi() { return diZhi; }
    public void setDiZhi(String diZhi) { this.diZhi = diZhi; }
    public String getZhuXin() { return zhuXin; }
    public void setZhuXin(String zhuXin) { this.zhuXin = zhuXin; }
    public String getZangGan() { return zangGan; }
    public void setZangGan(String zangGan) { this.zangGan = zangGan; }
    public String getNaYin() { return naYin; }
    public void setNaYin(String naYin) { this.naYin = naYin; }
    public String getXun() { return xun; }
    public void setXun(String xun) { this.xun = xun; }
    public String getXinYun() { return xinYun; }
    public void setXinYun(String xinYun) { this.xinYun = xinYun; }
    public String getKongWang() { return kongWang; }
    public void setKongWang(String kongWang) { this.kongWang = kongWang; }
    public String getFuXin() { return fuXin; }
    public void setFuXin(String fuXin) { this.fuXin = fuXin; }
    public String getShenSha() { return shenSha; }
    public void setShenSha(String shenSha) { this.shenSha = shenSha; }
    public String getItemLunarDate() { return itemLunarDate; }
    public void setItemLunarDate(String itemLunarDate) { this.itemLunarDate = itemLunarDate; }
    public String getZhuXinStr() { return zhuXinStr; }
    public void setZhuXinStr(String zhuXinStr) { this.zhuXinStr = zhuXinStr; }
    public String getFuXinStr() { return fuXinStr; }
    public void setFuXinStr(String fuXinStr) { this.fuXinStr = fuXinStr; }
    public String getParaphrase() { return paraphrase; }
    public void setParaphrase(String paraphrase) { this.paraphrase = paraphrase; }
    public boolean isTitle() { return isTitle; }
    public void setTitle(boolean isTitle) { this.isTitle = isTitle; }
    public List<String> getZangGanList() { return zangGanList; }
    /**
     * The list setters keep the caller's list itself, not a copy, so later changes to that list
     * show here. Passing null replaces the empty default.
     */
    public void setZangGanList(List<String> zangGanList) { this.zangGanList = zangGanList; }
    public List<String> getFuXingList() { return fuXingList; }
    public void setFuXingList(List<String> fuXingList) { this.fuXingList = fuXingList; }
    public List<ShenShaDataModel> getShenShaVoList() { return shenShaVoList; }
    public void setShenShaVoList(List<ShenShaDataModel> shenShaVoList) { this.shenShaVoList = shenShaVoList; }
}
