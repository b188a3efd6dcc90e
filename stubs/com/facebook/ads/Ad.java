// Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it serves no ads.
package com.facebook.ads;

public interface Ad {
}
