// Plain stand-in for an analytics session SDK's initialiser (analytics are not rebuilt): does nothing.
package com.b;

import android.content.Context;

public class j {

    public static void a(Context context) {
    }
}
