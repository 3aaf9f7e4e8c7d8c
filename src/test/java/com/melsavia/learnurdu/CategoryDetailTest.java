/*
 * Drives category tiles 3 to 6 through Robolectric, from the subcategory list to a DetailActivity
 * that plays its rows. subIndex launches a new MainActivity and taps a tile. open checks a
 * subcategory's name, taps it, and builds the DetailActivity from the intent that MainActivity
 * asked to start. Those helpers set the shared fields main, detail and screen, so every test calls
 * one of them before touching those fields. Playback is checked through AlphabetsNumbersTest's
 * played list and its last, nextTrack and highlighted helpers, with AppDriver.wait letting pending
 * work run between steps.
 */
package com.melsavia.learnurdu;

import static com.melsavia.learnurdu.AlphabetsNumbersTest.click;
import static com.melsavia.learnurdu.AlphabetsNumbersTest.highlighted;
import static com.melsavia.learnurdu.AlphabetsNumbersTest.last;
import static com.melsavia.learnurdu.AlphabetsNumbersTest.nextTrack;
import static com.melsavia.learnurdu.AlphabetsNumbersTest.played;
import static com.melsavia.learnurdu.AlphabetsNumbersTest.tap;
import static com.melsavia.learnurdu.AlphabetsNumbersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Index tiles 3 to 6: SubIndexFragment lists subcategories; a row opens DetailActivity, which plays rows. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDetailTest {
    /**
     * main is replaced on every subIndex call. detail and screen are set only by open. screen
     * keeps the controller so a test can pause and resume the detail screen.
     */
    MainActivity main;
    DetailActivity detail;
    ActivityController<DetailActivity> screen;

    /**
     * Runs before every test so the played assertions of each test rest on its own recording.
     */
    @Before
    public void setUp() throws Exception {
        AlphabetsNumbersTest.recordPlayedFiles();
    }

    /**
     * Each call launches a fresh MainActivity, so a loop over several tiles works on a new
     * activity each time rather than stacking screens.
     */
    private ListView subIndex(int tile) {
        main = AppDriver.launch();
        AppDriver.tapTile(main, tile);
        return (ListView) main.findViewById(R.id.listSubIndex);
    }

    /** The row at this position, scrolled into view. */
    static View row(ListView list, int position) {
        // A ListView only holds child views for visible rows, so the list is scrolled to the
        // position first and the child index is made relative to the first visible row: position
        // 12 with first visible 9 gives child 3.
        list.setSelection(position);
        // Lets the list lay out after scrolling; without it getFirstVisiblePosition may still show
        // the old scroll.
        AppDriver.wait(10);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private ListView open(int tile, int subcategory, String name) {
        return open(subIndex(tile), subcategory, name);
    }

    /** Taps a subcategory and starts the DetailActivity that the tap asks for. */
    private ListView open(ListView list, int subcategory, String name) {
        // Checking the name before the tap makes a wrong index fail here, not later at the title
        // check on the detail screen.
        assertEquals(name, text(row(list, subcategory), R.id.tvSubEnglish));
        tap(list, subcategory);
        // Robolectric does not start the activity from a tap; the shadow only records the intent.
        // The test builds DetailActivity from that same intent so its extras reach the screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume. The controller is kept in screen for the lifecycle
        // test.
        screen = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        detail = screen.get();
        AppDriver.wait(10);
        // The detail title must equal the tapped subcategory name, which shows the intent carried
        // it across.
        assertEquals(name, ((TextView) detail.findViewById(R.id.txtHadithDetails)).getText().toString());
        return (ListView) detail.findViewById(R.id.listDetailScreen);
    }

    /**
     * Invokes the Play All menu action by its id, which runs the same handler as a tap on the
     * toolbar item.
     */
    private void tapPlayAll() {
        ((Toolbar) detail.findViewById(R.id.toolbarDetails)).getMenu().performIdentifierAction(R.id.actionDetailPLayAll, 0);
    }

    /**
     * Reads the resource id that the Play All icon was made from, so tests can tell the play
     * drawable from the pause one.
     */
    private int icon() {
        return shadowOf(((Toolbar) detail.findViewById(R.id.toolbarDetails)).getMenu()
                .findItem(R.id.actionDetailPLayAll).getIcon()).getCreatedFromResId();
    }

    @Test
    public void vocabularyOpensDaysWithItsRowsWhereATapPlaysThatRowAndUpCloses() {
        // Tile 3 is Vocabulary with 20 subcategories, and its row 0 is Days.
        ListView subcategories = subIndex(3);
        assertEquals("Vocabulary", ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString());
        assertEquals(20, subcategories.getCount());
        View days = row(subcategories, 0);
        assertEquals("دن", text(days, R.id.tvSubUrdu));
        assertEquals("Din", text(days, R.id.tvSubTranslation));
        assertEquals(R.drawable.days, shadowOf(((ImageView) days.findViewById(R.id.iconSubIndex)).getDrawable()).getCreatedFromResId());

        ListView rows = open(subcategories, 0, "Days");
        assertEquals(3, rows.getCount());
        // getChildAt is used without row() because all three rows fit on screen.
        assertEquals("پیر", text(rows.getChildAt(0), R.id.tvDetailUrdu));
        assertEquals("Peer", text(rows.getChildAt(0), R.id.tvDetailTranslation));
        assertEquals("Monday", text(rows.getChildAt(0), R.id.tvDetailEnglish));
        assertEquals("Wednesday", text(rows.getChildAt(2), R.id.tvDetailEnglish));
        // -1 from highlighted means no row is lit yet.
        assertEquals(-1, highlighted(rows));

        // Row indexes start at 0 and file names at 1, so row 1 plays day_2.
        click(rows, 1);
        assertEquals(Arrays.asList("day_2"), played);
        assertEquals(1, highlighted(rows));

        // The home button finishes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void eachCategoryTileListsItsSubcategoriesInOrderWithAnIconEach() {
        // Category c sits on tile 4 + c, so tiles 4, 5 and 6 give Phrases, Grammar and
        // Conversations.
        String[] categories = {"Phrases", "Grammar", "Conversations"};
        int[] firstIcons = {R.drawable.greetings, R.drawable.preposition, R.drawable.introduction};
        for (int c = 0; c < categories.length; c++) {
            ListView list = subIndex(4 + c);
            assertEquals(categories[c], ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString());
            // Opens the app's own database read-only, so the expected list is derived from the
            // data and not hard-coded.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("Learn_Urdu_Database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // Grouping by SubCategory and ordering by each group's smallest Id keeps the order of
            // first appearance: if Ids 1 and 2 are subcategory A and Id 3 is B, A comes before B.
            Cursor names = db.rawQuery("SELECT SubCategory FROM tblGrammer WHERE Category = ? GROUP BY SubCategory ORDER BY min(Id)", new String[] {categories[c]});
            assertEquals(names.getCount(), list.getCount());
            while (names.moveToNext()) {
                // The cursor's 0-based position matches the list position of the same subcategory.
                View row = row(list, names.getPosition());
                assertEquals(names.getString(0), text(row, R.id.tvSubEnglish));
                assertNotNull(((ImageView) row.findViewById(R.id.iconSubIndex)).getDrawable());
            }
            names.close();
            db.close();
            // Only the first row's icon is pinned to a drawable; the loop above only requires
            // every row to have some icon.
            assertEquals(firstIcons[c], shadowOf(((ImageView) row(list, 0).findViewById(R.id.iconSubIndex)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void playAllPlaysTheRowsInOrderStopsOnASecondTapAndRestartsFromATappedRow() {
        ListView rows = open(3, 0, "Days");
        tapPlayAll();
        AppDriver.wait(10);
        for (int n = 1; n <= 3; n++) {
            // The first file starts at once and is read with last(). Each later one comes from
            // nextTrack(). File day_n lights row n-1 while the icon shows pause.
            assertEquals("day_" + n, n == 1 ? last() : nextTrack());
            assertEquals(n - 1, highlighted(rows));
            assertEquals(R.drawable.pause, icon());
        }
        // After the third file ends the highlight clears to -1 and the icon returns to play.
        AppDriver.wait(500);
        assertEquals(Arrays.asList("day_1", "day_2", "day_3"), played);
        assertEquals(-1, highlighted(rows));
        assertEquals(R.drawable.play, icon());

        // A second Play All starts day_1 again; clicking row 2 then plays day_3, so played gains
        // day_1 and day_3.
        tapPlayAll();
        AppDriver.wait(50);
        click(rows, 2);
        assertEquals("a tapped row moves Play All there", Arrays.asList("day_1", "day_2", "day_3", "day_1", "day_3"), played);
        assertEquals(2, highlighted(rows));
        // Play All while playing stops it. The long wait shows no sixth file arrives.
        tapPlayAll();
        AppDriver.wait(1000);
        assertEquals("stopped", 5, played.size());
        assertEquals(R.drawable.play, icon());

        // After a single row plays day_2, a new Play All starts at day_1 on row 0, not after the
        // last row played.
        tap(rows, 1);
        AppDriver.wait(200);
        tapPlayAll();
        AppDriver.wait(50);
        assertEquals("after a stop and a single row, Play All starts from the top", Arrays.asList("day_2", "day_1"), played.subList(5, 7));
        assertEquals(0, highlighted(rows));
    }

    @Test
    public void atHospitalRows0And8HaveNoPlayIconPlayNothingAndPlayAllSkipsThem() {
        // Tile 6, subcategory 2 is At Hospital with 10 rows.
        ListView rows = open(6, 2, "At Hospital");
        assertEquals(10, rows.getCount());
        for (int p = 0; p < 10; p++) {
            int shown = row(rows, p).findViewById(R.id.imgDetailPLay).getVisibility();
            // Rows 0 and 8 hide their play icon with INVISIBLE rather than GONE, and every other
            // row shows it.
            assertEquals("play icon of row " + p, p == 0 || p == 8 ? View.INVISIBLE : View.VISIBLE, shown);
        }
        // Neither a click on row 0 nor a tap on row 8 records a file or lights a row.
        click(rows, 0);
        tap(rows, 8);
        assertEquals(0, played.size());
        assertEquals(-1, highlighted(rows));

        tapPlayAll();
        AppDriver.wait(10);
        // lit records the highlighted row once per file, starting with the first file.
        List<Integer> lit = new ArrayList<>(Arrays.asList(highlighted(rows)));
        // Seven more nextTrack calls give eight files in all, one per playable row.
        for (int n = 1; n < 8; n++) {
            nextTrack();
            lit.add(highlighted(rows));
        }
        // File hospital_k belongs to row k-1. Skipping rows 0 and 8 means hospital_1 and
        // hospital_9 never play, and row 9 plays hospital_10.
        assertEquals(Arrays.asList("hospital_2", "hospital_3", "hospital_4", "hospital_5", "hospital_6", "hospital_7", "hospital_8", "hospital_10"), played);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 9), lit);
        AppDriver.wait(500);
        assertEquals(8, played.size());
        assertEquals(-1, highlighted(rows));
    }

    @Test
    public void aRowTappedDuringPlayAllInAtHospitalContinuesFromThatRowsFile() {
        ListView rows = open(6, 2, "At Hospital");
        tapPlayAll();
        AppDriver.wait(50);
        // A row clicked during Play All plays its own file and the sequence carries on from there:
        // row 5 gives hospital_6, then 7, 8 and 10.
        click(rows, 5);
        assertEquals("hospital_6", last());
        assertEquals(5, highlighted(rows));
        assertEquals("hospital_7", nextTrack());
        assertEquals(6, highlighted(rows));
        assertEquals("hospital_8", nextTrack());
        assertEquals("past the gap at row 8", "hospital_10", nextTrack());
        assertEquals(9, highlighted(rows));

        // After the run ends, a new Play All starts at hospital_2, the first playable row. A click
        // on row 9 then jumps to the last file, and when it ends the highlight clears.
        AppDriver.wait(1000);
        tapPlayAll();
        AppDriver.wait(50);
        click(rows, 9);
        assertEquals(Arrays.asList("hospital_2", "hospital_10"), played.subList(played.size() - 2, played.size()));
        assertEquals(9, highlighted(rows));
        AppDriver.wait(500);
        assertEquals("hospital_10 is the last file", "hospital_10", last());
        assertEquals(-1, highlighted(rows));
    }

    @Test
    public void aRingingCallPausesPlayAllBlocksBackAndTheSameFileResumesAfterIt() {
        ListView rows = open(3, 0, "Days");
        tapPlayAll();
        AppDriver.wait(50);
        // As on a device, a player refuses calls that its state does not allow.
        shadowOf(detail.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        TelephonyManager phone = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        // The textview overlay appears while the phone rings.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.textview).getVisibility());
        AppDriver.wait(1000);
        // Only day_1 is recorded during the wait, so the call holds playback.
        assertEquals("nothing plays on during the call", Arrays.asList("day_1"), played);
        detail.onBackPressed();
        assertFalse("Back does nothing while the call shows", detail.isFinishing());

        // Back to idle hides the overlay. day_1 is not recorded again, so the next file Play All
        // reaches is day_2 on row 1.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(View.GONE, detail.findViewById(R.id.textview).getVisibility());
        assertEquals("day_1 resumes and Play All goes on", "day_2", nextTrack());
        assertEquals(1, highlighted(rows));
    }

    @Test
    public void playAllHoldsOneCallListenerAndLeavingDuringACallFreesBack() {
        open(3, 0, "Days");
        tapPlayAll();
        assertEquals("day_2", nextTrack());
        // Even after a second track starts, exactly one call listener is registered.
        assertEquals("each track replaces the call listener", 1, AppDriver.callListeners());

        TelephonyManager phone = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        // Pausing the screen during the call unregisters the listener. resume registers it again.
        // Because the call is idle by then, Back finishes the screen.
        screen.pause();
        assertEquals("leaving lets it go", 0, AppDriver.callListeners());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        screen.resume();
        assertEquals(1, AppDriver.callListeners());
        detail.onBackPressed();
        assertTrue("the call is over, so Back closes the screen", detail.isFinishing());
    }
}
