/*
 * Keeps app-wide state that outlives any one screen. The statics hold the current activity and
 * fragments, and the instance fields hold flags, highlights and the two services. onCreate builds
 * the repository and the tracker once per process, before any activity starts, so screens can
 * reach them through getApplication().
 */
package helpers;

import android.app.Application;
import android.app.Fragment;

import analytics.AnalyticsTracker;
import app.audio.play.EnglishDictionaryFragment;
import com.melsavia.database.WordRepository;
import com.melsavia.learnurdu.MainActivity;

import java.util.List;

/**
 * Application object shared by every screen: the running MainActivity, the drawer and list
 * highlights, the index titles, the word repository and the analytics tracker.
 */
public class GlobalClass extends Application {
    /**
     * Static, so they can be reached without a context; each stays set until something replaces
     * it.
     */
    public static MainActivity mainActivity;
    public static Fragment currentFragment;
    public static EnglishDictionaryFragment englishDictionaryFragment;

    /**
     * -1 means no drawer row is chosen yet.
     */
    public int selectedItem = -1, currentItem = -1;
    public boolean isRated = false;
    public boolean premium = false;
    public List items, entries;
    public WordRepository database;
    public AnalyticsTracker analytics;
    /**
     * Highlighted row of DetailActivity and of SubIndexPlayFragment; -1 means no row.
     */
    public int highlightedPosition = -1, highlightedPlayPosition = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        database = new WordRepository(this);
        analytics = new AnalyticsTracker(this);
    }
}
