/*
 * Shows one dictionary word from the launching Intent with its detail text, speaks the word and
 * stores or clears a favourite mark keyed by the word itself in WordRepository. onCreate fills the
 * views, sets the toggle from the stored status, loads a banner and posts an interstitial load for
 * two seconds later. onResume creates the TextToSpeech engine and ToastHelper, and onPause shuts
 * the engine down, sets the paused flag the ad listener reads and cancels the pending load.
 * Back-arrow, speaker and favourite taps share one lastClickTime stamp.
 */
package com.melsavia.learnurdu;

import ads.AdClickHandler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import analytics.AnalyticsTracker;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melsavia.database.WordRepository;

import helpers.GlobalClass;
import helpers.ToastHelper;

import java.util.Locale;

public class WordDetail extends Activity implements View.OnClickListener {
    TextView selectedWordView, wordDetailView;
    Context context;
    String selectedWord, detail;
    ImageView backArrowImage, speakerImage;
    ToggleButton favoriteToggle;
    WordRepository favoriteDatabase;
    TextToSpeech textToSpeech;
    /**
     * Set by accepted back-arrow and speaker taps and by every favourite toggle tap, so back or
     * speaker is ignored for 1000 ms after any of them: toggling at 8000 blocks a speaker tap at
     * 8400.
     */
    long lastClickTime = 0;

    AdView adView;
    AdRequest adRequest;
    Handler handler;
    Runnable interstitial_runnable;
    InterstitialAd interstitialAd;
    AnalyticsTracker analytics;
    boolean paused = false;
    AdClickHandler adClickHandler = new AdClickHandler();
    ToastHelper toastHelper;
    GlobalClass globalClass;

    private void loadBannerAd() {
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.admob_id)).build();
        adView.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interistitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown only if onAdLoaded fires while the activity is in front; one that loads
                // during a pause stays unshown.
                if (!paused) interstitialAd.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backarrowimage:
                if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    onBackPressed();
                    return;
                }
            case R.id.speakerimage:
                if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Speaks the same string shown in selectedWordView; QUEUE_FLUSH cuts off any
                    // speech still playing.
                    textToSpeech.speak(selectedWord, TextToSpeech.QUEUE_FLUSH, null);
                }
        }
    }

    public void onClickAdImage(View v) { adClickHandler.handleClick();


    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        globalClass = (GlobalClass) getApplication();
        globalClass.analytics.trackScreen("Dictionary word detail");
        setContentView(R.layout.activity_word_detail);
        favoriteDatabase = new WordRepository(this);
        context = this;
        backArrowImage = (ImageView) findViewById(R.id.backarrowimage);
        backArrowImage.setOnClickListener(this);
        // The launching Intent must carry extras, since getExtras() returns null when there are
        // none and this call would then throw.
        selectedWord = getIntent().getExtras().getString("SelectedWord");
        detail = getIntent().getExtras().getString("Detail");

        selectedWordView = (TextView) findViewById(R.id.selectedword);
        wordDetailView = (TextView) findViewById(R.id.wordDetail);
        speakerImage = (ImageView) findViewById(R.id.speakerimage);
        speakerImage.setOnClickListener(this);
        selectedWordView.setText(selectedWord);
        wordDetailView.setText(detail);

        favoriteToggle = (ToggleButton) findViewById(R.id.favorite);

        // Lookup is by the word, not the meaning; "11" and "22" both check the toggle, and other
        // values leave the layout's state.
        String favoriteStatus = this.favoriteDatabase.getFavouriteStatusByWord(selectedWord);
        Log.e("Favorite ???", " " + favoriteStatus);
        if (favoriteStatus.equals("11")) {
            this.favoriteToggle.setChecked(true);
            Log.e("YES it is favori URDU", " TRUE");
        } else if (favoriteStatus.equals("22")) {
            this.favoriteToggle.setChecked(true);
            Log.e("YES it is favori URDU", " TRUE");
        }

        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.favoriteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                lastClickTime = SystemClock.elapsedRealtime();
                // The toggle has already flipped when this runs, so checked means a favourite was
                // just turned on and is added under selectedWord.
                if (favoriteToggle.isChecked()) {
                    favoriteDatabase.addFavourite(selectedWord, context);
                    // toastHelper comes from onResume, which precedes any tap.
                    toastHelper.show("Favorite Set Successful", 500);
                    return;
                }
                favoriteDatabase.removeFavourite(selectedWord, context);
                toastHelper.show("Unset Sucessful", 500);
            }
        });
        this.adView = ((AdView) findViewById(R.id.adView));
        loadBannerAd();

        // onPause nulls this handler and nothing recreates it, so the interstitial is posted once
        // per onCreate, and a pause in the first two seconds means none is requested.
        this.handler = new Handler();
        interstitial_runnable = new Runnable() {
            public void run() {
                loadInterstitialAd();
            }
        };
        handler.postDelayed(interstitial_runnable, 2000L);

        analytics = new AnalyticsTracker(this);
        // Second screen report, under a different name from the application tracker's report at
        // the start of onCreate.
        this.analytics.trackScreen(this, "Urdu_World_Activity_Screen");

    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume binds a new engine, so this one is let go.
        textToSpeech.shutdown();
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(interstitial_runnable);
            this.handler = null;
        }
    }

    @Override
    protected void onResume() {

        // A fresh engine on each resume replaces the one shut down in onPause; Locale.UK is set
        // only when initialisation does not report ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }

        });
        toastHelper = new ToastHelper(context);
        super.onResume();
        // Cleared after the super call so interstitials that load from now on are shown.
        paused = false;

    }
}
