// Plain stand-in for the ads SDK's ad request (ads are not rebuilt): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a test device; with no ad server behind it, there is nothing to record. */
        public Builder addTestDevice(String deviceId) {
            // Ignores the id, while the SDK's builder records it as a test device.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
