/*
 * Wraps one private SharedPreferences file with typed getters and setters, one key per setting.
 * Each getter has its own default for a key that was never written. The settings cover first
 * launch, the database version, the notification and auto-open flags, the dictionary direction,
 * and the strings of the daily word and quiz, which the alarm receivers write. Every setter goes
 * through edit() and apply(), so readers see the new value at once while the disk write happens in
 * the background.
 */
package com.melsavia.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and daily picks, kept in one SharedPreferences file.
 */
public class BookmarkManager {
    /**
     * Every instance opens the same file by this name, so a value set through one instance is read
     * by any other.
     */
    static final String PREFS_NAME = "LearnUrduPrefs";
    SharedPreferences preferences;

    public BookmarkManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call commits one key on its own editor, so setting several keys means several separate
     * apply() calls rather than one atomic change.
     */
    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is called.
        return preferences.getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        put("firstLaunch", firstLaunch);
    }

    public int getDatabaseVersion() {
        // 0 when no version has been stored yet.
        return preferences.getInt("databaseVersion", 0);
    }

    public void setDatabaseVersion(int version) {
        preferences.edit().putInt("databaseVersion", version).apply();
    }

    public boolean isNotificationEnabled() {
        // Notifications are on by default; the alarm receivers check this flag before posting.
        return preferences.getBoolean("notificationEnabled", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        put("notificationEnabled", enabled);
    }

    public boolean isAutoOpen() {
        return preferences.getBoolean("autoOpen", false);
    }

    public void setAutoOpen(boolean autoOpen) {
        put("autoOpen", autoOpen);
    }

    public boolean isFromNotification() {
        return preferences.getBoolean("fromNotification", false);
    }

    public void setFromNotification(boolean fromNotification) {
        put("fromNotification", fromNotification);
    }

    /**
     * The dictionary language: true for English to Urdu, false for Urdu to English.
     */
    public boolean getToggleState() {
        return preferences.getBoolean("toggleState", false);
    }

    public void setToggleState(boolean english) {
        put("toggleState", english);
    }

    public void setSearchOpen(boolean open) {
        put("searchOpen", open);
    }

    public String getSavedName() {
        return preferences.getString("savedName", "");
    }

    /**
     * The Urdu meaning of the word of the day.
     */
    public String getWordOfTheDay() {
        return preferences.getString("wordOfTheDay", "");
    }

    public void setWordOfTheDay(String meaning) {
        put("wordOfTheDay", meaning);
    }

    /**
     * The Urdu meaning of the quiz word, the right answer of the quiz of the day.
     */
    public String getQuizOfTheDay() {
        return preferences.getString("quizOfTheDay", "");
    }

    public void setQuizOfTheDay(String meaning) {
        put("quizOfTheDay", meaning);
    }

    public String getWrongOptionOne() {
        return preferences.getString("wrongOptionOne", "");
    }

    public void setWrongOptionOne(String meaning) {
        put("wrongOptionOne", meaning);
    }

    public String getWrongOptionTwo() {
        return preferences.getString("wrongOptionTwo", "");
    }

    public void setWrongOptionTwo(String meaning) {
        put("wrongOptionTwo", meaning);
    }

    public String getWrongOptionThree() {
        return preferences.getString("wrongOptionThree", "");
    }

    public void setWrongOptionThree(String meaning) {
        put("wrongOptionThree", meaning);
    }
}
