/*
 * Drives the app through AppDriver to the Alphabets and Numbers lists. It checks what they show,
 * which audio files play and in what order, and which row is highlighted. Audio is observed, not
 * heard: setUp installs a media info provider that records each raw file a player opens, and the
 * helpers wait on the main looper until the next file appears. Play All is driven through the
 * index toolbar's menu item, whose icon tells playing from stopped. Calls are simulated by setting
 * the shadow phone's call state.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Index tiles 0 and 1: SubIndexPlayFragment lists tblAlphabets rows and plays their audio. */
@RunWith(RobolectricTestRunner.class)
public class AlphabetsNumbersTest {
    /** Every raw file that a player opened, by resource name, in order (tracks last 100 ms). */
    static final List<String> played = new ArrayList<>();
    /**
     * Set by open or by a test's own launch; each test starts a new app.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, because played is static and would otherwise carry files over
        // from an earlier test.
        recordPlayedFiles();
    }

    /** Media info (100 ms) for the raw files only, so a missing file plays nothing. */
    static void recordPlayedFiles() throws Exception {
        played.clear();
        Context app = RuntimeEnvironment.getApplication();
        Map<DataSource, String> raw = new HashMap<>();
        // Maps each raw resource's android.resource URI, built from the field's integer id, to the
        // field's name, e.g. alphabet_1.
        for (Field f : R.raw.class.getFields()) {
            raw.put(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null)), f.getName());
        }
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            String name = raw.get(ds);
            if (name == null) {
                return null;
            }
            // A name is recorded when a player looks up a source's info, which the tests count as
            // that file being opened.
            played.add(name);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    private ListView open(int tile) {
        main = AppDriver.launch();
        AppDriver.tapTile(main, tile);
        // Returns the list that the opened fragment shows; main is kept for the toolbar and menu
        // helpers.
        return (ListView) main.findViewById(R.id.subIndexPlay);
    }

    /** Runs the looper until the next file opens and returns its name. */
    static String nextTrack() {
        int before = played.size();
        // Polls in 5 ms steps for at most 300 ms, well past one 100 ms track, and stops as soon as
        // a file is added.
        for (int ms = 0; ms < 300 && played.size() == before; ms += 5) {
            AppDriver.wait(5);
        }
        // Exactly one new file is expected, so a check that missed a track fails here.
        assertEquals("the next file opens", before + 1, played.size());
        // A further 10 ms lets the highlight and the icon follow the new track before the caller
        // checks them.
        AppDriver.wait(10);
        return played.get(before);
    }

    static String last() {
        return played.get(played.size() - 1);
    }

    /** A tap past the 1 s debounce of the last one. */
    static void tap(ListView list, int position) {
        AppDriver.wait(1100);
        click(list, position);
    }

    static void click(ListView list, int position) {
        // getChildAt counts from the first row on screen, so position 9 with row 0 on top is child
        // 9; the row must be on screen.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        AppDriver.wait(10);
    }

    /** The position of the one highlighted row on screen, or -1; the other rows are white. */
    static int highlighted(ListView list) {
        int selected = list.getResources().getColor(R.color.listselecteditem);
        int found = -1;
        for (int c = 0; c < list.getChildCount(); c++) {
            // Every row background must be a ColorDrawable, or the cast fails.
            int colour = ((ColorDrawable) list.getChildAt(c).getBackground()).getColor();
            if (colour == selected) {
                // A second highlighted row fails here instead of the later one being returned.
                assertEquals("only one row is highlighted", -1, found);
                found = list.getFirstVisiblePosition() + c;
            } else {
                // Any colour other than white fails, so stray colours are caught too.
                assertEquals(list.getResources().getColor(R.color.white), colour);
            }
        }
        return found;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private MenuItem playAll() {
        return ((Toolbar) main.findViewById(R.id.toolbar_index)).getMenu().findItem(R.id.action_playAll);
    }

    private void tapPlayAll() {
        MenuItem item = playAll();
        // Fails unless the item is visible, then fires the item's action directly, as a tap on it
        // would.
        assertTrue("Play All is in the menu", item.isVisible());
        ((Toolbar) main.findViewById(R.id.toolbar_index)).getMenu().performIdentifierAction(R.id.action_playAll, 0);
    }

    private int icon() {
        // The resource the current icon was inflated from, R.drawable.play or R.drawable.pause.
        return shadowOf(playAll().getIcon()).getCreatedFromResId();
    }

    @Test
    public void alphabetsTileListsTheLettersAndATapPlaysAndHighlightsThatRow() {
        ListView list = open(0);
        assertEquals("Alphabets", ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString());
        // Opens the app's database read-only to compare its Alphabets rows with the list.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("Learn_Urdu_Database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor rows = db.rawQuery("SELECT Letter, Translation, Description FROM tblAlphabets WHERE Category = ? ORDER BY Id", new String[] {"Alphabets"});
        assertEquals(20, list.getCount());
        assertEquals(rows.getCount(), list.getCount());
        // Only rows on screen have views, so only those are compared with the query.
        for (int c = 0; c < list.getChildCount(); c++) {
            rows.moveToPosition(c);
            View row = list.getChildAt(c);
            assertEquals(rows.getString(0), text(row, R.id.tvUrdu));
            assertEquals(rows.getString(1), text(row, R.id.tvTranslation));
            assertEquals(rows.getString(2), text(row, R.id.tvDescription));
        }
        rows.close();
        db.close();
        assertEquals("ا", text(list.getChildAt(0), R.id.tvUrdu));
        assertEquals(-1, highlighted(list));

        // Row positions count from 0 and file names from 1, so row 2 plays alphabet_3.
        tap(list, 2);
        assertEquals(Arrays.asList("alphabet_3"), played);
        assertEquals(2, highlighted(list));
        tap(list, 0);
        assertEquals(Arrays.asList("alphabet_3", "alphabet_1"), played);
        assertEquals(0, highlighted(list));
    }

    @Test
    public void numbersPlayAllPlaysEveryNumberFileInOrderMovingTheHighlightThenResets() {
        ListView list = open(1);
        assertEquals("Numbers", ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString());
        assertEquals(10, list.getCount());
        assertEquals("ایک", text(list.getChildAt(0), R.id.tvUrdu));
        assertEquals(R.drawable.play, icon());

        tapPlayAll();
        // The first file opens within this wait, so number_1 is read with last() instead of
        // nextTrack().
        AppDriver.wait(10);
        for (int n = 1; n <= 10; n++) {
            assertEquals("number_" + n, n == 1 ? last() : nextTrack());
            // The highlight moves with playback: number_n lights row n - 1.
            assertEquals(n - 1, highlighted(list));
            assertEquals(R.drawable.pause, icon());
        }
        // After number_10 ends, 500 ms pass with no further file, and the list and the icon return
        // to their idle state.
        AppDriver.wait(500);
        assertEquals("nothing plays after the last number", 10, played.size());
        assertEquals(-1, highlighted(list));
        assertEquals(R.drawable.play, icon());
    }

    @Test
    public void playAllStopsOnASecondTapResumesThereAndRestartsFromATappedRow() {
        ListView list = open(0);
        tapPlayAll();
        // The first tap opened alphabet_1 at once; nextTrack waits for the second file.
        assertEquals("alphabet_2", nextTrack());
        tapPlayAll();
        // A full second, ten track lengths, with no new file shows that playback really stopped.
        AppDriver.wait(1000);
        assertEquals("stopped", Arrays.asList("alphabet_1", "alphabet_2"), played);
        assertEquals(R.drawable.play, icon());

        tapPlayAll();
        // Index 2 is the third opened file, the one this tap started.
        assertEquals("Play All again starts from the row it stopped on", "alphabet_2", played.get(2));

        tap(list, 5);
        assertEquals("a tapped row moves Play All there", "alphabet_6", last());
        assertEquals(5, highlighted(list));
        assertEquals("alphabet_7", nextTrack());
        assertEquals(6, highlighted(list));
        assertEquals(R.drawable.pause, icon());

        tapPlayAll();
        // Play All was stopped just before, so this tap plays row 9 on its own, and 300 ms later
        // nothing has followed it.
        tap(list, 9);
        AppDriver.wait(300);
        assertEquals("a single row plays alone", "alphabet_10", last());
        tapPlayAll();
        AppDriver.wait(10);
        assertEquals("after a stop and a single row, Play All starts from the top", "alphabet_1", last());
        assertEquals(0, highlighted(list));
    }

    @Test
    public void aRingingCallPausesPlayAllAndBlocksBackUntilItEnds() {
        ListView list = open(0);
        tapPlayAll();
        AppDriver.wait(50);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        View indicator = main.findViewById(R.id.textview);
        assertEquals(View.GONE, indicator.getVisibility());

        // Only the call state matters here; the number is any string.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        assertEquals(View.VISIBLE, indicator.getVisibility());
        AppDriver.wait(1000);
        // With 100 ms tracks, a second without a new file means playback is paused.
        assertEquals("paused on the first letter", Arrays.asList("alphabet_1"), played);
        main.onBackPressed();
        AppDriver.wait(100);
        // A list still attached to its window means Back did not leave the fragment.
        assertTrue("Back does nothing while the call shows", list.isAttachedToWindow());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(View.GONE, indicator.getVisibility());
        // Resuming alphabet_1 opens no new file, so the next opened file is alphabet_2 and the
        // count is exactly 2.
        assertEquals("the paused letter resumes, then the next one", "alphabet_2", nextTrack());
        assertEquals(2, played.size());
        assertEquals(1, highlighted(list));

        AppDriver.wait(500);
        main.onBackPressed();
        AppDriver.wait(100);
        assertFalse("once the call ends Back leaves the list", list.isAttachedToWindow());
    }

    @Test
    public void playAllHoldsOneCallListenerAndLeavingDuringACallFreesBack() {
        // Keeps the controller, because this test pauses and resumes MainActivity itself.
        ActivityController<MainActivity> controller = AppDriver.launchController();
        main = controller.get();
        AppDriver.tapTile(main, 0);
        ListView list = (ListView) main.findViewById(R.id.subIndexPlay);
        tapPlayAll();
        assertEquals("alphabet_2", nextTrack());
        assertEquals("alphabet_3", nextTrack());
        // A listener for each new track would raise the count, so a count of 1 after three tracks
        // shows the old listener is removed first.
        assertEquals("each track replaces the call listener", 1, AppDriver.callListeners());
        tapPlayAll();
        assertEquals("a stop lets it go", 0, AppDriver.callListeners());

        tapPlayAll();
        AppDriver.wait(50);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        // Pausing in the middle of a call drops the listener, so Back must not stay blocked
        // waiting for an end it would never hear.
        controller.pause();
        assertEquals("leaving lets it go", 0, AppDriver.callListeners());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        controller.resume();
        AppDriver.wait(600);
        main.onBackPressed();
        AppDriver.wait(100);
        assertFalse("the call is over, so Back leaves the list", list.isAttachedToWindow());
    }
}
