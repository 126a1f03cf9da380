// Stand-in for the ZXing scanner library com.uuzuche.lib_zxing (not served by the Maven registry
// here). Written from the app's calls (utils/MApplication.java), with only the called members.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/** Entry point of the scanner library; here it only records the display metrics. */
public class ZXingLibrary {

    private ZXingLibrary() {
    }

    /** Records the display's density and size (pixels and dp) into {@link DisplayUtil}. */
    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDpi = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenHeightPx = dm.heightPixels;
        float d = dm.density > 0 ? dm.density : 1f;
        DisplayUtil.screenWidthDip = Math.round(dm.widthPixels / d);
        DisplayUtil.screenHeightDip = Math.round(dm.heightPixels / d);
    }
}
