/*
 * Holds a three-level result: a top-level success flag and error value, a MapBean wrapper, and
 * inside it a list of DataBean records, each a flat set of mutable fields. Every class is a plain
 * holder with a default no-argument constructor and get/set pairs, so values go in only through
 * setters and come out through getters, with no checks, conversion or defaults beyond Java's own.
 * Reaching a record means walking getMap(), then getData(), then an index, and either of the first
 * two can return null if never set. No state is shared between instances and nothing is
 * synchronized.
 */
package bean;

import java.util.List;

/**
 * The envelope's fields do not depend on each other, so success may be true while errorMsg is set,
 * and the reverse; only the code that fills the object can keep them consistent.
 */
public class DemoGs {
    /**
     * Primitive, so an envelope whose flag was never set reads false, the same as an explicit
     * failure.
     */
    private boolean success;
    /**
     * Typed as Object so it accepts any value; it is null until set, and readers must check the
     * runtime type before casting.
     */
    private Object errorMsg;
    /**
     * Null until setMap runs, so a chain like getMap().getData() throws NullPointerException
     * unless the first step is checked.
     */
    private MapBean map;

    /**
     * The boolean getter uses the is prefix, which under JavaBeans naming exposes the property as
     * success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested class, so it can be created as new DemoGs.MapBean() without an outer DemoGs
     * instance.
     */
    public static class MapBean {
        /**
         * Stores the list reference it is given without copying, so later changes the caller makes
         * to that list show up here; an unset bean returns null, not an empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Accepts null and empty lists alike, and readers see these as two different cases.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Also static, so records can be built on their own and added to the list; equality is
         * Object's default identity check, so two records with the same field values are not equal
         * and duplicates in the list are kept.
         */
        public static class DataBean {
            /**
             * Primitive int, so it defaults to 0 and a record whose id was never set looks the
             * same as one with id 0.
             */
            private int id;
            /**
             * Object-typed fields take any value and return it unchanged; a reader must test with
             * instanceof before casting, or a wrong guess throws ClassCastException at the cast.
             */
            private Object jxdjqx;
            private Object pfjd;
            private Object fdjzzqy;
            private Object fdjxh;
            /**
             * String fields start as null, not the empty string, so code calling methods on them
             * needs a null check first.
             */
            private String fdjccbh;
            private String hbbsm;
            private Object rlzl;
            private Object jxzzqy;
            private String jxccbh;
            private Object sbsyzdw;
            private String sbsyzdwlxfs;
            private Object gl;
            private String jxlb;
            private String xshzh;
            private String ffzt;
            private String shzt;
            private Object jxmpzp;
            private Object fdjmpzp;
            private Object frzsyyzz;
            private Object jxbody1zp;
            private Object jxbody2zp;
            private Object jxbody3zp;
            private Object grsfzz;
            private Object grsfzf;
            private Object shr;
            private String shtgsj;
            private Object bsmlqr;
            private String bsmffsj;
            private Object ffr;
            private Object bsmlqridimgz;
            private Object bsmlqridimgf;
            private Object jxccrq;
            private Object fdjccrq;
            private Object otherpermanentcode;
            private Object attachdescription;
            private Object usedistrict;
            private Object hbdmzp;
            private Object fdjxshzhzp;
            private Object hbxxbqzp;
            private Object otherzp;
            private String jxhbdm;
            private Object badjlrry;
            private String bsmlqm;
            private Object hgzzp;
            /**
             * The only primitive field besides id, so like id it reads 0 when never set.
             */
            private int ztbsm;
            private Object fhctyy;
            private Object heyantime;
            private Object badjlrrysjh;
            private Object djrq;

            /**
             * Every accessor pair follows one pattern: the getter returns the field as stored and
             * the setter overwrites it with no validation, so the last call wins.
             */
            public int getId() {
                return id;
            }

            /**
             * Takes a primitive int, so passing a null Integer throws NullPointerException on
             * unboxing before the setter body runs.
             */
            public void setId(int id) {
                this.id = id;
            }

            public Object getJxdjqx() {
                return jxdjqx;
            }

            public void setJxdjqx(Object jxdjqx) {
                this.jxdjqx = jxdjqx;
            }

            public Object getPfjd() {
                return pfjd;
            }

            public void setPfjd(Object pfjd) {
                this.pfjd = pfjd;
            }

            public Object getFdjzzqy() {
                return fdjzzqy;
            }

