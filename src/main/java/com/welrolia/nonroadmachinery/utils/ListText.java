/*
 * Room entity for one record of text values, such as numbers, a grade and times, plus an int
 * column and a generated id. Rows are built with the no-argument constructor and then filled
 * through setters, by Room when reading and by callers before inserting.
 */
package com.welrolia.nonroadmachinery.utils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ListText {
    /**
     * The field name starts with get, so its accessors are getGetAddress and setGetAddress. Room
     * pairs fields with accessors by name, so renaming one means renaming the other.
     */
    @ColumnInfo(name = "address_word")
    private String getAddress;
    /**
     * Zero on a new object until Room inserts the row and generates a value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "pin_word")
    private String pinNumber;
    @ColumnInfo(name = "pfjd_word")
    private String gradeOut;
    @ColumnInfo(name = "hblqm_word")
    private String environmentNumber;
    @ColumnInfo(name = "ztbsm_word")
    private String ztbsmNumber;
    @ColumnInfo(name = "bsmffsj_word")
    private String bsmffsjNumber;
    @ColumnInfo(name = "time_word")
    private String checkTime;
    @ColumnInfo(name = "djbatime_word")
    private String djbaTime;

    /**
     * Stored as an int under a column named for a picture. No range is checked here, and a new
     * object holds 0 until set.
     */
    @ColumnInfo(name = "picture_image")
    private int getStatus;

    /**
     * Every field is private, so after this constructor Room needs a matching public setter for
     * each field to fill it.
     */
    public ListText() {
    }

    public String getDjbaTime() {
        return djbaTime;
    }

    public void setDjbaTime(String djbaTime) {
        this.djbaTime = djbaTime;
    }

    public String getZtbsmNumber() {
        return ztbsmNumber;
    }

    public void setZtbsmNumber(String ztbsmNumber) {
        this.ztbsmNumber = ztbsmNumber;
    }

    public String getBsmffsjNumber() {
        return bsmffsjNumber;
    }

    public void setBsmffsjNumber(String bsmffsjNumber) {
        this.bsmffsjNumber = bsmffsjNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPinNumber() {
        return pinNumber;
    }

    public void setPinNumber(String pinNumber) {
        this.pinNumber = pinNumber;
    }

    public String getGradeOut() {
        return gradeOut;
    }

    public void setGradeOut(String gradeOut) {
        this.gradeOut = gradeOut;
    }

    public String getEnvironmentNumber() {
        return environmentNumber;
    }

    public void setEnvironmentNumber(String environmentNumber) {
        this.environmentNumber = environmentNumber;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getGetAddress() {
        return getAddress;
    }

    public void setGetAddress(String getAddress) {
        this.getAddress = getAddress;
    }

    public int getGetStatus() {
        return getStatus;
    }

    public void setGetStatus(int getStatus) {
        this.getStatus = getStatus;
    }


}
