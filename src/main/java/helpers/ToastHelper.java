/*
 * Shortens a toast below its standard length by scheduling a cancel.
 */
package helpers;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Shows a short toast and cancels it after the given number of milliseconds.
 */
public class ToastHelper {
    Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String text, int ms) {
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        // The Handler is bound to the calling thread's looper, so show needs a looper thread, such
        // as the main one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, ms);
    }
}