            public void setFdjzzqy(Object fdjzzqy) {
                this.fdjzzqy = fdjzzqy;
            }

            public Object getFdjxh() {
                return fdjxh;
            }

            public void setFdjxh(Object fdjxh) {
                this.fdjxh = fdjxh;
            }

            public String getFdjccbh() {
                return fdjccbh;
            }

            public void setFdjccbh(String fdjccbh) {
                this.fdjccbh = fdjccbh;
            }

            public String getHbbsm() {
                return hbbsm;
            }

            public void setHbbsm(String hbbsm) {
                this.hbbsm = hbbsm;
            }

            public Object getRlzl() {
                return rlzl;
            }

            public void setRlzl(Object rlzl) {
                this.rlzl = rlzl;
            }

            public Object getJxzzqy() {
                return jxzzqy;
            }

            public void setJxzzqy(Object jxzzqy) {
                this.jxzzqy = jxzzqy;
            }

            public String getJxccbh() {
                return jxccbh;
            }

            public void setJxccbh(String jxccbh) {
                this.jxccbh = jxccbh;
            }

            public Object getSbsyzdw() {
                return sbsyzdw;
            }

            public void setSbsyzdw(Object sbsyzdw) {
                this.sbsyzdw = sbsyzdw;
            }

            public String getSbsyzdwlxfs() {
                return sbsyzdwlxfs;
            }

            public void setSbsyzdwlxfs(String sbsyzdwlxfs) {
                this.sbsyzdwlxfs = sbsyzdwlxfs;
            }

            public Object getGl() {
                return gl;
            }

            public void setGl(Object gl) {
                this.gl = gl;
            }

            public String getJxlb() {
                return jxlb;
            }

            public void setJxlb(String jxlb) {
                this.jxlb = jxlb;
            }

            public String getXshzh() {
                return xshzh;
            }

            public void setXshzh(String xshzh) {
                this.xshzh = xshzh;
            }

            public String getFfzt() {
                return ffzt;
            }

            public void setFfzt(String ffzt) {
                this.ffzt = ffzt;
            }

            public String getShzt() {
                return shzt;
            }

            public void setShzt(String shzt) {
                this.shzt = shzt;
            }

            public Object getJxmpzp() {
                return jxmpzp;
            }

            public void setJxmpzp(Object jxmpzp) {
                this.jxmpzp = jxmpzp;
            }

            public Object getFdjmpzp() {
                return fdjmpzp;
            }

            public void setFdjmpzp(Object fdjmpzp) {
                this.fdjmpzp = fdjmpzp;
            }

            public Object getFrzsyyzz() {
                return frzsyyzz;
            }

            public void setFrzsyyzz(Object frzsyyzz) {
                this.frzsyyzz = frzsyyzz;
            }

            /**
             * The three numbered fields are separate properties; nothing here orders them or
             * requires all three to be set together.
             */
            public Object getJxbody1zp() {
                return jxbody1zp;
            }

            public void setJxbody1zp(Object jxbody1zp) {
                this.jxbody1zp = jxbody1zp;
            }

            public Object getJxbody2zp() {
                return jxbody2zp;
            }

            public void setJxbody2zp(Object jxbody2zp) {
                this.jxbody2zp = jxbody2zp;
            }

            public Object getJxbody3zp() {
                return jxbody3zp;
            }

            public void setJxbody3zp(Object jxbody3zp) {
                this.jxbody3zp = jxbody3zp;
            }

            public Object getGrsfzz() {
                return grsfzz;
            }

            public void setGrsfzz(Object grsfzz) {
                this.grsfzz = grsfzz;
            }

            public Object getGrsfzf() {
                return grsfzf;
            }

            public void setGrsfzf(Object grsfzf) {
                this.grsfzf = grsfzf;
            }

            public Object getShr() {
                return shr;
            }

            public void setShr(Object shr) {
                this.shr = shr;
            }

            /**
             * Kept as a String with no parsing, so the text is returned exactly as it was set,
             * whatever its format.
             */
            public String getShtgsj() {
                return shtgsj;
            }

            public void setShtgsj(String shtgsj) {
                this.shtgsj = shtgsj;
            }

            public Object getBsmlqr() {
                return bsmlqr;
            }

            public void setBsmlqr(Object bsmlqr) {
                this.bsmlqr = bsmlqr;
            }

            public String getBsmffsj() {
                return bsmffsj;
            }

