/*
 * Holds five independent String values; each is null until its setter runs, and each getter
 * returns exactly what was last set, with no validation.
 */
package bean;

public class UserBeanOne {
    /**
     * The accessor pairs come in a different order from these declarations; JavaBeans naming, not
     * position, links each pair to its field.
     */
    private String jsb;
    private String jsc;
    private String jsz;
    private String jxhgz;
    private String qtyjx;

    public String getJxhgz() {
        return jxhgz;
    }

    public void setJxhgz(String jxhgz) {
        this.jxhgz = jxhgz;
    }

    public String getQtyjx() {
        return qtyjx;
    }

    public void setQtyjx(String qtyjx) {
        this.qtyjx = qtyjx;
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
