/*
 * Exercises the Urdu-to-English dictionary, which tile 2 opens when no toggle state is stored. It
 * covers letter lists, a search typed on the app's own KeyboardView, the Done key, Back, and the
 * toggle that swaps dictionaries. rows, tapRow and opened are borrowed from EnglishDictionaryTest.
 * Keys go straight to the keyboard's action listener as Unicode code points, so the field grows by
 * one character per code. A suggestion tap or Done then turns the search into a detail intent.
 */
package com.melsavia.learnurdu;

import static com.melsavia.learnurdu.EnglishDictionaryTest.opened;
import static com.melsavia.learnurdu.EnglishDictionaryTest.rows;
import static com.melsavia.learnurdu.EnglishDictionaryTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.melsavia.preferences.BookmarkManager;

import app.audio.play.EnglishDictionaryFragment;
import app.audio.play.UrduDictionaryFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UrduDictionaryTest {

    private static Fragment shown(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static MainActivity openUrduDictionary() {
        MainActivity main = AppDriver.launch();
        // No toggle state is written, so tile 2 gives the Urdu dictionary.
        AppDriver.tapTile(main, 2);
        assertTrue(shown(main) instanceof UrduDictionaryFragment);
        return main;
    }

    /** Opens search and returns its field; the app's keyboard must be up. */
    private static EditText openSearch(MainActivity main) {
        main.findViewById(R.id.searchbutton).performClick();
        AppDriver.wait(1100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.autoserach).getVisibility());
        // Unlike the English search, opening this search also shows the app's keyboard, which
        // press depends on.
        assertEquals(View.VISIBLE, main.findViewById(R.id.keyboardview).getVisibility());
        return (EditText) main.findViewById(R.id.autoserach).findViewById(R.id.EditText);
    }

    /** Presses keys on the app's keyboard, the way KeyboardView reports a key press. */
    private static void press(MainActivity main, int... codes) {
        KeyboardView keyboard = (KeyboardView) main.findViewById(R.id.keyboardview);
        // KeyboardView's listener getter is protected, so it is called by reflection. onKey then
        // gets each code with a null key-code array.
        KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        for (int code : codes) {
            listener.onKey(code, null);
        }
        AppDriver.wait(100);
    }

    /**
     * The letters are Unicode code points, and DONE equals Keyboard.KEYCODE_DONE.
     */
    private static final int ALIF = 1575, NOON = 1606, RE = 1585, DDAL = 1672, DONE = -4;

    @Test
    public void letterListsItsMeaningsAndAMeaningOpensWithItsEnglishWord() {
        MainActivity main = openUrduDictionary();
        ListView meanings = (ListView) main.findViewById(R.id.englishitems);
        // Before any letter is tapped, the list holds the meanings under the first letter, in the
        // order the app returns them.
        assertEquals(Arrays.asList("اپریل", "انڈا", "انگور", "انار"), rows(meanings, R.id.name));

        ListView letters = (ListView) main.findViewById(R.id.listviewbookmarks);
        // Row 1 of the letter list is ب, and tapping it lists the meanings that start with it.
        assertEquals("ب", rows(letters, R.id.textview).get(1));
        tapRow(letters, 1);
        assertEquals(Arrays.asList("بازو", "بستہ", "بھائی", "بلی", "بچہ", "بادل", "باغ", "بادشاہ", "بارش"), rows(meanings, R.id.name));

        // Row 3 is بلی. The intent carries cat as SelectedWord and بلی as Detail, but the screen
        // shows them the other way round.
        tapRow(meanings, 3);
        ActivityController<UrduWordDetail> screen = Robolectric.buildActivity(UrduWordDetail.class, opened(main, UrduWordDetail.class, "cat", "بلی")).setup();
        UrduWordDetail detail = screen.get();
        assertEquals("بلی", ((TextView) detail.findViewById(R.id.selectedword)).getText().toString());
        assertEquals("cat", ((TextView) detail.findViewById(R.id.wordDetail)).getText().toString());
        assertEquals("Urdu To English", ((TextView) detail.findViewById(R.id.toolbarTitle)).getText().toString());
        // A pause alone must shut down the speech engine.
        screen.pause();
        assertTrue("leaving lets the speech engine go", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void keyboardTypesTheSearchListsMatchesAndDoneOpensAListedMeaning() {
        MainActivity main = openUrduDictionary();
        EditText field = openSearch(main);
        ListView suggestions = (ListView) main.findViewById(R.id.llSearchList).findViewById(R.id.list);

        // ALIF then NOON types two letters, which is enough to list suggestions.
        press(main, ALIF, NOON);
        assertEquals("ان", field.getText().toString());
        assertEquals(Arrays.asList("انڈا", "انار", "انگور"), rows(suggestions, R.id.textview));
        // Opening a suggestion must also hide the keyboard.
        tapRow(suggestions, 0);
        opened(main, UrduWordDetail.class, "egg", "انڈا");
        assertEquals(View.GONE, main.findViewById(R.id.keyboardview).getVisibility());

        // Search is reopened because the suggestion tap closed it.
        openSearch(main);
        press(main, ALIF, NOON, ALIF, RE);
        assertEquals(Arrays.asList("انار"), rows(suggestions, R.id.textview));
        // Done on the single listed meaning opens WordDetail, the English screen, with pomegranate
        // as the word and انار as its meaning. It also closes the search and the keyboard.
        press(main, DONE);
        opened(main, WordDetail.class, "pomegranate", "انار");
        assertEquals(View.GONE, main.findViewById(R.id.autoserach).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.keyboardview).getVisibility());
    }

    @Test
    public void doneOnAnUnlistedOrEmptySearchToastsNoWordFound() {
        MainActivity main = openUrduDictionary();
        openSearch(main);
        press(main, DONE); // no search has run yet in this dictionary
        assertEquals("No Word Found", ShadowToast.getTextOfLatestToast());

        EditText field = openSearch(main);
        // These three letters match no listed meaning. Done then shows a toast, clears the field,
        // hides the keyboard and starts nothing.
        press(main, ALIF, NOON, DDAL);
        press(main, DONE);
        assertEquals("No Word Found", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.keyboardview).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesTheSearchAndItsKeyboardFirst() {
        MainActivity main = openUrduDictionary();
        openSearch(main);
        // The open search must take this Back: the dictionary fragment stays shown and the
        // activity does not finish.
        main.onBackPressed();
        AppDriver.wait(600);
        assertEquals(View.GONE, main.findViewById(R.id.autoserach).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.keyboardview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_index).getVisibility());
        assertTrue(shown(main) instanceof UrduDictionaryFragment);
        assertFalse("the search took the Back", main.isFinishing());
    }

    /** The drawer's Index item, the way a user gets back to the tiles. */
    private static void openIndexFromDrawer(MainActivity main) {
        // Drawer item 1 returns to the index, so the next tile tap reads the stored toggle state
        // again.
        AppDriver.items((RecyclerView) main.findViewById(R.id.recyclerViewMain)).get(1).performClick();
        AppDriver.wait(1100);
        assertTrue(shown(main) instanceof app.audio.play.IndexFragment);
    }

    @Test
    public void toggleSwapsTheDictionaryAndTheNextTileTapOpensTheOneChosenLast() {
        MainActivity main = openUrduDictionary();
        ToggleButton toggle = (ToggleButton) main.findViewById(R.id.toggle);
        BookmarkManager prefs = new BookmarkManager(main);
        // Counts the text watchers on the shared search field before the swap. The swap must leave
        // the same count, so the old dictionary's watcher must not stay behind.
        int watchers = shadowOf((EditText) main.findViewById(R.id.EditText)).getWatchers().size();

        toggle.performClick();
        AppDriver.wait(1100);
        assertTrue(shown(main) instanceof EnglishDictionaryFragment);
        assertEquals("the search field watches for this dictionary only", watchers,
                shadowOf((EditText) main.findViewById(R.id.EditText)).getWatchers().size());
        // The toggle tap stores the English choice, which is read back through a separate
        // BookmarkManager.
        assertTrue(prefs.getToggleState());
        openIndexFromDrawer(main);
        // Tile 2 now follows the stored choice and opens the English dictionary.
        AppDriver.tapTile(main, 2);
        assertTrue(shown(main) instanceof EnglishDictionaryFragment);

        toggle.performClick();
        AppDriver.wait(1100);
        assertTrue(shown(main) instanceof UrduDictionaryFragment);
        assertFalse(prefs.getToggleState());
        openIndexFromDrawer(main);
        AppDriver.tapTile(main, 2);
        assertTrue(shown(main) instanceof UrduDictionaryFragment);
        // The toggle button itself ends unchecked, matching the stored Urdu choice.
        assertFalse(toggle.isChecked());
    }
}
