package bean;

/**
 * Reply of the emission-stage count (map.list rows of pfjd and count). Only the row type is named
 * by the app.
 */
public class DemoGsPFJD {

    /**
     * One row of map.list.
     */
    public static class ListBean {
    }
}
