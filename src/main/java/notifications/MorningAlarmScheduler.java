/*
 * Runs at 08:00. It draws one random row, stores its meaning as the word of the day and, with
 * notifications on, posts it as "word : meaning".
 */
package notifications;

import android.content.Context;
import android.content.Intent;

import com.melsavia.database.WordRepository;
import com.melsavia.learnurdu.MainActivity;
import com.melsavia.preferences.BookmarkManager;

/**
 * Picks the word of the day every morning. With notifications on it posts a notification and
 * sets auto-open, so MainActivity opens the word at its next resume.
 */
public class MorningAlarmScheduler extends DailyAlarm {
    /**
     * Differs from the evening id 2, so neither notification replaces the other.
     */
    static final int NOTIFICATION_ID = 1;

    public MorningAlarmScheduler() {
    }

    public MorningAlarmScheduler(Context context) {
        super(context);
    }

    @Override
    int hourOfDay() {
        return 8;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WordRepository repository = new WordRepository(context);
        String meaning = repository.getWordMeaning(randomWordIds(context, 1).get(0));
        BookmarkManager prefs = new BookmarkManager(context);
        prefs.setWordOfTheDay(meaning);
        if (prefs.isNotificationEnabled()) {
            // Auto-open is set only when the notification is posted; with notifications off, the
            // word changes without any sign.
            prefs.setAutoOpen(true);
            notify(context, NOTIFICATION_ID, "Word Of The Day",
                    repository.getWordForMeaning(meaning) + " : " + meaning, new Intent(context, MainActivity.class));
        }
    }
}
