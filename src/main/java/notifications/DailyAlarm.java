/*
 * Subclasses supply only the hour and the onReceive work. scheduleDaily registers a repeating
 * daily alarm whose broadcast targets the subclass itself. The static helpers pick random table
 * rows and post the notification. Only scheduleDaily reads the context field, so it needs the
 * context constructor; onReceive uses its own context parameter instead.
 */
package notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.melsavia.database.AssetDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A daily alarm that reaches this receiver itself at a fixed hour, with the helpers the morning
 * word and the evening quiz share: picking rows of the words table and posting a notification.
 */
public abstract class DailyAlarm extends BroadcastReceiver {
    static final String CHANNEL_ID = "daily";
    Context context;

    DailyAlarm() {
    }

    DailyAlarm(Context context) {
        this.context = context;
    }

    abstract int hourOfDay();

    public void scheduleDaily() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hourOfDay());
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // An hour that has already passed today, or is exactly now, moves the first alarm to
        // tomorrow. At 21:30 with hour 20 the alarm is set for 20:00 the next day; at 07:15 with
        // hour 8 it is set for 08:00 today.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The hour is also the request code, so the morning and evening alarms get separate
        // PendingIntents. Scheduling again with the same hour replaces that one alarm instead of
        // adding another.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, hourOfDay(),
                new Intent(context, getClass()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires on wall-clock time even while the device sleeps, and the alarm then
        // repeats every INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * Distinct random ids of the words table, whose ids run from 1 to its row count.
     */
    static List<Integer> randomWordIds(Context context, int count) {
        AssetDatabase database = new AssetDatabase(context);
        database.open();
        // Reads the row count through AssetDatabase's static handle while it is open, and closes
        // it before the shuffle.
        long rows = DatabaseUtils.queryNumEntries(AssetDatabase.database, "words");
        database.close();
        List<Integer> ids = new ArrayList<Integer>();
        for (int id = 1; id <= rows; id++) {
            ids.add(id);
        }
        // The shuffled list is a permutation, so the first count ids are always distinct. count
        // must not exceed the row count, or subList throws. Example: 5 rows and count 4 give four
        // ids from 1 to 5, such as [3, 1, 5, 2].
        Collections.shuffle(ids);
        return ids.subList(0, count);
    }

    static void notify(Context context, int id, String title, String text, Intent openIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every post does no harm, because creating an existing
            // channel again does nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily words", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // setAutoCancel removes the notification when it is tapped. The notification id also
        // serves as the tap intent's request code, so each kind keeps its own intent.
        builder.setSmallIcon(R.drawable.word_of_the_day)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, openIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(id, builder.build());
    }
}
