/*
 * Replaces Robolectric's Back handling for Activity with the platform's order: pop the fragment
 * back stack first, and finish only when nothing was popped.
 */
package com.melsavia.learnurdu;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as the framework's Activity takes it: the fragment back stack pops first, and only an empty
 * stack closes the screen. Robolectric's own ShadowActivity closes the screen at once.
 */
@Implements(Activity.class)
public class FrameworkBackShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        // No pop is tried once state is saved, since the fragment manager throws on it then, and
        // the screen finishes instead.
        if (activity.getFragmentManager().isStateSaved() || !activity.getFragmentManager().popBackStackImmediate()) {
            activity.finish();
        }
    }
}
