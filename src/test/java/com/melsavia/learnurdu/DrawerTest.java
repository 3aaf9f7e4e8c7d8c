/*
 * Tests MainActivity's navigation drawer, toolbar icons and Back handling. tapNavigation finds the
 * toolbar's navigation button by its content description, which changes between open and close,
 * and drawerOpen reads the drawer's open state from the visibility of recyclerViewMain. tapRow
 * opens the drawer, taps a row, waits and checks that the drawer closed. Outcomes are read from
 * the fragment in R.id.container, the toolbar title, or the next intent MainActivity asked to
 * start.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.melsavia.preferences.BookmarkManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.audio.play.AboutUsFragment;
import app.audio.play.FavoriteFragment;
import app.audio.play.IndexFragment;
import app.audio.play.SubIndexPlayFragment;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Row background colours compared against each ColorDrawable's ARGB value: CURRENT for the
     * chosen row, OTHER for the rest.
     */
    private static final int CURRENT = 0xFF90CAF9, OTHER = 0xFFFFFFFF; // navSelector, nav_selector_hover

    @Before
    public void clearSharedScreens() {
        MainActivity.autoSearchOpen = false;
        SubIndexPlayFragment.textButton = null;
    }

    private static String store(MainActivity main) {
        // The store link is built from the package name and expected in both the share text and
        // the rate view.
        return "https://play.google.com/store/apps/details?id=" + main.getPackageName();
    }

    /** Taps the toolbar's navigation button, found by what it says it does next. */
    private static void tapNavigation(MainActivity main, int descRes) {
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its content description, so a count of one also confirms that the
        // drawer is in the expected open or closed state.
        main.findViewById(R.id.toolbar_index).findViewsWithText(found, main.getString(descRes),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    private static boolean drawerOpen(MainActivity main) {
        return main.findViewById(R.id.recyclerViewMain).getVisibility() == View.VISIBLE;
    }

    private static List<View> openDrawer(MainActivity main) {
        tapNavigation(main, R.string.drawerOpen);
        assertTrue(drawerOpen(main));
        // The drawer's rows, header first, so row n is the nth drawer entry.
        return AppDriver.items((RecyclerView) main.findViewById(R.id.recyclerViewMain));
    }

    /** Opens the drawer, taps row n, lets the result come up and checks that the drawer closed. */
    private static void tapRow(MainActivity main, int n) {
        openDrawer(main).get(n).performClick();
        AppDriver.wait(1100);
        assertFalse("a drawer choice closes the drawer", drawerOpen(main));
    }

    private static Object screen(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString();
    }

    private static void assertStoreView(MainActivity main) {
        // The view intent must carry the store link as its data.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(store(main)), view.getData());
    }

    private static void assertShareChooser(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, whose text must contain the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(store(main)));
    }

    @Test
    public void navigationButtonOpensDrawerOfHeaderAndSevenTitlesHighlightingTheChoice() {
        MainActivity main = AppDriver.launch();
        assertFalse(drawerOpen(main));
        List<View> rows = openDrawer(main);
        String[] titles = main.getResources().getStringArray(R.array.drawer_List);
        // Eight rows: a header showing the app name, then the seven titles from drawer_List, so
        // row n shows titles[n - 1].
        assertEquals(8, rows.size());
        assertEquals(main.getString(R.string.app_name), ((TextView) rows.get(0)).getText().toString());
        for (int n = 1; n <= 7; n++) {
            assertEquals(titles[n - 1], ((TextView) rows.get(n).findViewById(R.id.rowText)).getText().toString());
            assertEquals("nothing chosen yet", OTHER, background(rows.get(n)));
        }
        tapNavigation(main, R.string.drawerClose);
        assertFalse(drawerOpen(main));

        // Waits after closing before the next drawer tap.
        AppDriver.wait(1100);
        tapRow(main, 2);
        assertTrue(screen(main) instanceof FavoriteFragment);
        rows = openDrawer(main);
        for (int n = 1; n <= 7; n++) {
            assertEquals("row " + n, n == 2 ? CURRENT : OTHER, background(rows.get(n)));
        }
        tapNavigation(main, R.string.drawerClose);
        AppDriver.wait(1100);
        tapRow(main, 1);
        // Choosing Home lights row 1, so the highlight follows the last choice.
        assertEquals(CURRENT, background(openDrawer(main).get(1)));
    }

    private static int background(View row) {
        // The cast requires the row's background to be a ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.navdrawer_layout).getBackground()).getColor();
    }

    @Test
    public void eachDrawerRowDoesItsActionAndClosesTheDrawer() {
        MainActivity main = AppDriver.launch();
        BookmarkManager prefs = new BookmarkManager(main);
        // Stores a word and a quiz so rows 3 and 4 have values to pass on.
        prefs.setWordOfTheDay("سیب");
        prefs.setQuizOfTheDay("بلی");

        tapRow(main, 7);
        assertTrue(screen(main) instanceof AboutUsFragment);
        assertEquals("About Us", title(main));
        tapRow(main, 2);
        // After About Us and Favorites the back stack holds 3 entries. Home then leaves a single
        // entry.
        assertEquals(3, main.getFragmentManager().getBackStackEntryCount());
        tapRow(main, 1);
        assertTrue(screen(main) instanceof IndexFragment);
        assertEquals("Home clears the back stack", 1, main.getFragmentManager().getBackStackEntryCount());

        tapRow(main, 3);
        Intent word = shadowOf(main).getNextStartedActivity();
        assertEquals(UrduWordDetail.class.getName(), word.getComponent().getClassName());
        assertEquals("Word Of The Day", word.getStringExtra("ToolbarTitle"));
        assertEquals("سیب", word.getStringExtra("Detail"));
        // The intent carries the stored word in Detail and the English word in SelectedWord.
        assertEquals("apple", word.getStringExtra("SelectedWord"));
        tapRow(main, 4);
        Intent quiz = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizOfTheDayActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("cat", quiz.getStringExtra("Detail"));
        tapRow(main, 5);
        assertShareChooser(main);
        tapRow(main, 6);
        assertStoreView(main);
    }

    @Test
    public void shareIconStartsSendChooserWithTheStoreLink() {
        MainActivity main = AppDriver.launch();
        main.findViewById(R.id.imageshare).performClick();
        assertShareChooser(main);
    }

    @Test
    public void rateIconYesOpensStorePageAfterWhichBackClosesWithoutPrompt() {
        MainActivity main = AppDriver.launch();
        main.findViewById(R.id.imagerate).performClick();
        // NO on the rate icon's dialog only dismisses it, leaving the activity running and
        // starting nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.wait(100);
        assertFalse("the icon's NO only dismisses", main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.imagerate).performClick();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.wait(600);
        assertStoreView(main);

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // After a rating, Back finishes at once, and the latest dialog is still the one answered,
        // so no new prompt appeared.
        assertSame("no second prompt once rated", asked, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backClosesDrawerThenPopsScreensThenAsksToRateAndNoCloses() {
        MainActivity main = AppDriver.launch();
        main.findViewById(R.id.imageaboutus).performClick();
        AppDriver.wait(1100);
        assertTrue(screen(main) instanceof AboutUsFragment);
        assertEquals("About Us", title(main));

        openDrawer(main);
        // With the drawer open, Back first closes the drawer and leaves the screen in place.
        main.onBackPressed();
        assertFalse(drawerOpen(main));
        assertTrue("the drawer closes before any screen pops", screen(main) instanceof AboutUsFragment);

        AppDriver.wait(600);
        // The next Back pops About Us back to the index without prompting. A Back on the last
        // screen shows the rate dialog, and its NO finishes the app.
        main.onBackPressed();
        AppDriver.wait(600);
        assertTrue(screen(main) instanceof IndexFragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main.onBackPressed();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the last screen asks to rate", asked.isShowing());
        assertFalse(main.isFinishing());
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.wait(100);
        assertTrue("Back's NO closes the app", main.isFinishing());
    }

    @Test
    public void drawerIsLockedWhileSearchIsOpenAndBackClosesSearchFirst() {
        MainActivity main = AppDriver.launch();
        AppDriver.tapTile(main, 2);
        main.findViewById(R.id.searchbutton).performClick();
        assertTrue(MainActivity.autoSearchOpen);
        // While search is open the navigation button does not open the drawer.
        tapNavigation(main, R.string.drawerOpen);
        assertFalse(drawerOpen(main));

        // Back closes search first, hiding the search bar and showing the toolbar, after which the
        // drawer opens again.
        main.onBackPressed();
        assertFalse(MainActivity.autoSearchOpen);
        assertEquals(View.GONE, main.findViewById(R.id.autoserach).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_index).getVisibility());
        openDrawer(main);
    }

    @Test
    public void theBackKeyInTheEnglishSearchFieldClosesSearchAndUnlocksTheDrawer() {
        // The toggle state is stored as true before launch, so the screen starts in that state
        // when search opens.
        new BookmarkManager(RuntimeEnvironment.getApplication()).setToggleState(true);
        MainActivity main = AppDriver.launch();
        AppDriver.tapTile(main, 2);
        main.findViewById(R.id.searchbutton).performClick();
        // A Back key event sent to the EditText closes search, and the drawer can then open.
        main.findViewById(R.id.EditText).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, main.findViewById(R.id.autoserach).getVisibility());
        openDrawer(main);
    }
}
