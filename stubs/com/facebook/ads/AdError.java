// Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it serves no ads.
package com.facebook.ads;

/** What every load gets: there is no ad to fill it. */
public class AdError {
}
