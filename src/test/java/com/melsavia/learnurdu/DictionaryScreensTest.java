/*
 * Opens the dictionary screen and the word-of-the-day screen directly from a launched
 * MainActivity. On the dictionary screen each press of the toolbar toggle switches which fragment
 * fills which container: the first press puts the English dictionary, with 7 items, into
 * container_eng, and the second puts the Urdu one into container_urdu and hides the English
 * container. The word-of-the-day check only confirms that its layout opens with its title as the
 * first child.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import app.audio.play.EnglishDictionaryFragment;
import app.audio.play.UrduDictionaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionaryScreensTest {

    @Test
    public void dictionaryScreenTogglePutsEachDictionaryInItsContainer() {
        MainActivity main = AppDriver.launch();
        DictionaryActivity screen = Robolectric.buildActivity(DictionaryActivity.class, new Intent(main, DictionaryActivity.class)).setup().get();
        View toolbar = screen.findViewById(R.id.toolbarcutom);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        ToggleButton toggle = (ToggleButton) toolbar.findViewById(R.id.toggle);

        // The 1100 wait after each toggle lets the fragment transaction complete before the
        // containers are inspected.
        toggle.performClick();
        AppDriver.wait(1100);
        assertTrue(screen.getFragmentManager().findFragmentById(R.id.container_eng) instanceof EnglishDictionaryFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_eng).getVisibility());
        assertEquals(7, ((ListView) screen.findViewById(R.id.container_eng).findViewById(R.id.englishitems)).getCount());

        toggle.performClick();
        AppDriver.wait(1100);
        assertTrue(screen.getFragmentManager().findFragmentById(R.id.container_urdu) instanceof UrduDictionaryFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_urdu).getVisibility());
        // After the second press only the Urdu container is visible, and the English one is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.container_eng).getVisibility());
    }

    @Test
    public void wordOfTheDayScreenOpensItsLayout() {
        MainActivity main = AppDriver.launch();
        WordOfTheDayActivity screen = Robolectric.buildActivity(WordOfTheDayActivity.class, new Intent(main, WordOfTheDayActivity.class)).setup().get();
        // android.R.id.content holds the inflated layout as its first child, and that layout's
        // first child is the title TextView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Word Of The Day", ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
