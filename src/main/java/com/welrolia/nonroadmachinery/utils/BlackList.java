package com.welrolia.nonroadmachinery.utils;

/**
 * One row of the blacklist: the owner's name and phone, the label of the row's detail link, the
 * reason, and the id of the machine's filing (jxid).
 */
public class BlackList {
    /**
     * The constructor leaves id at 0; a caller that needs the row's id sets it afterwards with
     * setId.
     */
    private int id;
    private String name;
    private String phone;
    private String state;
    private String ms_yy;

    /**
     * Takes the four text columns as given; nothing here checks them, so any of them may be null.
     */
    public BlackList(String name, String phone, String state, String ms_yy) {
        this.name = name;
        this.phone = phone;
        this.state = state;
        this.ms_yy = ms_yy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMs_yy() {
        return ms_yy;
    }

    public void setMs_yy(String ms_yy) {
        this.ms_yy = ms_yy;
    }
}
