/*
 * Launches MainActivity past the splash and checks both the index screen and the bundled database.
 * The first test compares the toolbar title and the seven index tiles with the string arrays and
 * prints what it finds. The second test marks a row in the copied database by hand, then
 * relaunches to show that the file is not copied again.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Also the README's start command: it prints the screen that the launch reaches. */
    @Test
    public void splashHandsOverToTheIndexOfSevenCategories() {
        MainActivity main = AppDriver.launch();
        String title = ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString();
        // The printed lines show which screen the launch reached and what each tile reads.
        System.out.println("Toolbar: " + title);
        assertEquals(main.getString(R.string.app_name), title);

        // Tile i must show entry i of both title arrays, so the tile count has to match their
        // length.
        List<View> tiles = AppDriver.items((RecyclerView) main.findViewById(R.id.recyclerViewIndex));
        String[] english = main.getResources().getStringArray(R.array.indexEng_Title);
        String[] urdu = main.getResources().getStringArray(R.array.indexUrdu_Title);
        assertEquals(7, tiles.size());
        for (int i = 0; i < tiles.size(); i++) {
            View tile = tiles.get(i);
            String shown = ((TextView) tile.findViewById(R.id.tvEngCategory)).getText().toString();
            System.out.println("Tile " + i + ": " + shown + " / " + ((TextView) tile.findViewById(R.id.tvUrduCategory)).getText());
            assertEquals(english[i], shown);
            assertEquals(urdu[i], ((TextView) tile.findViewById(R.id.tvUrduCategory)).getText().toString());
            assertNotNull(((ImageView) tile.findViewById(R.id.imgIndexRow)).getDrawable());
        }
        // Pinning the titles keeps Dictionary at index 2, the tile that the dictionary tests tap.
        assertEquals(Arrays.asList("Alphabets", "Numbers", "Dictionary", "Vocabulary", "Phrases", "Grammar", "Conversations"),
                Arrays.asList(english));
    }

    @Test
    public void databaseAssetIsCopiedOnTheFirstRunOnly() {
        AppDriver.launch();
        Context context = RuntimeEnvironment.getApplication();
        // getDatabasePath only builds the path, and exists() proves that the launch put the file
        // there.
        File file = context.getDatabasePath("Learn_Urdu_Database");
        assertTrue(file.exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues marked = new ContentValues();
        marked.put("favourite", "11");
        // Writes 11 into apple's favourite column, and the update must match exactly one row.
        assertEquals(1, db.update("words", marked, "word = ?", new String[] {"apple"}));
        db.close();

        // If this launch copied the asset again, the hand-written value would be lost. Reading 11
        // back below shows the existing file was kept.
        AppDriver.launch();
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor cursor = db.rawQuery("SELECT favourite FROM words WHERE word = ?", new String[] {"apple"});
        cursor.moveToFirst();
        assertEquals("a second launch must keep the copied database", "11", cursor.getString(0));
        cursor.close();
        db.close();
    }
}
