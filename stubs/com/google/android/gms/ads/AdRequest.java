// Stand-in for the Google Mobile Ads service, which is not rebuilt here: the app holds this type only.
package com.google.android.gms.ads;

public class AdRequest {
}
