// Plain stand-in for the ads SDK's interstitial ad (ads are not rebuilt): it never fills, so its
// listener is never called and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ignores every call, while the SDK's version loads ads and calls its listener.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Shows the ad if one was loaded; none ever is. */
    public void show() {
    }
}
