/*
 * Shows the splash layout and, 1.5 seconds after the screen comes to the front, opens MainActivity
 * and finishes. One Handler posts the launch in onResume and removes it in onPause, so leaving
 * early cancels the launch and coming back starts the full delay again.
 */
package com.melsavia.learnurdu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

public class SplashActivity extends Activity {

    View splashLayout;
    Runnable launchRunnable;
    Handler handler;

    public void prepare() {
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prepare();
        splashLayout = findViewById(R.id.relativelayout1);
        handler = new Handler();
    }


    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

        launchRunnable = new Runnable() {
            @Override public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                // Finishing takes the splash off the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        };

        // The delay counts from each resume: resuming at time 0 launches at 1500 ms unless onPause
        // runs first.
        handler.postDelayed(launchRunnable, 1500);
    }
}
