/*
 * Tests the daily features: alarms scheduled at first launch, morning and evening receivers that
 * store a word or a quiz in BookmarkManager and post a notification, and the screens that show
 * them. Robolectric does not deliver these alarms, so fire finds the pending intent aimed at a
 * receiver and calls its onReceive directly. Expected English words come from the app's database
 * through wordFor, so the checks hold for whichever meaning was stored. Quiz options are found by
 * their text, because the tests do not fix which button holds the right answer.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.melsavia.preferences.BookmarkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import notifications.EveningAlarmScheduler;
import notifications.MorningAlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyWordQuizTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Alarms come from the shadow AlarmManager's record, so cancelled ones drop out and the list
     * can be empty.
     */
    private static List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Fires this receiver's alarm: Robolectric sends no explicit broadcast to a filterless receiver. */
    private static void fire(Class<? extends BroadcastReceiver> receiver) throws Exception {
        for (ScheduledAlarm alarm : alarms()) {
            // getSavedIntent unwraps the intent held by the alarm's PendingIntent. Its component
            // class name identifies which receiver the alarm targets.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (receiver.getName().equals(intent.getComponent().getClassName())) {
                // The receiver is built with its no-argument constructor and called with the
                // application context. Only the first matching alarm fires.
                receiver.getDeclaredConstructor().newInstance().onReceive(app(), intent);
                AppDriver.wait(100);
                return;
            }
        }
        // Fails when no alarm targets the receiver, for example after all alarms were cancelled.
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The English word of a meaning, read from the app's database; null if no row has it. */
    private static String wordFor(String meaning) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("Learn_Urdu_Database").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT word FROM words WHERE meaning = ?", new String[] {meaning});
        // With several rows sharing a meaning, only the first row's word is returned.
        String word = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return word;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the word-of-the-day screen that main asked for and checks what it shows. */
    private static void opensWordOfTheDay(MainActivity main, String meaning, String word) {
        // Uses the intent that main asked to start, so the check fails when main started nothing.
        UrduWordDetail detail = start(UrduWordDetail.class, shadowOf(main).getNextStartedActivity());
        assertEquals(Arrays.asList("Word Of The Day", meaning, word), Arrays.asList(text(detail, R.id.toolbarTitle),
                text(detail, R.id.selectedword), text(detail, R.id.wordDetail)));
    }

    /**
     * Asserts the intent targets the expected screen before building it. The 1100 wait lets the
     * screen finish its delayed setup before assertions.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppDriver.wait(1100);
        return activity;
    }

    private static QuizOfTheDayActivity quiz(MainActivity main) {
        // Item 4 is the drawer entry that DrawerTest shows starting QuizOfTheDayActivity. The
        // intent is then taken from main.
        main.onItemAction(null, 4);
        AppDriver.wait(1100);
        return start(QuizOfTheDayActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * The four option buttons in layout order.
     */
    private static List<Button> options(QuizOfTheDayActivity quiz) {
        return Arrays.asList((Button) quiz.findViewById(R.id.option1), (Button) quiz.findViewById(R.id.option2),
                (Button) quiz.findViewById(R.id.option3), (Button) quiz.findViewById(R.id.option4));
    }

    private static Button optionWithText(QuizOfTheDayActivity quiz, String text) {
        for (Button button : options(quiz)) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no option shows " + text);
    }

    /**
     * Identifies a button's background by its source drawable id, which is how right and wrong
     * colouring is told apart.
     */
    private static int background(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /**
     * Submits and waits 600 so the answer's effects are in place before assertions.
     */
    private static void submit(QuizOfTheDayActivity quiz) {
        quiz.findViewById(R.id.submitButton).performClick();
        AppDriver.wait(600);
    }

    @Test
    public void firstLaunchSchedulesTheMorningAndEveningAlarmsOnlyOnce() throws Exception {
        AppDriver.launch();
        List<String> scheduled = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms()) {
            // The trigger time is read in the default time zone as hour and minute. Entries are
            // compared as a set because alarm order is not fixed.
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            scheduled.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName() + " "
                    + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + " every " + alarm.interval);
        }
        long day = AlarmManager.INTERVAL_DAY;
        assertEquals(new HashSet<>(Arrays.asList("notifications.MorningAlarmScheduler 8:0 every " + day,
                "notifications.EveningAlarmScheduler 20:0 every " + day)), new HashSet<>(scheduled));

        // Cancelling every alarm empties the list, so anything present after the second launch
        // would have been scheduled again.
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : alarms()) {
            manager.cancel(alarm.operation);
        }
        AppDriver.launch();
        assertTrue("a second launch schedules nothing", alarms().isEmpty());
    }

    @Test
    public void morningAlarmStoresAWordNotifiesAndTheNextResumeOpensItOnce() throws Exception {
        ActivityController<MainActivity> controller = AppDriver.launchController();
        MainActivity main = controller.get();
        // The morning receiver stores the meaning; wordFor proves it exists in the words table.
        fire(MorningAlarmScheduler.class);
        String meaning = new BookmarkManager(app()).getWordOfTheDay();
        String word = wordFor(meaning);
        assertNotNull("the stored word of the day comes from the words table: " + meaning, word);

        assertEquals(1, notifications().size());
        Notification posted = notifications().get(0);
        assertEquals("Word Of The Day", posted.extras.getString(Notification.EXTRA_TITLE));
        // The notification text is the English word, a space, a colon, a space, then the meaning.
        assertEquals(word + " : " + meaning, posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // The first resume after the alarm opens the word screen. A second resume starts nothing,
        // so the auto-open happens once.
        controller.pause().resume();
        opensWordOfTheDay(main, meaning, word);
        controller.pause().resume();
        assertNull("the word opens only once", shadowOf(main).getNextStartedActivity());

        // Drawer item 3 still opens the same stored word after the auto-open is used up.
        main.onItemAction(null, 3);
        opensWordOfTheDay(main, meaning, word);
    }

    @Test
    public void eveningAlarmStoresAQuizThatIsAskedAndAnsweredRight() throws Exception {
        MainActivity main = AppDriver.launch();
        fire(EveningAlarmScheduler.class);
        BookmarkManager prefs = new BookmarkManager(app());
        String meaning = prefs.getQuizOfTheDay();
        String word = wordFor(meaning);
        assertNotNull("the quiz word comes from the words table: " + meaning, word);
        List<String> stored = Arrays.asList(meaning, prefs.getWrongOptionOne(), prefs.getWrongOptionTwo(),
                prefs.getWrongOptionThree());
        // The right meaning and the three wrong ones must all differ, so a HashSet of the four has
        // size 4.
        assertEquals("four different meanings", 4, new HashSet<>(stored).size());
        Notification posted = notifications().get(0);
        assertEquals("Quiz Of The Day", posted.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(QuizOfTheDayActivity.class.getName(), opens.getComponent().getClassName());
        // The notification's quiz intent carries the English word in its Detail extra.
        assertEquals(word, opens.getStringExtra("Detail"));

        QuizOfTheDayActivity fromNotification = start(QuizOfTheDayActivity.class, opens);
        // Back from a quiz opened by the notification starts MainActivity.
        fromNotification.onBackPressed();
        assertEquals("Back from the notification's quiz goes to the app", MainActivity.class.getName(),
                shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());

        QuizOfTheDayActivity quiz = quiz(main);
        // The question quotes the word with a space inside each quote mark.
        assertTrue(text(quiz, R.id.quizQ), text(quiz, R.id.quizQ).contains("' " + word + " '"));
        for (String option : stored) {
            assertNotNull(option, wordFor(option));
            optionWithText(quiz, option);
        }

        // Submitting before any option is chosen only shows a toast.
        submit(quiz);
        assertEquals("Please Select an Option", ShadowToast.getTextOfLatestToast());

        Button right = optionWithText(quiz, meaning);
        right.performClick();
        submit(quiz);
        assertEquals("Right Answer", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.rightanswerbackground, background(right));
        for (Button button : options(quiz)) {
            assertFalse("answered: the options are locked", button.isClickable());
        }

        // The rate dialog is timed from submit: 600 in submit plus 1800 is 2400, still no dialog;
        // 200 more makes 2600, past 2.5 s, and it shows.
        AppDriver.wait(1800);
        assertNull("the rate dialog waits 2.5 s", ShadowAlertDialog.getLatestAlertDialog());
        AppDriver.wait(200);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aWrongAnswerColoursItWrongAndTheRightOneRight() throws Exception {
        MainActivity main = AppDriver.launch();
        fire(EveningAlarmScheduler.class);
        QuizOfTheDayActivity quiz = quiz(main);
        BookmarkManager prefs = new BookmarkManager(app());
        Button right = optionWithText(quiz, prefs.getQuizOfTheDay());
        // Wrong option two is chosen; the right one is still found by the stored quiz meaning.
        Button wrong = optionWithText(quiz, prefs.getWrongOptionTwo());
        wrong.performClick();
        submit(quiz);
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.wronganswer, background(wrong));
        assertEquals(R.drawable.rightanswerbackground, background(right));
        for (Button button : options(quiz)) {
            assertFalse(button.isClickable());
        }

        // Back from a quiz opened from the drawer starts nothing. A wait of 2500 then shows no
        // rate dialog for a closed quiz.
        quiz.onBackPressed();
        assertNull("Back from the drawer's quiz starts no second app screen", shadowOf(quiz).getNextStartedActivity());
        AppDriver.wait(2500);
        assertNull("a closed quiz asks no rating", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withNoStoredQuizTheBuiltInPabulumQuestionShows() throws Exception {
        QuizOfTheDayActivity quiz = quiz(AppDriver.launch());
        // With no stored quiz the built-in question about pabulum is asked, and its right answer
        // is the option text given below.
        assertTrue(text(quiz, R.id.quizQ).contains("'pabulum'"));
        Button right = optionWithText(quiz, "خوراک ـ غذا");
        right.performClick();
        submit(quiz);
        assertEquals("Right Answer", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.rightanswerbackground, background(right));
    }

    @Test
    public void theNotificationActionTurnsNotificationsOffSoAlarmsOnlyStore() throws Exception {
        ActivityController<MainActivity> controller = AppDriver.launchController();
        MainActivity main = controller.get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar_index);
        // The notification menu item toggles the setting, and the toast shows the new state.
        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_notification));
        assertEquals("Notifications Off", ShadowToast.getTextOfLatestToast());

        fire(MorningAlarmScheduler.class);
        fire(EveningAlarmScheduler.class);
        BookmarkManager prefs = new BookmarkManager(app());
        // While off, both alarms still store their word and quiz, but post nothing and open
        // nothing on resume.
        assertNotNull(wordFor(prefs.getWordOfTheDay()));
        assertNotNull(wordFor(prefs.getQuizOfTheDay()));
        assertTrue("no notification while off", notifications().isEmpty());
        controller.pause().resume();
        assertNull("and no auto-open", shadowOf(main).getNextStartedActivity());

        AppDriver.wait(600);
        // Turning notifications back on makes the next morning alarm post exactly one
        // notification.
        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_notification));
        assertEquals("Notifications On", ShadowToast.getTextOfLatestToast());
        fire(MorningAlarmScheduler.class);
        assertEquals(1, notifications().size());
    }
}
