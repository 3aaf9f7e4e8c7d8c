/*
 * Reads the letter's list through a new WordRepository built on the MainActivity held in
 * GlobalClass. The list is then published both as the task result and in the static array.
 */
package helpers;

import android.os.AsyncTask;

import com.melsavia.database.WordRepository;

import java.util.ArrayList;

/**
 * Loads the dictionary list for one letter: with "English" the words that start with it, with
 * "Urdu" the meanings that start with it. The result is kept in the static words array, filled in
 * doInBackground so that a caller waiting on get() reads it at once.
 */
public class WordLoadTask extends AsyncTask<String, Void, String[]> {
    public static String[] words = new String[0];

    @Override
    protected String[] doInBackground(String... params) {
        WordRepository repository = new WordRepository(GlobalClass.mainActivity);
        // Only the exact string "English" picks words; any other first parameter searches
        // meanings.
        ArrayList<String> list = params[0].equals("English")
                ? repository.searchWords(params[1])
                : repository.searchMeanings(params[1]);
        words = list.toArray(new String[list.size()]);
        return words;
    }
}
