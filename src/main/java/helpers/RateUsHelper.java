/*
 * Builds the store page address from the running app's package name and uses it both for sharing
 * and for rating. The notification setting is a plain toggle of the stored flag.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melsavia.preferences.BookmarkManager;

/**
 * Share, rate and notification-setting actions of the drawer, the toolbar icons and the menu.
 */
public class RateUsHelper {
    Activity activity;

    public RateUsHelper(Activity activity) {
        this.activity = activity;
    }

    private String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Learn Urdu with this app: " + storeLink());
        // The chooser asks the user to pick a target app each time, instead of going to a saved
        // default.
        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Opens the app's store page; once rated, Back at the last screen no longer asks.
     */
    public void rateApp() {
        ((GlobalClass) activity.getApplication()).isRated = true;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
    }

    /**
     * Turns the daily word and quiz notifications on or off.
     */
    public void showNotificationSettings() {
        BookmarkManager prefs = new BookmarkManager(activity);
        // Flips the stored flag: from the default of on, the first call turns notifications off
        // and shows "Notifications Off" for one second.
        boolean enabled = !prefs.isNotificationEnabled();
        prefs.setNotificationEnabled(enabled);
        new ToastHelper(activity).show(enabled ? "Notifications On" : "Notifications Off", 1000);
    }
}
