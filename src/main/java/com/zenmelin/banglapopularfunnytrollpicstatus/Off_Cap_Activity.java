/*
 * Application start-up that initialises the Audience Network ads SDK and turns on Firebase
 * Realtime Database disk persistence.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.FirebaseDatabase;

public class Off_Cap_Activity extends Application  {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);

        // Persistence must be enabled before any other use of the database instance, which is why
        // it is set here at process start.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
