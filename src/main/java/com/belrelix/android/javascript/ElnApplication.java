/*
 * Application class that passes its application-level hooks to KPCombine. It installs MultiDex
 * before KPCombine's attach call and calls KPCombine after the framework's onCreate.
 */
package com.belrelix.android.javascript;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.kp.combine.sdk.KPCombine;

public class ElnApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KPCombine.applicationOnCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        KPCombine.applicationAttachBaseContext(this,base);
    }
}
