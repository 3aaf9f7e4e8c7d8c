/*
 * Lists letters or numbers and plays a raw audio clip for each row, either one clip when a row is
 * tapped or every clip in turn from the play-all menu action. onCreateView builds the adapter and
 * a list of resource names, and togglePlayAll starts playCurrentTrack, whose completion listener
 * advances currentIndex and calls it again until the list ends. The row to mark is shared through
 * appState.highlightedPlayPosition, which is set before each adapter refresh. A phone-state
 * listener pauses the player during calls and resumes play-all afterwards. onAttach must run
 * before onCreateView, because the view setup reads the stored activity.
 */
package app.audio.play;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.melsavia.adapters.SubIndexPlayAdapter;

import helpers.GlobalClass;

import java.util.ArrayList;
import java.util.List;

public class SubIndexPlayFragment extends Fragment implements AdapterView.OnItemClickListener {
    View rootView;
    Activity activity;
    Bundle arguments;
    ListView listView;
    TextView toolbarText;
    SubIndexPlayAdapter adapter;
    GlobalClass appState;
    String columnName, filePrefix;
    /**
     * Static, so another instance can see it; it is shown while a call is ringing and hidden when
     * the line goes idle.
     */
    public static Button textButton;
    MediaPlayer mediaPlayer;
    int position;
    /**
     * True only while play-all is running; the call listener checks it before resuming after a
     * call.
     */
    boolean playing = false;
    public boolean inCall = false;
    private boolean pausedByCall = false;
    PhoneStateListener phoneListener;
    TelephonyManager telephonyManager;
    List fileNames;
    Menu menu;
    /**
     * playState is 0 when idle and 1 while play-all runs; currentIndex is a zero-based index into
     * fileNames.
     */
    int currentIndex = 0, trackCount, playState = 0;
    /**
     * Time of the last accepted row tap, from SystemClock.elapsedRealtime, used to drop taps that
     * come less than 1000 ms later.
     */
    long lastClickTime = 0;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    Handler handler;
    Runnable adRunnable;
    String screenName = "Number/Alphabet Screen";
    /**
     * wasStopped marks that the user stopped play-all; destroyed is true between onPause and
     * onResume and stops the ad from showing.
     */
    boolean wasStopped = false, destroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sub_index_play, container, false);
        toolbarText = (TextView) activity.findViewById(R.id.txt_toolbar);
        arguments = getArguments();
        appState = (GlobalClass) activity.getApplicationContext();
        // The arguments must carry "columnName"; setFilePrefix and the toolbar both depend on it.
        columnName = arguments.getString("columnName");
        toolbarText.setText(columnName);
        listView = (ListView) rootView.findViewById(R.id.subIndexPlay);
        adapter = new SubIndexPlayAdapter(activity, columnName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Needs appState first, because the track count comes from appState.database.
        buildTrackList();
        textButton = (Button) rootView.findViewById(R.id.textview);
        appState.analytics.trackScreen(screenName);
        handler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        };
        // Load the interstitial ad after a short delay
        handler.postDelayed(adRunnable, 2000L);
        // onPause removes adRunnable, so leaving within the 2000 ms delay means no ad is loaded.
        return rootView;
    }

    /**
     * Names are numbered from 1 while list indexes start at 0. With 26 letters, the list runs from
     * "alphabet_1" to "alphabet_26", and index 2 holds "alphabet_3".
     */
    private void buildTrackList() {
        setFilePrefix();
        fileNames = new ArrayList();
        for (int i = 1; i <= appState.database.letters.size(); i++) {
            fileNames.add(filePrefix + i);
        }
        trackCount = fileNames.size();
    }

    /**
     * Play-all does not reset currentIndex to 0 when it starts, so it resumes from wherever
     * currentIndex was left, such as a tapped row.
     */
    private void togglePlayAll() {
        try {
            if (playState == 0) {
                playState = 1;
                wasStopped = false;
                playing = true;
                listenForCalls();
                playCurrentTrack();
            } else if (playState == 1) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playState = 0;
                playing = false;
                wasStopped = true;
                // Unregistering here means no call-state callback reaches the released player.
                if (telephonyManager != null) telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                telephonyManager = null;
                phoneListener = null;
                menu.findItem(R.id.action_playAll).setIcon(R.drawable.play);
            }
        } catch (Exception e) {

        }
    }

    // Plays the track at currentIndex and moves on to the next one when it completes
    private void playCurrentTrack() {
        try {
            // Releases the player left by the previous track, so each track gets a fresh player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // highlightedPlayPosition is set before notifyDataSetChanged so the adapter redraws with
            // the row being played.
            appState.highlightedPlayPosition = currentIndex;
            adapter.notifyDataSetChanged();
            // Set list view on index
            listView.setSelection(currentIndex);
            // The resource is looked up by name, so index 2 gives "raw/alphabet_3". If no player
            // is created, start throws and the catch below ends the chain silently.
            mediaPlayer = MediaPlayer.create(activity, getResources().getIdentifier("raw/" + fileNames.get(currentIndex), null, activity.getPackageName()));

            mediaPlayer.start();

            // The menu reference is null until onCreateOptionsMenu has run.
            if (menu != null)
                menu.findItem(R.id.action_playAll).setIcon(R.drawable.pause);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Past the last row, everything is reset: currentIndex goes back to 0,
                    // highlightedPlayPosition to -1 (no row) and playState to 0.
                    currentIndex++;

                    // For example, with trackCount 10, finishing index 9 makes currentIndex 10,
                    // which takes the else branch.
                    if (currentIndex < trackCount) {
                        // Each track replaces the call listener with one that watches the new
                        // player.
                        listenForCalls();
                        playCurrentTrack();
                    }
                    else {
                        currentIndex = 0;
                        if(menu != null)
                            menu.findItem(R.id.action_playAll).setIcon(R.drawable.play);
                        appState.highlightedPlayPosition = -1;
                        adapter.notifyDataSetChanged();
                        playState = 0;
                        playing = false;
                        // Only the last track releases its player here; in the other branch,
                        // playCurrentTrack releases it on entry.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        // Set list view on index 0
                        listView.setSelection(0);
                    }

                }

            });

        } catch (Exception e) {

        }
    }

    private void setFilePrefix() {
        // Any column name other than exactly "Alphabets" gets the number_ prefix.
        if (columnName.equals("Alphabets"))
            filePrefix = "alphabet_";
        else
            filePrefix = "number_";
    }

    private void loadAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interistitial));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd has been called. It shows the ad only if onPause
        // has not set destroyed since then.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!destroyed) interstitialAd.show();
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for onCreateView, which runs after attachment.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the two menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Both item ids must exist in the host's menu, or findItem returns null and this throws.
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_playAll).setVisible(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Kept so that playback code can swap the play-all icon between play and pause.
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean shouldCall = true;

        if (item.getItemId() == R.id.action_playAll) {
            // When play-all starts, togglePlayAll registers a listener again and replaces this
            // one; when it stops, togglePlayAll unregisters it.
            listenForCalls();
            togglePlayAll();
        } else {
            shouldCall = false;
        }
        return shouldCall ? true : super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static button is cleared only if it still points to this view, so a button set by
        // another instance is left alone.
        if (textButton == rootView.findViewById(R.id.textview)) textButton = null;
        // onPause runs before this and has already unregistered the listener.
        telephonyManager = null;
        phoneListener = null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        try {
            // Ignore clicks that come within a second of the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            position = pos;

            // Makes the number 1-based to match the resource names: tapping row 0 plays
            // "alphabet_1", the same clip as fileNames.get(0).
            position++;

            appState.highlightedPlayPosition = pos;
            adapter.notifyDataSetChanged();

            // During play-all, a tap restarts play-all from the tapped row. Setting playState to 0
            // makes togglePlayAll take its start branch.
            if (playState == 1) {
                playState = 0;
                if(mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                currentIndex = pos;
                listenForCalls();
                togglePlayAll();
            } else {
                if (mediaPlayer != null) {
                    if(mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                // After the user has stopped play-all, the next play-all starts from the top
                // rather than from the old currentIndex.
                if (wasStopped) {
                    wasStopped = false;
                    currentIndex = 0;
                }
                // A single tapped clip changes neither playing nor playState, so a call pause does
                // not resume it.
                mediaPlayer = MediaPlayer.create(activity, getResources().getIdentifier("raw/" + filePrefix + position, null, activity.getPackageName()));
                mediaPlayer.start();

                appState.highlightedPlayPosition = pos;
                adapter.notifyDataSetChanged();

                // Set list view on index
                listView.setSelection(pos);

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        // The row stays marked after the clip ends; only the player is released.
                        adapter.notifyDataSetChanged();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                });

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an ad that is already loading can still show once destroyed is cleared, because
        // onPause dropped the handler and the pending runnable.
        destroyed = false;
        toolbarText.setText(columnName);
        // Hide the drawer toggle button
        GlobalClass.mainActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        // The listener is unregistered before the player is released, so no callback touches a
        // dead player.
        if (telephonyManager != null) telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        telephonyManager = null;
        phoneListener = null;
        // Paused or finished playback is also torn down here, so returning to the screen starts
        // with no player.
        if (mediaPlayer != null) {
            adapter.notifyDataSetChanged();
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // No player is left for a call to pause, so its indicator no longer holds Back.
            textButton.setVisibility(View.GONE);
            if (menu != null)
                menu.findItem(R.id.action_playAll).setIcon(R.drawable.play);
            playState = 0;
        }
        super.onPause();
        // Set after the player teardown, so an interstitial that finishes loading later is not
        // shown.
        destroyed = true;
        if (handler != null) {
            // Cancels the delayed ad load if the fragment pauses within 2000 ms of creation.
            handler.removeCallbacks(adRunnable);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // highlightedPlayPosition -1 means no row is marked, and currentIndex 0 makes the next
        // play-all start from the top.
        appState.highlightedPlayPosition = -1;
        adapter.notifyDataSetChanged();
        playState = 0;
        currentIndex = 0;
        if (menu != null)
            menu.findItem(R.id.action_playAll).setIcon(R.drawable.play);

        // Releases a player that onPause did not already clear.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void listenForCalls() {
        // Pause playback during phone calls and resume afterwards; the previous listener goes.
        if (telephonyManager != null) telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // The callback reads mediaPlayer and the other fields when each state change arrives, not
        // when the listener is made.
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (mediaPlayer != null) {
                    // Clearing playState here means a play-all press during the call takes the
                    // start branch, which replays the current track from its beginning.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        textButton.setVisibility(View.VISIBLE);
                        inCall = true;

                        if (mediaPlayer.isPlaying()) {
                            pausedByCall = true;
                            playState = 0;
                            Log.e("Pause Audio", "Pause");
                            mediaPlayer.pause();
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        textButton.setVisibility(View.GONE);
                        // Not in call
                        inCall = false;
                        if (pausedByCall && mediaPlayer != null) {
                            pausedByCall = false;
                            // Resuming needs both pausedByCall and playing; playing is set by
                            // togglePlayAll starting play-all and cleared when play-all stops or
                            // ends.
                            if (playing) {
                                Log.e("Resume Audio", "Resume");
                                playState = 1;
                                mediaPlayer.start();
                            }
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (mediaPlayer.isPlaying()) {
                            pausedByCall = true;
                            mediaPlayer.pause();
                            playState = 0;
                        }
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // The service comes from the application context, so the registration does not hold the
        // activity.
        telephonyManager = (TelephonyManager) appState.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
