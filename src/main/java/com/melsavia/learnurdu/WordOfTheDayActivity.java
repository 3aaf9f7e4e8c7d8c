/*
 * Shows the word-of-the-day layout, reports the screen to analytics and, two seconds after
 * creation, requests one interstitial that is shown only if the activity is in front when it
 * loads. onPause sets the paused flag, cancels the pending request and drops the handler; onResume
 * only clears the flag, so a request cancelled by an early pause is not retried.
 */
package com.melsavia.learnurdu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import analytics.AnalyticsTracker;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class WordOfTheDayActivity extends Activity {
    AnalyticsTracker analytics;
    Handler handler;
    /**
     * Read by onAdLoaded; true between onPause and the next onResume.
     */
    boolean paused = false;
    Runnable interstitialRunnable;
    InterstitialAd interstitialAd;
    long lastClickTime = 0;

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interistitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!paused) interstitialAd.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_of_the_day);

        handler = new Handler();
        interstitialRunnable = new Runnable() {
            public void run() {
                loadInterstitialAd();
            }
        };
        // 2000 ms from onCreate; if onPause runs first, removeCallbacks drops it.
        handler.postDelayed(interstitialRunnable, 2000);
        analytics = new AnalyticsTracker(this);
        analytics.trackScreen(this, "World_of_the_day_Activity_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(interstitialRunnable);
            // With the handler gone, later pauses skip the removal through the null check.
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }
}
