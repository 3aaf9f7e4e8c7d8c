/*
 * Shows the entries of one category and subcategory as a list and plays their recorded audio from
 * raw resources, each named by a prefix plus a 1-based number. Tapping a row plays one clip. The
 * Play All menu item walks the playlist built by buildPlaylist, and playCurrent starts each clip
 * from the previous clip's completion. playState, trackIndex, sequenceNumber and stopped are
 * shared by the tap handler, the Play All path and the phone-call listener, and
 * app.highlightedPosition tells the adapter which row to mark. A ringing or active call pauses the
 * player and a return to idle resumes it, while leaving the screen releases it. A banner ad loads
 * at creation and an interstitial is requested two seconds later.
 */
package com.melsavia.learnurdu;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import analytics.AnalyticsTracker;
import com.melsavia.adapters.DetailAdapter;
import com.melsavia.preferences.BookmarkManager;
import helpers.GlobalClass;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Static, and cleared when this screen is destroyed. onBackPressed reads its visibility to
     * block leaving while a call is ringing.
     */
    public static Button callIndicator;
    DetailAdapter adapter;
    AdView adView;
    AdRequest adRequest;
    /**
     * True from the moment Play All starts until it is stopped through togglePlay; the call
     * listener checks it when playback resumes after a call.
     */
    boolean playing = false;
    /**
     * True between a ringing state and the next idle state, whenever a player existed when the
     * call state changed.
     */
    public boolean onCall = false;
    InterstitialAd interstitialAd;
    /**
     * Read from the launching intent; when true, onCreate scrolls to and highlights the entry
     * whose name BookmarkManager saved.
     */
    boolean fromNotification;
    /**
     * Set by findPosition; it keeps its previous value, 0 by default, when no entry matches.
     */
    int selectedIndex;

    /**
     * True between onPause and onResume; an interstitial that finishes loading in that time is not
     * shown.
     */
    boolean paused = false;
    ListView listView;
    Toolbar toolbar;
    MediaPlayer mediaPlayer;
    String categoryName;
    String subCategoryName;
    TextView detailText;
    GlobalClass app;
    String packageName;
    Menu optionsMenu;
    /**
     * Resource names such as "color_1", "color_2" in list order, built by buildPlaylist;
     * trackIndex indexes into it.
     */
    List audioFiles;
    String filePrefix;
    /**
     * Always the tapped list position plus one, because resource numbers start at 1 and list
     * positions at 0.
     */
    int fileNumber;
    /**
     * Index into audioFiles of the clip Play All is on or will start from; it returns to 0 after
     * the last clip.
     */
    int trackIndex = 0;
    int audioCount;
    /**
     * 1 while Play All is running, 0 otherwise; a tap during Play All jumps the sequence instead
     * of playing a single clip.
     */
    int playState = 0;
    Bundle extras;
    String savedName;
    /**
     * Time of the last accepted row tap, in SystemClock.elapsedRealtime milliseconds, used to
     * ignore repeat taps within one second.
     */
    long lastClickTime = 0;
    /**
     * List position of the current clip in the "At Hospital" subcategory, where rows 0 and 8 have
     * no audio, so it cannot be derived from trackIndex.
     */
    int sequenceNumber = 1;
    Handler handler;
    Runnable interstitialRunnable;
    AnalyticsTracker tracker;
    String screenName = "Detail Page Screen";
    TelephonyManager telephonyManager;
    PhoneStateListener phoneListener;
    /**
     * Set when Play All is stopped or a call pauses playback; the next single tap then resets
     * trackIndex so a later Play All starts from the first clip.
     */
    boolean stopped = false;
    BookmarkManager helper;
    /**
     * Marks that the call listener, not the user, paused the player, so only that pause is undone
     * when the call ends.
     */
    private boolean pausedByCall = false;

    /**
     * Compares the name against each entry's toString and keeps the last matching index, since the
     * loop does not stop at the first hit.
     */
    private void findPosition(String name) {
        for (int i = 0; i < app.database.urduDetails.size(); i++) {
            if (name.equals(app.database.urduDetails.get(i).toString())) {
                selectedIndex = i;
            }
        }
    }
    /**
     * Requests the banner ad, registering two test device ids so matching devices get test ads.
     */
    private void loadAd() {
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getString(R.string.admob_id))
                .build();
        adView.loadAd(adRequest);
    }
    /**
     * The listener shows the interstitial as soon as it loads, unless onPause has run since, in
     * which case it is never shown.
     */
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
     * Resolves the prefix first because every name depends on it. For "At Hospital", numbers 1 and
     * 9 are left out, so with 12 entries the list is hospital_2 to hospital_8 followed by
     * hospital_10 to hospital_12, eleven names.
     */
    private void buildPlaylist() {
        resolveFilePrefix();
        audioFiles = new ArrayList();
        for (int i = 1; i <= app.database.urduDetails.size(); i++) {
            if (subCategoryName.equals("At Hospital")) {
                if (i == 1 || i == 9) {
                } else {
                    audioFiles.add((filePrefix + i));
                }
            } else {
                audioFiles.add((filePrefix + i));
            }
        }
        // Play All ends once trackIndex reaches this count.
        audioCount = audioFiles.size();

    }
    /**
     * Starts Play All from the current trackIndex when idle, and stops it fully when running: the
     * player is released and the call listener is unregistered, so calls no longer affect this
     * screen.
     */
    private void togglePlay() {
        if ((playState == 0)) {
            playState = 1;
            stopped = false;
            playing = true;
            startCallListener();
            playCurrent();
        } else if ((playState == 1)) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
            stopped = true;
            playing = false;
            if (telephonyManager != null) {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            }
            // Nulling both makes the next startCallListener build a fresh listener rather than
            // unregister an old one twice.
            telephonyManager=null;
            phoneListener=null;
            optionsMenu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.play);
        }
    }

    /**
     * Plays audioFiles[trackIndex] and schedules the next clip from its completion callback, so
     * the sequence keeps itself going without a loop. Any exception is caught and dropped, which
     * ends that step without playing anything.
     */
    private void playCurrent() {
        try {
            // In "At Hospital" the highlighted row is sequenceNumber because list rows and
            // playlist indexes differ: trackIndex 7 is hospital_10, which sits at row 9.
            if(subCategoryName.equals("At Hospital")){
                app.highlightedPosition=sequenceNumber;
            }else {
                app.highlightedPosition=trackIndex;
            }
            adapter.notifyDataSetChanged();
            listView.setSelection(app.highlightedPosition);
            // Only one player may exist; the previous clip's player is released before the next is
            // created.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Looks up the raw resource by name at runtime, e.g. "raw/color_3" in this package; an
            // unknown name gives id 0.
            mediaPlayer = MediaPlayer.create(DetailActivity.this, getResources().getIdentifier("raw/" + audioFiles.get(trackIndex), null, packageName));
            mediaPlayer.start();
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.pause);
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (subCategoryName.equals("At Hospital")) {
                        // Row 8 has no clip, so after the clip at row 7 the sequence goes straight
                        // to row 9, matching the gap buildPlaylist left in the playlist.
                        sequenceNumber++;
                        if (sequenceNumber == 8) {
                            sequenceNumber++;
                        }
                    }
                    trackIndex++;

                    if (trackIndex < audioCount) {

                        // Renews the call listener before each clip so it watches the player about
                        // to be created.
                        startCallListener();
                        playCurrent();
                    } else {
                        // After the last clip, every piece of Play All state returns to its start
                        // value and the list scrolls back to the top.
                        trackIndex = 0;
                        if (optionsMenu != null) {
                            optionsMenu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.play);
                        }
                        app.highlightedPosition = -1;
                        sequenceNumber = 1;
                        adapter.notifyDataSetChanged();
                        playState = 0;
                        mediaPlayer.release();
                        mediaPlayer = null;
                        if (subCategoryName.equals("At Hospital")) {
                            listView.setSelection(1);
                        }
                        listView.setSelection(0);
                    }
                }
            });
        } catch (Exception e) {

        }
    }
    private void resolveFilePrefix() {
        // --------------------  Vocabulary Category ---------------------------
        if (categoryName.equals("Vocabulary")) {
            if (subCategoryName.equals("Days")) {
                filePrefix = "day_";
            } else if (subCategoryName.equals("Periods of time")) {
                filePrefix = "periodsoftime_";
            } else if (subCategoryName.equals("Colors")) {
                filePrefix = "color_";
            } else if (subCategoryName.equals("Fruit")) {
                filePrefix = "fruit_";
            } else if (subCategoryName.equals("Vegetables")) {
                filePrefix = "vege_";
            } else if (subCategoryName.equals("Food")) {
                filePrefix = "food_";
            } else if (subCategoryName.equals("Family Members")) {
                filePrefix = "family_";
            } else if (subCategoryName.equals("House Holds")) {
                filePrefix = "house_";
            } else if (subCategoryName.equals("Animals")) {
                filePrefix = "animal_";
            } else if (subCategoryName.equals("Clothing")) {
                filePrefix = "clothes_";
            } else if (subCategoryName.equals("Vehicles")) {
                filePrefix = "vehicles_";
            } else if (subCategoryName.equals("Common Materials")) {
                filePrefix = "materials_";
            } else if (subCategoryName.equals("Flowers")) {
                filePrefix = "flower_";
            } else if (subCategoryName.equals("Common personal items")) {
                filePrefix = "personalitems_";
            } else if (subCategoryName.equals("Health")) {
                filePrefix = "health_";
            } else if (subCategoryName.equals("Weather")) {
                filePrefix = "weather_";
            } else if (subCategoryName.equals("Emotions")) {
                filePrefix = "emotions_";
            } else if (subCategoryName.equals("Body parts")) {
                filePrefix = "body_";
            } else if (subCategoryName.equals("Occupations/Professions")) {
                filePrefix = "occupations_";
            } else if (subCategoryName.equals("Personality types")) {
                filePrefix = "personality_";
            }
        }
        // ------------------------  Phrases Category --------------------------
        else if (categoryName.equals("Phrases")) {
            if (subCategoryName.equals("Greetings")) {
                filePrefix = "greetings_";
            } else if (subCategoryName.equals("Asking for Help and Directions")) {
                filePrefix = "help_";

            } else if (subCategoryName.equals("Wish Someone Something")) {
                filePrefix = "wish_";

            } else if (subCategoryName.equals("Solving a Misunderstanding")) {
                filePrefix = "solve_";
            } else if (subCategoryName.equals("Urdu Expressions and Words")) {
                filePrefix = "express_";

            } else if (subCategoryName.equals("Say Thanks")) {
                filePrefix = "thanks_";
            }
        }
        // ------------------------ Grammar Category --------------------------------
        else if (categoryName.equals("Grammar")) {
            if (subCategoryName.equals("Prepositions")) {
                filePrefix = "preposition_";
            } else if (subCategoryName.equals("Interrogative Articles")) {
                filePrefix = "article_";

            } else if (subCategoryName.equals("Pronouns")) {
                filePrefix = "pronoun_";

            } else if (subCategoryName.equals("Verb")) {
                filePrefix = "verb_";
            } else if (subCategoryName.equals("Noun")) {
                filePrefix = "noun_";

            } else if (subCategoryName.equals("Adjective")) {
                filePrefix = "adjective_";

            } else if (subCategoryName.equals("Adverb")) {
                filePrefix = "adverb_";

            } else if (subCategoryName.equals("Conjunction")) {
                filePrefix = "conjuction_";

            } else if (subCategoryName.equals("Interjection")) {
                filePrefix = "interjection_";
            }
        }
        // --------------------- Conversation Category ------------------------------
        else if (categoryName.equals("Conversations")) {
            if (subCategoryName.equals("How to Introduce Yourself")) {
                filePrefix = "introduce_";
            } else if (subCategoryName.equals("Accommodation")) {
                filePrefix = "accommodation_";
            } else if (subCategoryName.equals("At Hospital")) {
                filePrefix = "hospital_";

            } else if (subCategoryName.equals("At Shop")) {
                filePrefix = "shop_";
            } else if (subCategoryName.equals("At Restaurant")) {
                filePrefix = "restaurant_";
            }
        }
    }

    //start call listener
    public void startCallListener() {
        // A ringing or off-hook call pauses playback and sets pausedByCall. Returning to idle
        // resumes the same player only if a call did the pausing, so audio the user stopped
        // stays stopped. Every call to this method replaces the previous listener.
        if (telephonyManager != null) {
            // Unregisters the previous listener first; otherwise each call would add another
            // listener that keeps reacting to call states.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Call states are ignored while no player exists, so the indicator and onCall
                // change only during playback or with a paused player.
                if (mediaPlayer != null) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        callIndicator.setVisibility(View.VISIBLE);
                        onCall = true;
                        if (mediaPlayer.isPlaying()) {
                            pausedByCall = true;
                            // playState 0 and stopped true mark Play All as interrupted, but the
                            // paused player keeps its completion listener, so resuming continues
                            // the sequence.
                            playState = 0;
                            stopped = true;
                            Log.e("Pause Audio", "Pause");
                            mediaPlayer.pause();
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        callIndicator.setVisibility(View.GONE);
                        onCall = false;
                        if (pausedByCall) {
                            if (mediaPlayer != null) {
                                pausedByCall = false;
                                if (playing) {
                                    listView.setClickable(true);
                                }

                                stopped = false;
                                Log.e("Resume Audio", "Resume");
                                // Restores the running state that the ringing or off-hook branch
                                // cleared before restarting the same player from where it paused.
                                playState = 1;
                                mediaPlayer.start();
                            }
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        // Answering or placing a call pauses playback the same way ringing does,
                        // but does not show the indicator.
                        if (mediaPlayer.isPlaying()) {
                            pausedByCall = true;
                            mediaPlayer.pause();
                            playState = 0;
                            stopped = true;
                        }

                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // Uses the application's TelephonyManager; registration is skipped if the service is
        // unavailable.
        telephonyManager = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
    @Override
    public void onBackPressed() {
        // Back is ignored while the call indicator is visible; with no indicator, Back works as
        // usual.
        if (callIndicator != null) {
            if (callIndicator.getVisibility() == View.VISIBLE) {

            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_screen);
        // Overwrites the static button, so the newest DetailActivity instance owns it.
        callIndicator = (Button) findViewById(R.id.textview);
        listView = ((ListView) findViewById(R.id.listDetailScreen));
        packageName = getPackageName();
        app = ((GlobalClass) getApplication());
        helper = new BookmarkManager(this);
        toolbar = (Toolbar) findViewById(R.id.toolbarDetails);
        detailText = ((TextView) findViewById(R.id.txtHadithDetails));
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Category and subcategory must be read before the adapter and playlist are built, because
        // both depend on them.
        extras = getIntent().getExtras();
        if (extras != null) {
            categoryName = extras.getString("categoryName");
            subCategoryName = extras.getString("subCategoryName");
            fromNotification = extras.getBoolean("fromNotification", false);
        }
        adapter = new DetailAdapter(this, categoryName, subCategoryName);
        listView.setAdapter(adapter);
        // Opening from a notification highlights the bookmarked entry, whose name BookmarkManager
        // stores, and scrolls the list to it.
        if (fromNotification) {
            savedName = helper.getSavedName();
            findPosition(savedName);
            app.highlightedPosition = selectedIndex;
            adapter.notifyDataSetChanged();
            listView.setSelection(selectedIndex);
        }
        listView.setOnItemClickListener(this);
        // Runs after the extras are read, because resolveFilePrefix compares categoryName and
        // subCategoryName.
        buildPlaylist();
        adView = (AdView) findViewById(R.id.adView);
        loadAd();
        app.analytics.trackScreen(screenName);
        handler = new Handler();
        interstitialRunnable = new Runnable() {
            @Override
            public void run() {

                loadInterstitial();
            }
        };
        // The interstitial is requested two seconds after creation; onPause cancels this if the
        // screen is left earlier, and nothing reposts it later.
        handler.postDelayed(interstitialRunnable, 2000);
        tracker = new AnalyticsTracker(this);
        tracker.trackScreen(this, "DetailedActivity_Screen");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.details, menu);
        // Kept so playback code can switch the Play All icon between play and pause; code that
        // runs before the menu exists checks it for null.
        optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static button only if it is still this screen's view, so a newer
        // DetailActivity that has taken it over keeps its indicator.
        if (callIndicator == findViewById(R.id.textview)) {
            callIndicator = null;
        }
        // The highlight lives on the application object and outlives this screen; -1 means no row
        // is marked.
        app.highlightedPosition = -1;
        adapter.notifyDataSetChanged();
        playState = 0;
        trackIndex = 0;
        sequenceNumber = 1;
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.play);
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Taps within 1000 ms of the last accepted tap are dropped, and such taps do not move
            // lastClickTime.
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return;
            } else {
                lastClickTime = SystemClock.elapsedRealtime();
                if (subCategoryName.equals("At Hospital")) {
                    // Rows 0 and 8 have no clip in "At Hospital" (files 1 and 9 are not in the
                    // playlist), so tapping them does nothing.
                    if (position == 0 || position == 8) {

                    } else {
                        fileNumber = position;
                        fileNumber++;
                        app.highlightedPosition = position;
                        adapter.notifyDataSetChanged();
                        // During Play All a tap moves the sequence to the tapped row: the player
                        // is dropped and togglePlay restarts Play All from the new index.
                        if (playState == 1) {
                            playState = 0;
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }

                            // Converts the row to a playlist index around the two gaps: row 3
                            // gives trackIndex 2 (hospital_4), row 9 gives trackIndex 7
                            // (hospital_10).
                            if (position > 8) {
                                trackIndex = position - 2;
                            } else {
                                trackIndex = position - 1;
                            }
                            sequenceNumber = position;
                            startCallListener();
                            togglePlay();
                        } else {
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            // After an interrupted Play All, the next Play All starts again from
                            // the first clip.
                            if (stopped) {
                                stopped = false;
                                trackIndex = 0;
                                sequenceNumber = 1;
                            }
                            startCallListener();
                            // Plays file position+1 directly, without the playlist; row 3 plays
                            // hospital_4.
                            mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("raw/" + filePrefix + fileNumber, null, getPackageName()));
                            mediaPlayer.start();
                            app.highlightedPosition = position;
                            adapter.notifyDataSetChanged();
                            listView.setSelection(position);
                            // A single clip does not chain; its player is released when it ends.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    adapter.notifyDataSetChanged();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            });
                        }
                    }
                } else {
                    fileNumber = position;
                    fileNumber++;
                    app.highlightedPosition = position;
                    adapter.notifyDataSetChanged();
                    // Same jump-into-Play-All logic as above; without gaps, the row number is the
                    // playlist index.
                    if (playState == 1) {
                        playState = 0;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        trackIndex = position;
                        startCallListener();
                        togglePlay();
                    } else {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        if (stopped) {
                            stopped = false;
                            trackIndex = 0;
                        }
                        startCallListener();
                        // Row p plays filePrefix + (p+1), e.g. row 0 plays "day_1".
                        mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("raw/" + filePrefix + fileNumber, null, getPackageName()));
                        mediaPlayer.start();
                        app.highlightedPosition = position;
                        adapter.notifyDataSetChanged();
                        listView.setSelection(position);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                adapter.notifyDataSetChanged();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bReturn = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.actionDetailPLayAll:
                // Registers the listener before toggling; when this press stops Play All,
                // togglePlay unregisters it again.
                startCallListener();
                togglePlay();
                break;

            default:
                bReturn = super.onOptionsItemSelected(item);
                break;
        }
        return bReturn;
    }

    /**
     * Leaving the screen stops and releases any player and the call listener. trackIndex is kept,
     * so Play All later resumes from the interrupted track.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        telephonyManager=null;
        phoneListener=null;
        // Static flag shared with MainActivity; onResume sets it back to true.
        MainActivity.resumed = false;
        if (mediaPlayer != null) {
            // Redraws rows with the current highlight before the player goes away.
            adapter.notifyDataSetChanged();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            // No player is left for a call to pause, so its indicator no longer holds Back.
            callIndicator.setVisibility(View.GONE);
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.play);
            }
            playState = 0;
        }
        // Blocks showing an interstitial whose load finishes while the screen is in the
        // background.
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(interstitialRunnable);
            // With the handler nulled, the interstitial is not requested again for this instance.
            handler = null;
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Registers the call listener again each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        Log.e("DetailAc", "on Resume");
        super.onResume();
        paused = false;
        // The header shows the subcategory name each time the screen returns to the foreground.
        detailText.setText(subCategoryName);
        MainActivity.resumed = true;
        startCallListener();

    }

}
