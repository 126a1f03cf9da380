/*
 * Application subclass that sets up the QR scanning library's display settings once the base
 * Application setup has run.
 */
package com.welrolia.nonroadmachinery.utils;

import android.app.Application;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class MApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化二维码扫描库
        ZXingLibrary.initDisplayOpinion(this);
    }
}
