/*
 * Runs one meaning lookup off the main thread. The answer is kept in a static field, so the last
 * result stays readable after the task ends.
 */
package helpers;

import android.os.AsyncTask;

import com.melsavia.database.WordRepository;

/**
 * Looks up the Urdu meaning of an English word into the static detailText, filled in
 * doInBackground so that a caller waiting on get() reads it at once.
 */
public class WordDetailTask extends AsyncTask<String, Void, String> {
    public static String detailText;

    @Override
    protected String doInBackground(String... params) {
        detailText = new WordRepository(GlobalClass.mainActivity).getMeaningForWord(params[0]);
        return detailText;
    }
}
