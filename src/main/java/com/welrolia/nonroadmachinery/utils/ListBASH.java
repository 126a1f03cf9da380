/*
 * Plain holder for five text values about a machine. All five are set through the constructor, and
 * each has its own getter and setter. It has none of the Room annotations used by the entity
 * classes beside it.
 */
package com.welrolia.nonroadmachinery.utils;

public class ListBASH {
    private String jxqy;
    private String jxlx;
    private String fdjNumber;
    private String ffStage;
    private String chexkStage;

    /**
     * Takes the values in field order with no checks, so null or empty strings are kept as given.
     */
    public ListBASH(String jxqy, String jxlx, String fdjNumber, String ffStage, String chexkStage) {
        this.jxqy = jxqy;
        this.jxlx = jxlx;
        this.fdjNumber = fdjNumber;
        this.ffStage = ffStage;
        this.chexkStage = chexkStage;
    }

    public String getJxqy() {
        return jxqy;
    }

    public void setJxqy(String jxqy) {
        this.jxqy = jxqy;
    }

    public String getJxlx() {
        return jxlx;
    }

    public void setJxlx(String jxlx) {
        this.jxlx = jxlx;
    }

    public String getFdjNumber() {
        return fdjNumber;
    }

    public void setFdjNumber(String fdjNumber) {
        this.fdjNumber = fdjNumber;
    }

    public String getFfStage() {
        return ffStage;
    }

    public void setFfStage(String ffStage) {
        this.ffStage = ffStage;
    }

    public String getChexkStage() {
        return chexkStage;
    }

    public void setChexkStage(String chexkStage) {
        this.chexkStage = chexkStage;
    }
}
