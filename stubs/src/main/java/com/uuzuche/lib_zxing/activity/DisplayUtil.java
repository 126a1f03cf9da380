// Stand-in for the ZXing scanner library com.uuzuche.lib_zxing (not served by the Maven registry
// here). Written from the app's calls: a small holder for what ZXingLibrary.initDisplayOpinion
// records.
package com.uuzuche.lib_zxing.activity;

/** Display metrics recorded by {@link ZXingLibrary#initDisplayOpinion}. */
public class DisplayUtil {
    public static float density;
    public static int densityDpi;
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static int screenWidthDip;
    public static int screenHeightDip;

    private DisplayUtil() {
    }
}
