// Plain stand-in for the ads SDK's banner view (ads are not rebuilt): an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View, while the SDK's AdView is a ViewGroup that fetches and shows banners.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is fetched, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
