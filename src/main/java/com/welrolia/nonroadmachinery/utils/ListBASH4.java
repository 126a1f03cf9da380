/*
 * Room entity for one stored record: machine type, stage, user, a state and two text payloads,
 * plus an id that Room assigns. Each field maps to the column named in its annotation, so renaming
 * a Java field keeps the column name. Changing an annotation name changes the table schema.
 */
package com.welrolia.nonroadmachinery.utils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ListBASH4 {
    /**
     * The constructor leaves this at 0, and with autoGenerate Room treats 0 as unset and assigns a
     * new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "jx_type")
    private String jxlx;


    @ColumnInfo(name = "pf_stage")
    private String chexkStage;
    @ColumnInfo(name = "man")
    private String userMan;

    @ColumnInfo(name = "sh_state")
    private String SHState;
    @ColumnInfo(name = "list_hbm")
    private String listHbm;
    @ColumnInfo(name = "list_data")
    private String listData;

    /**
     * Sets every column except the id. Room can use this constructor because its parameter names
     * match the field names.
     */
    public ListBASH4(String jxlx, String chexkStage, String userMan, String SHState, String listHbm, String listData) {
        this.jxlx = jxlx;
        this.chexkStage = chexkStage;
        this.userMan = userMan;
        this.SHState = SHState;
        this.listHbm = listHbm;
        this.listData = listData;
    }

    public String getListHbm() {
        return listHbm;
    }

    public void setListHbm(String listHbm) {
        this.listHbm = listHbm;
    }

    public String getListData() {
        return listData;
    }

    public void setListData(String listData) {
        this.listData = listData;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJxlx() {
        return jxlx;
    }

    public void setJxlx(String jxlx) {
        this.jxlx = jxlx;
    }

    public String getChexkStage() {
        return chexkStage;
    }

    public void setChexkStage(String chexkStage) {
        this.chexkStage = chexkStage;
    }

    public String getUserMan() {
        return userMan;
    }

    public void setUserMan(String userMan) {
        this.userMan = userMan;
    }

    public String getSHState() {
        return SHState;
    }

    public void setSHState(String SHState) {
        this.SHState = SHState;
    }
}
