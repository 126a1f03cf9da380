/*
 * Holds six String values under plain get/set pairs, with the field declarations placed between
 * the methods; Java resolves a field anywhere in the class body, so moving declarations does not
 * change behavior.
 */
package bean;

public class UserBean {
    /**
     * The underscore stays part of the property name, so getJcbg_2 exposes jcbg_2; all six fields
     * start as null.
     */
    private String jcbg_2;

    public String getJcbg_3() {
        return jcbg_3;
    }

    public void setJcbg_3(String jcbg_3) {
        this.jcbg_3 = jcbg_3;
    }

    private String jcbg_3;
    private String jcbg;

    public String getJcbg() {
        return jcbg;
    }

    public void setJcbg(String jcbg) {
        this.jcbg = jcbg;
    }

    public String getYyzz() {
        return yyzz;
    }

    public void setYyzz(String yyzz) {
        this.yyzz = yyzz;
    }

    private String yyzz;
    private String card0;
    private String card1;

    public String getJcbg_2() {
        return jcbg_2;
    }

    public void setJcbg_2(String jcbg_2) {
        this.jcbg_2 = jcbg_2;
    }

    public String getCard0() {
        return card0;
    }

    public void setCard0(String card0) {
        this.card0 = card0;
    }

    public String getCard1() {
        return card1;
    }

    public void setCard1(String card1) {
        this.card1 = card1;
    }
}
