/*
 * Shows one dictionary entry from the launching Intent, speaks its word through text-to-speech and
 * stores or clears a favourite mark keyed by the entry's meaning in WordRepository. onCreate reads
 * the extras, sets the toggle from the stored status, loads a banner and posts an interstitial
 * load two seconds later. onResume builds a fresh TextToSpeech engine and ToastHelper, and onPause
 * shuts the engine down, sets the paused flag read by the ad listener and cancels a pending load.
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

public class UrduWordDetail extends Activity implements View.OnClickListener {
    TextView selectedWordView, wordDetailView;
    Context context;
    String selectedWord, detail;
    ImageView backArrowImage, speakerImage;
    ToggleButton favoriteToggle;
    WordRepository favoriteDatabase;
    TextToSpeech textToSpeech;
    /**
     * Elapsed-realtime stamp of the last accepted tap, shared by the back arrow and the speaker,
     * so a tap on either blocks both for 1000 ms.
     */
    long lastClickTime = 0;
    String title = "bug";
    /**
     * Meaning put in place when an entry for "a" is replaced in onCreate; alphabetDetail is the
     * one meaning that keeps such an entry unchanged.
     */
    String fallbackDetail = "\u062b\u0627\u0628\u062a \u0642\u062f\u0645";
    String alphabetDetail = "\u0627\u0646\u06af\u0631\u064a\u0632\u064a \u062d\u0631\u0648\u0641 \u062a\u062d\u062c\u064a \u06a9\u0627 \u067e\u0647\u0644\u0627 \u062d\u0631\u0641";

    AdView adView;
    AdRequest adRequest;
    ToastHelper toastHelper;
    Handler handler;
    GlobalClass globalClass;
    Runnable interstitial_runnable;
    InterstitialAd interstitialAd;
    AnalyticsTracker analytics;
    /**
     * True from onPause until the next onResume; read when an interstitial finishes loading.
     */
    boolean paused = false;
    AdClickHandler adClickHandler = new AdClickHandler();

    private void loadBannerAd() {
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.admob_id)).build();
        adView.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        // A new interstitial is built on each call and shown from onAdLoaded only if the activity
        // is not paused at that moment; this code does not show one that loaded while paused.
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
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backarrowimage:
                // Taps within 1000 ms of the last accepted one are dropped: with lastClickTime at
                // 5000, a tap at 5600 is ignored, and a tap at 6200 is taken and becomes the new
                // stamp.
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
                    // QUEUE_FLUSH drops speech still playing, so each accepted tap restarts the
                    // word; the engine was created in onResume, which runs before the screen takes
                    // taps.
                    textToSpeech.speak(selectedWord, TextToSpeech.QUEUE_FLUSH, null);
                }
        }
    }

    public void onClickAdImage(View v) { adClickHandler.handleClick();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urdu_word_detail);
        favoriteDatabase = new WordRepository(this);

        globalClass = (GlobalClass) getApplication();
        globalClass.analytics.trackScreen("Dictionary word detail");

        backArrowImage = (ImageView) findViewById(R.id.backarrowimage);
        backArrowImage.setOnClickListener(this);

        context = this;
        favoriteToggle = (ToggleButton) findViewById(R.id.favorite);
        // The launching Intent must carry extras; SelectedWord, Detail and ToolbarTitle are read
        // as strings and then dereferenced by the equals calls below.
        selectedWord = getIntent().getExtras().getString("SelectedWord");
        detail = getIntent().getExtras().getString("Detail");
        // Replace the entry for the letter "a" unless it carries the alphabet description
        if (selectedWord.equals("a") && !detail.equals(alphabetDetail)) {
            // After this swap the speaker says "constant", and the favourite lookup, add and
            // remove below all use fallbackDetail instead of the passed meaning.
            selectedWord = "constant";
            detail = fallbackDetail;
        }
        title = getIntent().getExtras().getString("ToolbarTitle");
        TextView textView = (TextView) findViewById(R.id.toolbarTitle);
        textView.setText(title);
        if (title.equals("Word Of The Day")) {
        }
        selectedWordView = (TextView) findViewById(R.id.selectedword);
        wordDetailView = (TextView) findViewById(R.id.wordDetail);

        speakerImage = (ImageView) findViewById(R.id.speakerimage);
        speakerImage.setOnClickListener(this);
        selectedWordView.setText(detail);
        wordDetailView.setText(selectedWord);

        // Status values "22" and "11" both check the toggle; any other value leaves it as the
        // layout set it.
        String favoriteStatus = this.favoriteDatabase.getFavouriteStatusByMeaning(detail);
        Log.e("Favorite ???", " " + favoriteStatus);
        if (favoriteStatus.equals("22")) {
            this.favoriteToggle.setChecked(true);
            Log.e("YES it is favorimarked", " TRUE");
        } else if (favoriteStatus.equals("11")) {
            this.favoriteToggle.setChecked(true);
            Log.e("YES it is favorimarked", " TRUE");
        }

        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        // Because the stamp is set here, back-arrow and speaker taps in the first second after
        // onCreate are dropped by the 1000 ms check.
        lastClickTime = SystemClock.elapsedRealtime();
        this.favoriteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View paramAnonymousView) {
                // A ToggleButton flips its state before the click listener runs, so checked here
                // means the user just turned the favourite on.
                if (favoriteToggle.isChecked()) {
                    favoriteDatabase.addFavouriteMeaning(detail, context);
                    toastHelper.show("Favorite Set Successful", 500);
                    return;
                }
                favoriteDatabase.removeFavouriteMeaning(detail, context);
                toastHelper.show("Unset Sucessful", 500);
            }
        });
        this.adView = ((AdView) findViewById(R.id.adView));
        loadBannerAd();

        // onPause nulls this handler and onResume does not rebuild it, so the interstitial is
        // posted once per onCreate, and a pause inside the first two seconds means none is
        // requested for this instance.
        this.handler = new Handler();
        interstitial_runnable = new Runnable() {
            public void run() {
                loadInterstitialAd();
            }
        };
        handler.postDelayed(interstitial_runnable, 2000L);

        this.analytics = new AnalyticsTracker(this);
        this.analytics.trackScreen(this, "Urdu_World_Detailed_Activity_Screen");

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
        toastHelper = new ToastHelper(context);

        // Initialisation is asynchronous; Locale.UK is applied only when onInit reports a status
        // other than ERROR, otherwise the engine's language is left as it is.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        super.onResume();
        paused = false;
    }
}
