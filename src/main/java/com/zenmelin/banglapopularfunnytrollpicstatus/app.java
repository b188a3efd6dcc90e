/*
 * Application class whose start-up only initialises the Audience Network ads SDK, before any
 * activity runs.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class app extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
