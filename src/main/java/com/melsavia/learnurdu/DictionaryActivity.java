/*
 * Hosts an English and an Urdu dictionary fragment in two overlapping containers, and a toolbar
 * toggle switches between them so only one shows at a time. The toggle's listener swaps the
 * visible container and replaces the fragment inside it. An interstitial ad is requested two
 * seconds after creation and shown when it loads, unless the screen has been paused by then.
 */
package com.melsavia.learnurdu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import analytics.AnalyticsTracker;
import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.audio.play.EnglishDictionaryFragment;
import app.audio.play.UrduDictionaryFragment;

public class DictionaryActivity extends Activity {
    FrameLayout urduContainer, englishContainer;
    ToggleButton languageToggle;
    RelativeLayout toolbarLayout;
    ImageView searchButton, backArrow;
    /**
     * Nothing in this class assigns it, so onCreate reads its default false.
     */
    boolean englishFirst;
    AnalyticsTracker tracker;
    /**
     * True between onPause and onResume; an interstitial that loads in that time is not shown.
     */
    boolean paused = false;
    InterstitialAd interstitialAd;
    Handler handler;
    Runnable interstitialRunnable;

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interistitial));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!paused) interstitialAd.show();
            }
        });
    }

    /**
     * The annotation marks this method as needing Honeycomb-level APIs such as getFragmentManager.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        urduContainer = (FrameLayout) findViewById(R.id.container_urdu);
        englishContainer = (FrameLayout) findViewById(R.id.container_eng);
        // With englishFirst false, the English container is visible and the Urdu one hidden until
        // the toggle changes.
        if (englishFirst) {
            urduContainer.setVisibility(View.VISIBLE);
            englishContainer.setVisibility(View.GONE);
        } else {
            urduContainer.setVisibility(View.GONE);
            englishContainer.setVisibility(View.VISIBLE);
        }
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbarcutom);
        searchButton = (ImageView) toolbarLayout.findViewById(R.id.searchbutton);
        backArrow = (ImageView) toolbarLayout.findViewById(R.id.backarrowimage);
        languageToggle = (ToggleButton) toolbarLayout.findViewById(R.id.toggle);
        Log.e("DictionaryActivity", " " + languageToggle.isChecked());
        Log.e("DictionaryActivity", " " + languageToggle.isActivated());
        languageToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked loads EnglishDictionaryFragment into container_eng, unchecked loads
                // UrduDictionaryFragment into container_urdu, and only the loaded container shows.
                englishContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                urduContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                // Each switch adds a back-stack entry, so Back undoes switches one at a time
                // before it closes the screen.
                if (isChecked) {
                    // Get  fragment manager
                    getFragmentManager().beginTransaction().replace(R.id.container_eng, new EnglishDictionaryFragment(), "null").
                            addToBackStack(null).
                            // Commit the transaction
                            commit();
                } else {
                    getFragmentManager().beginTransaction().replace(R.id.container_urdu, new UrduDictionaryFragment(), "null").
                            addToBackStack(null).
                            // Commit the transaction
                            commit();
                }
            }
        });

        tracker = new AnalyticsTracker(this);
        tracker.trackScreen(this, "DictionaryActivity_Screen");

        handler = new Handler();
        interstitialRunnable = new Runnable() {
            @Override
            public void run() {

                loadInterstitial();
            }
        };
        // Requests the interstitial after a 2000 ms delay; onPause removes this callback so
        // leaving early cancels it.
        handler.postDelayed(interstitialRunnable, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (handler != null) {
            // Nulling the handler means no new interstitial request is scheduled for this
            // instance.
            handler.removeCallbacks(interstitialRunnable);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets an interstitial that loads from now on be shown again.
        paused = false;
    }
}
