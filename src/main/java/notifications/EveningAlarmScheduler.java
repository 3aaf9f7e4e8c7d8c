/*
 * Runs at 20:00. It draws four distinct random rows, stores the first row's meaning as the right
 * answer and the other three as wrong options, and may then post the quiz notification.
 */
package notifications;

import android.content.Context;
import android.content.Intent;

import com.melsavia.database.WordRepository;
import com.melsavia.learnurdu.QuizOfTheDayActivity;
import com.melsavia.preferences.BookmarkManager;

import java.util.List;

/**
 * Picks the quiz of the day every evening: a word, its meaning as the right answer and three other
 * meanings as the wrong ones. With notifications on it posts a notification that opens the quiz.
 */
public class EveningAlarmScheduler extends DailyAlarm {
    /**
     * Differs from the morning id, so both notifications can show at once.
     */
    static final int NOTIFICATION_ID = 2;

    public EveningAlarmScheduler() {
    }

    public EveningAlarmScheduler(Context context) {
        super(context);
    }

    @Override
    int hourOfDay() {
        return 20;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WordRepository repository = new WordRepository(context);
        List<Integer> ids = randomWordIds(context, 4);
        String meaning = repository.getWordMeaning(ids.get(0));
        BookmarkManager prefs = new BookmarkManager(context);
        // The picks are stored before the notification check, so the quiz changes every evening
        // even with notifications off.
        prefs.setQuizOfTheDay(meaning);
        prefs.setWrongOptionOne(repository.getWordMeaning(ids.get(1)));
        prefs.setWrongOptionTwo(repository.getWordMeaning(ids.get(2)));
        prefs.setWrongOptionThree(repository.getWordMeaning(ids.get(3)));
        if (prefs.isNotificationEnabled()) {
            // The notification shows the word, looked up again from the chosen meaning. The tap
            // intent carries that word as "Detail" and sets "fromNotification".
            String word = repository.getWordForMeaning(meaning);
            Intent quizIntent = new Intent(context, QuizOfTheDayActivity.class);
            quizIntent.putExtra("Detail", word);
            quizIntent.putExtra("fromNotification", true);
            notify(context, NOTIFICATION_ID, "Quiz Of The Day", "Do you know the meaning of '" + word + "' ?", quizIntent);
        }
    }
}
