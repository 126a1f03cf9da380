/*
 * Holds one list row as six strings plus an int id, read and written through plain getters and
 * setters with no checks and no shared state.
 */
package com.welrolia.nonroadmachinery.utils;

/**
 * One row of the site ledger or of a site's vehicle records; the screens fill it through the
 * setters after constructing it with nulls.
 */
public class ListTextSiteP {
    /**
     * The constructor does not set this, so it stays 0 until setId is called; a row that is never
     * given an id reads back as 0.
     */
    private int id;
    private String state;
    private String name;
    private String country;
    private String operation;
    private String gdcarmsg;
    private String gdbmList;

    /**
     * Stores the six arguments in the order given, nulls included; all are Strings, so passing
     * them in another order still compiles but puts values in the wrong fields.
     */
    public ListTextSiteP(String state, String name, String country, String operation, String gdcarmsg, String gdbmList) {
        this.state = state;
        this.name = name;
        this.country = country;
        this.operation = operation;
        this.gdcarmsg = gdcarmsg;
        this.gdbmList = gdbmList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getGdcarmsg() {
        return gdcarmsg;
    }

    public void setGdcarmsg(String gdcarmsg) {
        this.gdcarmsg = gdcarmsg;
    }

    public String getGdbmList() {
        return gdbmList;
    }

    public void setGdbmList(String gdbmList) {
        this.gdbmList = gdbmList;
    }
}
