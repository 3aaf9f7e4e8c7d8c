// Plain stand-in for an analytics session SDK's session tracker (analytics are not
// rebuilt): a() starts and b() ends a session, and both do nothing.
package com.b.a;

import android.app.Activity;

public class a_2 {

    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }
}
