// Plain stand-in for the ads SDK's ad listener (ads are not rebuilt): the stand-in ads never send
// the ad-loaded event.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
