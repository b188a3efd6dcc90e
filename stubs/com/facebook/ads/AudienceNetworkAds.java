// Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it serves no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Nothing to set up: no ad is ever served. */
    public static void initialize(Context context) {
    }
}
