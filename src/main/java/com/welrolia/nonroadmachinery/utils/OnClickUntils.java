/*
 * Debounces clicks through one static timestamp shared by every caller in the process.
 */
package com.welrolia.nonroadmachinery.utils;

import android.util.Log;

public class OnClickUntils {
    private static long lastClickTime;
    private final static int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 防止快速点击，引起crash
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        Log.i("curClickTime", curClickTime + ">>>" + (curClickTime - lastClickTime));
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated on every call, even a rejected one, so steady taps stay rejected. For example,
        // calls at t, t+800 and t+1600 return true, false, false.
        lastClickTime = curClickTime;
        return flag;
    }
}