            public void setBsmffsj(String bsmffsj) {
                this.bsmffsj = bsmffsj;
            }

            public Object getFfr() {
                return ffr;
            }

            public void setFfr(Object ffr) {
                this.ffr = ffr;
            }

            public Object getBsmlqridimgz() {
                return bsmlqridimgz;
            }

            public void setBsmlqridimgz(Object bsmlqridimgz) {
                this.bsmlqridimgz = bsmlqridimgz;
            }

            public Object getBsmlqridimgf() {
                return bsmlqridimgf;
            }

            public void setBsmlqridimgf(Object bsmlqridimgf) {
                this.bsmlqridimgf = bsmlqridimgf;
            }

            public Object getJxccrq() {
                return jxccrq;
            }

            public void setJxccrq(Object jxccrq) {
                this.jxccrq = jxccrq;
            }

            public Object getFdjccrq() {
                return fdjccrq;
            }

            public void setFdjccrq(Object fdjccrq) {
                this.fdjccrq = fdjccrq;
            }

            /**
             * JavaBeans takes property names from the accessor names, so getOtherpermanentcode
             * maps to otherpermanentcode; anything that matches by name must use that exact
             * all-lowercase spelling.
             */
            public Object getOtherpermanentcode() {
                return otherpermanentcode;
            }

            public void setOtherpermanentcode(Object otherpermanentcode) {
                this.otherpermanentcode = otherpermanentcode;
            }

            public Object getAttachdescription() {
                return attachdescription;
            }

            public void setAttachdescription(Object attachdescription) {
                this.attachdescription = attachdescription;
            }

            public Object getUsedistrict() {
                return usedistrict;
            }

            public void setUsedistrict(Object usedistrict) {
                this.usedistrict = usedistrict;
            }

            public Object getHbdmzp() {
                return hbdmzp;
            }

            public void setHbdmzp(Object hbdmzp) {
                this.hbdmzp = hbdmzp;
            }

            public Object getFdjxshzhzp() {
                return fdjxshzhzp;
            }

            public void setFdjxshzhzp(Object fdjxshzhzp) {
                this.fdjxshzhzp = fdjxshzhzp;
            }

            public Object getHbxxbqzp() {
                return hbxxbqzp;
            }

            public void setHbxxbqzp(Object hbxxbqzp) {
                this.hbxxbqzp = hbxxbqzp;
            }

            public Object getOtherzp() {
                return otherzp;
            }

            public void setOtherzp(Object otherzp) {
                this.otherzp = otherzp;
            }

            public String getJxhbdm() {
                return jxhbdm;
            }

            public void setJxhbdm(String jxhbdm) {
                this.jxhbdm = jxhbdm;
            }

            public Object getBadjlrry() {
                return badjlrry;
            }

            public void setBadjlrry(Object badjlrry) {
                this.badjlrry = badjlrry;
            }

            public String getBsmlqm() {
                return bsmlqm;
            }

            public void setBsmlqm(String bsmlqm) {
                this.bsmlqm = bsmlqm;
            }

            public Object getHgzzp() {
                return hgzzp;
            }

            public void setHgzzp(Object hgzzp) {
                this.hgzzp = hgzzp;
            }

            /**
             * Returns the primitive, so boxing the result into an Integer never yields null; an
             * unset record gives 0.
             */
            public int getZtbsm() {
                return ztbsm;
            }

            /**
             * Like setId, this rejects a null Integer through the unboxing NullPointerException
             * rather than storing a missing value.
             */
            public void setZtbsm(int ztbsm) {
                this.ztbsm = ztbsm;
            }

            public Object getFhctyy() {
                return fhctyy;
            }

            public void setFhctyy(Object fhctyy) {
                this.fhctyy = fhctyy;
            }

            public Object getHeyantime() {
                return heyantime;
            }

            public void setHeyantime(Object heyantime) {
                this.heyantime = heyantime;
            }

            public Object getBadjlrrysjh() {
                return badjlrrysjh;
            }

            public void setBadjlrrysjh(Object badjlrrysjh) {
                this.badjlrrysjh = badjlrrysjh;
            }

            /**
             * The setter stores the argument by reference, so a mutable object passed in can still
             * be changed through the caller's own reference afterwards.
             */
            public Object getDjrq() {
                return djrq;
            }

            public void setDjrq(Object djrq) {
                this.djrq = djrq;
            }
        }
    }
}
