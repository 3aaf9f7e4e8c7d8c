/*
 * Shows the About Us screen inside the host activity: it hides the activity's toggle, writes the
 * toolbar title and records the screen through two analytics paths. onAttach stores the activity,
 * which onCreateView then uses to reach the application object and the toolbar title view.
 * onCreateView also schedules an interstitial load. onPause sets the paused flag and cancels a
 * load that has not started yet, and onResume clears the flag. The ad listener reads that flag
 * when loading finishes to decide whether to show the ad.
 */
package app.audio.play;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import helpers.GlobalClass;

public class AboutUsFragment extends Fragment {

    View rootView;

    String aboutTitle="About Us";

    GlobalClass globalApp;

    /**
     * A new instance is created on every load, and the listener shows it only if the fragment is
     * not paused when loading completes.
     */
    InterstitialAd interstitialAd;

    AnalyticsTracker adTracker;

    Activity activity;

    Handler handler;

    Runnable hideAdRunnable;
    /**
     * Set by onPause and cleared by onResume; an ad that finishes loading while this is true is
     * never shown.
     */
    boolean paused=false;
    TextView titleView;

    /**
     * Builds a fresh interstitial with the unit id from resources and requests it; onAdLoaded
     * checks paused at that moment, not when the request was made.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId( getResources().getString(R.string.admob_interistitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!paused) interstitialAd.show();
            }
        });

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_about_us, container, false);

        // activity is set in onAttach, which the framework runs before onCreateView, so it is
        // available here.
        globalApp = (GlobalClass) activity.getApplication();

        // The title view belongs to the activity layout, not to rootView; onResume writes the
        // title into it.
        titleView = (TextView) activity.findViewById(R.id.txt_toolbar);

        globalApp.analytics.trackScreen(aboutTitle);

        GlobalClass.mainActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);

        handler = new Handler();
        hideAdRunnable = new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        };
        // The ad loads 2000 ms after view creation unless onPause removes the runnable first.
        handler.postDelayed(hideAdRunnable,2000);

        adTracker=new AnalyticsTracker(getContext());
        adTracker.trackScreen(getActivity(),"AboutUs_Screen");

        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Both items belong to the activity's options menu and stay hidden while this fragment
        // prepares the menu.
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_playAll).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        titleView.setText("About Us");
        // Hidden again on every resume because the toggle is shared with other screens; the
        // English dictionary screen makes it visible in resetSearchView.
        GlobalClass.mainActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused=true;
        // The null check covers a repeated onPause; afterwards handler stays null, since only
        // onCreateView creates it.
        if(handler!=null){
            handler.removeCallbacks(hideAdRunnable);
            handler=null;
        }
    }
}
