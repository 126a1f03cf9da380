/*
 * Returns the versionName of the running app's own package, or prints the stack trace and returns
 * an empty string when the package manager cannot find it.
 */
package com.welrolia.nonroadmachinery.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's own package information.
 */
public class PackageUtils {
    /**
     * 获取本机APP应用版本号
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
