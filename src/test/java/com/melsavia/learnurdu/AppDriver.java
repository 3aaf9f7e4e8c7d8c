/*
 * Wraps Robolectric controllers and the shadow main looper, so tests can start the app at its
 * splash screen and move virtual time forward in steps. Every action is followed by a looper wait
 * long enough for the app's delayed posts and its one-second tap debounce, so the next call meets
 * a settled screen. The phone helper reads the listeners through reflection on the telephony
 * shadow.
 */
package com.melsavia.learnurdu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the app as the launcher does and drives it as a user would: waits, taps and reads views.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper for the given time, so debounce windows and delayed posts pass. */
    public static void wait(int ms) {
        // Time is virtual: idleFor moves the clock forward and runs every task due within that
        // span, without real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** SplashActivity, its 1.5 s hand-over, then the MainActivity it starts, resumed and idle. */
    public static MainActivity launch() {
        return launchController().get();
    }

    /** launch, keeping MainActivity's controller so the test can pause and resume it. */
    public static ActivityController<MainActivity> launchController() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity sees the start only after this wait has run the splash screen's
        // delayed post.
        wait(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash screen did not start MainActivity");
        }
        // MainActivity is built with the splash screen's own intent, so it sees the same extras;
        // setup takes it through create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // 1100 ms runs MainActivity's early posts and clears the 1 s tap debounce before a test's
        // first tap.
        wait(1100);
        return main;
    }

    /** How many call-state listeners the phone service holds. */
    public static int callListeners() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // getListenersForFlags is reached by reflection, and the result is counted by iterating,
        // because an Iterable has no size.
        Iterable<?> listeners = ReflectionHelpers.callInstanceMethod(shadowOf(phone), "getListenersForFlags",
                ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        int count = 0;
        for (Object listener : listeners) {
            count++;
        }
        return count;
    }

    /** The item views of a RecyclerView stand-in, in adapter order. */
    public static List<View> items(RecyclerView list) {
        List<View> items = new ArrayList<>();
        // Expects the first child to be a column of rows, each row holding items side by side. The
        // items are flattened row by row, e.g. with two items per row, index 3 is the second item
        // of the second row.
        ViewGroup column = (ViewGroup) list.getChildAt(0);
        for (int r = 0; r < column.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) column.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                items.add(row.getChildAt(c));
            }
        }
        return items;
    }

    /** Taps an index tile and lets the fragment it opens come up. */
    public static void tapTile(MainActivity main, int position) {
        items((RecyclerView) main.findViewById(R.id.recyclerViewIndex)).get(position).performClick();
        wait(1100);
    }
}
