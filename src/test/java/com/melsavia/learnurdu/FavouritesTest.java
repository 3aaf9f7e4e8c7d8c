/*
 * Checks the favourites flow from start to finish. WordDetail and UrduWordDetail are launched
 * directly with the extras the two dictionaries send, and their favourite toggle is tapped to mark
 * or unmark an entry. MainActivity's favourites screen, reached by drawer item 2 or the favourite
 * icon, must then list exactly the marked entries in the order they were marked, or show the empty
 * text. A listed row must reopen the detail screen of the dictionary it came from, with the toggle
 * checked. Marks persist across the separately built activities of one test, so the favourites
 * screen is reopened after each change.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** WordDetail as the English dictionary opens it: the word and its meaning. */
    private static Activity english(String word, String meaning) {
        // The extras are the ones the English dictionary's row tap sends, so the screen behaves as
        // if it had been opened from the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetail.class)
                .putExtra("SelectedWord", word).putExtra("Detail", meaning);
        return open(WordDetail.class, intent);
    }

    /** UrduWordDetail as the Urdu dictionary opens it. */
    private static Activity urdu(String word, String meaning) {
        // Besides the word and meaning, the Urdu screen is given the toolbar title that
        // UrduDictionaryTest sees it show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrduWordDetail.class)
                .putExtra("Detail", meaning).putExtra("SelectedWord", word).putExtra("ToolbarTitle", "Urdu To English");
        return open(UrduWordDetail.class, intent);
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setup() drives the activity through create, start and resume, so the toggle reflects the
        // stored state before a test reads or taps it.
        Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
        AppDriver.wait(1100);
        return detail;
    }

    private static ToggleButton toggle(Activity detail) {
        return (ToggleButton) detail.findViewById(R.id.favorite);
    }

    private static void tapToggle(Activity detail) {
        toggle(detail).performClick();
        AppDriver.wait(1100);
    }

    /** The favourites screen on top of the container. */
    private static View screen(MainActivity main) {
        // Returns whatever fragment currently fills the container, and callers assume it is the
        // favourites fragment.
        return main.getFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** The texts of the listed rows, or null when the "no favourite words" text shows instead. */
    private static List<String> listed(MainActivity main) {
        ListView list = (ListView) screen(main).findViewById(R.id.englishitems);
        View empty = screen(main).findViewById(R.id.nofavoritewords);
        // When the empty text shows, the list must be hidden. null then stands for the empty
        // favourites screen in assertions.
        if (empty.getVisibility() == View.VISIBLE) {
            assertEquals("the list must not show with the empty text", View.GONE, list.getVisibility());
            return null;
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return rows;
    }

    /** Taps the listed row with this text and starts the screen it asks for. */
    private static Activity tapRow(MainActivity main, String text) {
        ListView list = (ListView) screen(main).findViewById(R.id.englishitems);
        // An unlisted text gives -1 and the empty screen gives null, so callers must pass a text
        // that is shown.
        int position = listed(main).indexOf(text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        try {
            // The class named in the started intent is loaded by name, so each row launches
            // whichever screen it asked for, WordDetail or UrduWordDetail, with that same intent.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void drawerItem(MainActivity main, int position) {
        // Drawer item 2 leads to favourites, while UrduDictionaryTest uses item 1 for the index.
        AppDriver.items((RecyclerView) main.findViewById(R.id.recyclerViewMain)).get(position).performClick();
        AppDriver.wait(1100);
    }

    private static void favouriteIcon(MainActivity main) {
        main.findViewById(R.id.imagefavourite).performClick();
        AppDriver.wait(1100);
    }

    @Test
    public void markedWordsAreListedAndOpenTheirOwnDetailScreen() {
        MainActivity main = AppDriver.launch();
        // One entry is marked from each dictionary. The Urdu-side entry is later listed under its
        // Urdu text, not under pomegranate.
        tapToggle(english("apple", "سیب"));
        tapToggle(urdu("pomegranate", "انار"));

        drawerItem(main, 2);
        assertEquals(Arrays.asList("apple", "انار"), listed(main));
        ListView list = (ListView) screen(main).findViewById(R.id.englishitems);
        // A one-element array lets the anonymous observer count changes from inside its callback.
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Passing row 0's view as the convertView for row 1 imitates scrolling, and binding a
        // recycled row must not notify observers.
        list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("a scrolled, recycled row changes no data", 0, changes[0]);

        Activity word = tapRow(main, "apple");
        assertTrue(word instanceof WordDetail);
        assertEquals("apple", ((TextView) word.findViewById(R.id.selectedword)).getText().toString());
        assertEquals("سیب", ((TextView) word.findViewById(R.id.wordDetail)).getText().toString());
        assertTrue("the toggle shows the word as a favourite", toggle(word).isChecked());

        // As from the Urdu dictionary, this screen shows the Urdu text as the selected word and
        // pomegranate as its meaning.
        Activity meaning = tapRow(main, "انار");
        assertTrue(meaning instanceof UrduWordDetail);
        assertEquals("انار", ((TextView) meaning.findViewById(R.id.selectedword)).getText().toString());
        assertEquals("pomegranate", ((TextView) meaning.findViewById(R.id.wordDetail)).getText().toString());
        assertTrue("the toggle shows the meaning as a favourite", toggle(meaning).isChecked());

        // Not marked: the detail screens open with the toggle off.
        assertTrue(!toggle(english("book", "کتاب")).isChecked() && !toggle(urdu("egg", "انڈا")).isChecked());
    }

    @Test
    public void unmarkingRemovesTheEntryAndAnEmptyListShowsTheNoFavouritesText() {
        MainActivity main = AppDriver.launch();
        // The favourite icon reaches the same screen as the drawer. Nothing is marked yet, so
        // listed returns null.
        favouriteIcon(main);
        assertEquals("nothing marked yet", null, listed(main));

        tapToggle(english("cat", "بلی"));
        tapToggle(urdu("grapes", "انگور"));
        favouriteIcon(main);
        assertEquals(Arrays.asList("cat", "انگور"), listed(main));

        // The row is unmarked on the detail screen it opens, and the list only reflects this after
        // the screen is reopened.
        tapToggle(tapRow(main, "cat"));
        favouriteIcon(main);
        assertEquals(Arrays.asList("انگور"), listed(main));

        tapToggle(tapRow(main, "انگور"));
        // This time the list is reopened through the drawer, so both routes are shown to rebuild
        // the list after an unmark.
        drawerItem(main, 2);
        assertEquals("both unmarked", null, listed(main));
    }

    @Test
    public void aWordMarkedWhileTheEmptyListWaitsIsListedAndOpensOnReturn() {
        ActivityController<MainActivity> controller = AppDriver.launchController();
        MainActivity main = controller.get();
        favouriteIcon(main);
        assertEquals("nothing marked yet", null, listed(main));

        // The word is marked while the main screen is paused. Resuming alone, without reopening
        // favourites, must replace the empty text with the new entry.
        controller.pause();
        tapToggle(english("cat", "بلی"));
        controller.resume();
        assertEquals(Arrays.asList("cat"), listed(main));
        assertTrue(tapRow(main, "cat") instanceof WordDetail);
    }
}
