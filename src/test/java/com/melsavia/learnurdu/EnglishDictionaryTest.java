/*
 * Drives the English-to-Urdu dictionary inside MainActivity under Robolectric. A setup helper
 * stores the toggle state as English and taps tile 2. Each test then lists a letter's words, types
 * into the search field or presses Enter, and checks the WordDetail intent that the app starts.
 * rows, tapRow and opened are package-visible so that UrduDictionaryTest can reuse them. opened
 * takes the next started intent, so each call uses up one intent and must follow the tap that
 * caused it.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.melsavia.preferences.BookmarkManager;

import app.audio.play.EnglishDictionaryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnglishDictionaryTest {

    /** The app with the toggle state stored as English, on the dictionary that tile 2 opens. */
    private static MainActivity openEnglishDictionary() {
        // The stored toggle state decides which dictionary tile 2 opens. Writing it before launch
        // makes the English one come up, as the assertion below checks. UrduDictionaryTest writes
        // nothing and gets the Urdu one.
        new BookmarkManager(RuntimeEnvironment.getApplication()).setToggleState(true);
        MainActivity main = AppDriver.launch();
        AppDriver.tapTile(main, 2);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof EnglishDictionaryFragment);
        return main;
    }

    /**
     * Each row's view is built fresh from the adapter, with no recycled view, and the TextView
     * with textId is read from it, so scrolling does not matter. A null adapter yields an empty
     * list.
     */
    static List<String> rows(ListView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    static void tapRow(ListView list, int position) {
        // performItemClick needs a row view, so a freshly built one is passed, with position used
        // as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.wait(1100);
    }

    /**
     * Checks the target class and the SelectedWord and Detail extras of the next intent started
     * from main. It returns that intent so a caller can launch the screen with exactly those
     * extras.
     */
    static Intent opened(MainActivity main, Class<?> screen, String word, String detail) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same tap
        // gets null.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(word, next.getStringExtra("SelectedWord"));
        assertEquals(detail, next.getStringExtra("Detail"));
        return next;
    }

    /**
     * The search button must reveal the autoserach container, and the EditText inside it is the
     * field that the tests type into.
     */
    private static EditText openSearch(MainActivity main) {
        main.findViewById(R.id.searchbutton).performClick();
        AppDriver.wait(1100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.autoserach).getVisibility());
        return (EditText) main.findViewById(R.id.autoserach).findViewById(R.id.EditText);
    }

    private static void enter(EditText field) {
        // Only an ACTION_DOWN Enter is sent, so the app must react to the key-down event for these
        // tests to pass.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.wait(100);
    }

    @Test
    public void letterListsItsWordsAndAWordOpensWithItsMeaningAndIsSpoken() {
        MainActivity main = openEnglishDictionary();
        ListView words = (ListView) main.findViewById(R.id.englishitems);
        // Before any letter is tapped, the list holds the words starting with a.
        assertEquals(Arrays.asList("animal", "answer", "ant", "apple", "apricot", "april", "arm"), rows(words, R.id.name));

        // Row 1 of the letter list is the second letter, so the words switch to those starting
        // with b.
        tapRow((ListView) main.findViewById(R.id.listviewbookmarks), 1);
        assertEquals(Arrays.asList("bag", "ball", "bird", "book", "boy", "bread", "brother", "butterfly"), rows(words, R.id.name));

        // Row 3 of the b list is book.
        tapRow(words, 3);
        // The intent that the tap started is fed into a real WordDetail launch, so the detail
        // screen is checked with the extras the dictionary actually sent.
        ActivityController<WordDetail> screen = Robolectric.buildActivity(WordDetail.class, opened(main, WordDetail.class, "book", "کتاب")).setup();
        WordDetail detail = screen.get();
        assertEquals("book", ((TextView) detail.findViewById(R.id.selectedword)).getText().toString());
        assertEquals("کتاب", ((TextView) detail.findViewById(R.id.wordDetail)).getText().toString());
        AppDriver.wait(1100);
        detail.findViewById(R.id.speakerimage).performClick();
        // The speaker tap must reach the most recently created engine, whose shadow records the
        // last text passed to speak.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("book", shadowOf(tts).getLastSpokenText());
        // A pause followed by a resume must shut down the engine that spoke.
        screen.pause().resume();
        assertTrue("the next visit binds a new engine and lets this one go", shadowOf(tts).isShutdown());
    }

    @Test
    public void twoTypedLettersListTheWordsStartingWithThemAndATapOpensOne() {
        MainActivity main = openEnglishDictionary();
        EditText field = openSearch(main);
        ListView suggestions = (ListView) main.findViewById(R.id.llSearchList).findViewById(R.id.list);

        field.append("a");
        assertEquals(View.VISIBLE, main.findViewById(R.id.llSearchList).getVisibility());
        // A single letter is too short to search: the suggestion container is already visible, but
        // its list has no adapter yet.
        assertNull("one letter lists nothing yet", suggestions.getAdapter());
        field.append("p");
        // The order is the one the app returns, not alphabetical, because april comes before
        // apricot.
        assertEquals(Arrays.asList("apple", "april", "apricot"), rows(suggestions, R.id.textview));

        // Row 2 is apricot. Opening it must also close the search UI and bring the index toolbar
        // back.
        tapRow(suggestions, 2);
        opened(main, WordDetail.class, "apricot", "خوبانی");
        assertEquals(View.GONE, main.findViewById(R.id.autoserach).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llSearchList).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_index).getVisibility());
    }

    @Test
    public void enterOpensAListedWordAndToastsOnAnEmptyOrUnknownOne() {
        MainActivity main = openEnglishDictionary();
        EditText field = openSearch(main);

        // Enter on an empty field shows a toast and starts nothing.
        enter(field);
        assertEquals("Enter any word", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // An unknown word shows a toast, clears the field and starts nothing.
        field.setText("xyz");
        enter(field);
        assertEquals("No Word Found", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        field.setText("apple");
        enter(field);
        opened(main, WordDetail.class, "apple", "سیب");
    }
}
