// Plain stand-in for the ads SDK's ad listener (ads are not rebuilt): a() is the ad-loaded event,
// which the stand-in ads never send.
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }
}
