/*
 * Holds eight String values with plain get/set pairs; where a field sits among the methods has no
 * effect on behavior, and every value starts as null.
 */
package bean;

public class UserBeanTwo {
    private String fdjmp;

    public String getJxmp() {
        return jxmp;
    }

    public void setJxmp(String jxmp) {
        this.jxmp = jxmp;
    }

    private String jxmp;

    private String fdjxshz;
    private String hbxxbq;
    /**
     * These three names also appear in UserBeanOne, but no shared type joins the classes, so data
     * passes between them only by copying each value.
     */
    private String jsb;
    private String jsc;
    private String jsz;
    /**
     * Same name and String type as the jxhbdm field of DemoGs.MapBean.DataBean, so a value can
     * move across with a plain get followed by a set.
     */
    private String jxhbdm;

    public String getFdjmp() {
        return fdjmp;
    }

    public void setFdjmp(String fdjmp) {
        this.fdjmp = fdjmp;
    }

    public String getHbxxbq() {
        return hbxxbq;
    }

    public void setHbxxbq(String hbxxbq) {
        this.hbxxbq = hbxxbq;
    }

    public String getJxhbdm() {
        return jxhbdm;
    }

    public void setJxhbdm(String jxhbdm) {
        this.jxhbdm = jxhbdm;
    }

    public String getFdjxshz() {
        return fdjxshz;
    }

    public void setFdjxshz(String fdjxshz) {
        this.fdjxshz = fdjxshz;
    }

    public String getJsz() {
        return jsz;
    }

    public void setJsz(String jsz) {
        this.jsz = jsz;
    }

    public String getJsc() {
        return jsc;
    }

    public void setJsc(String jsc) {
        this.jsc = jsc;
    }

    public String getJsb() {
        return jsb;
    }

    public void setJsb(String jsb) {
        this.jsb = jsb;
    }
}
