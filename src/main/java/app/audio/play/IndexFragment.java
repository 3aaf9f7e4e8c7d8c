/*
 * Shows the home grid of categories in a three-column RecyclerView and opens a screen for the
 * chosen cell. Taps return through onItemSelect, which adds a new fragment over R.id.container and
 * pushes it on the back stack. Position 0 opens SubIndexPlayFragment for "Alphabets" and position
 * 1 opens it for "Numbers". Position 2 opens the English or Urdu dictionary according to the
 * stored toggle state. Any other position opens SubIndexFragment for the name at that index in
 * globalApp.items. The methods need the lifecycle order: onAttach stores activity, onCreateView
 * looks up the toolbar views, onViewCreated creates settingsStore and autoSearchLayout, and
 * onResume and taps use them.
 */
package app.audio.play;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import analytics.AnalyticsTracker;

import ui.callbacks.ItemSelectListener;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melsavia.adapters.IndexAdapter;
import com.melsavia.preferences.BookmarkManager;
import com.melsavia.learnurdu.MainActivity;

import helpers.GlobalClass;

public class IndexFragment extends Fragment implements ItemSelectListener {
    Activity activity;
    RecyclerView gridView;
    TextView toolbarTitle;
    GlobalClass globalApp;
    View rootView;
    RelativeLayout autoSearchLayout;
    InterstitialAd interstitialAd;
    BookmarkManager settingsStore;
    Handler handler;
    Runnable delayedTask;
    long lastClickTime = 0;
    ToggleButton toggleButton;
    /**
     * True between onPause and onResume. The ad listener checks it before showing a loaded
     * interstitial.
     */
    boolean paused = false;

    ImageView searchButton;

    /**
     * Set by the taps on positions 0, 1 and other positions. Position 2 passes it on unchanged, so
     * it holds the previous tap's value, or null if there was none.
     */
    String selectedCategory;
    String screenName = "Index Screen";
    String lastScreenName;
    String lastOption;

    public IndexFragment() {
    }

    /**
     * Each call builds a new InterstitialAd, requests it, and shows it from onAdLoaded unless the
     * fragment is paused.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interistitial));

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
    AnalyticsTracker tracker;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        // activity is set in onAttach, which must run before this. The activity must contain
        // the toolbar title, search button and toggle.
        toolbarTitle = (TextView) activity.findViewById(R.id.txt_toolbar);
        searchButton = (ImageView) activity.findViewById(R.id.searchbutton);
        toggleButton = (ToggleButton) activity.findViewById(R.id.toggle);
        // Must follow the two lookups above, since showSearchButtonAndToggle dereferences
        // searchButton and toggleButton.
        showSearchButtonAndToggle();
        // The cast holds only when the application context is the GlobalClass instance.
        globalApp =(GlobalClass) activity.getApplicationContext();
        gridView = (RecyclerView) rootView.findViewById(R.id.recyclerViewIndex);
        // Three columns, so positions 0, 1 and 2, the three fixed cases in onItemSelect, fill the
        // first row.
        gridView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Receives this fragment, which implements ItemSelectListener through onItemSelect.
        IndexAdapter indexAdapter = new IndexAdapter(activity,this);
        gridView.setAdapter(indexAdapter);


        tracker = new AnalyticsTracker(getContext());
        tracker.trackScreen(getActivity(), "IndexFragment_Screen");

        // the interstitial is requested two seconds after the view is created
        handler = new Handler();
        delayedTask = new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        };
        // onPause removes this task, so leaving within two seconds means no ad request.
        handler.postDelayed(delayedTask, 2000);

        return rootView;

    }

    /**
     * Made visible here, but onResume runs later and sets both to INVISIBLE.
     */
    private void showSearchButtonAndToggle() {
        searchButton.setVisibility(View.VISIBLE);
        toggleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@Override
public void onItemSelect(View view, int position) {
    // ignore repeated taps within one second
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
        return;
    }
    lastClickTime = SystemClock.elapsedRealtime();

    if (position == 0) {
        selectedCategory = "Alphabets";

        Fragment subIndexPlayFragment = new SubIndexPlayFragment();

        Bundle bundle = new Bundle();
        bundle.putString("columnName", selectedCategory);
        subIndexPlayFragment.setArguments(bundle);

        // add keeps this fragment in the container beneath the new one. commitAllowingStateLoss
        // commits even after the activity has saved its state, and the change can then be lost if
        // the activity is recreated.
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.add(R.id.container, subIndexPlayFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        lastScreenName ="Index Screen List";
        lastOption = "Urdu Alphabet Option";
        tracker.trackEvent("alphabets ", "Tapped");

    }
    else if(position == 2){
        // settingsStore is created in onViewCreated, so every tap relies on that having run.
        Log.e("SharedPref Toggl Res"," "+settingsStore.getToggleState());

        // Syncs the shared toggle with the stored state before that state picks the dictionary.
        ToggleButton toggle = (ToggleButton) GlobalClass.mainActivity.findViewById(R.id.toggle);
        toggle.setChecked(settingsStore.getToggleState());

        if(settingsStore.getToggleState()) {
            Fragment englishDictionaryFragment =  EnglishDictionaryFragment.newInstance(GlobalClass.mainActivity);
            Bundle bundle = new Bundle();
            bundle.putString("columnName", selectedCategory);
            englishDictionaryFragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
            transaction.add(R.id.container, englishDictionaryFragment);
            // Unlike the other branches, which pass null, this back stack entry is named "null".
            transaction.addToBackStack("null");
            transaction.commitAllowingStateLoss();
        } else{
            Fragment urduDictionaryFragment = UrduDictionaryFragment.newInstance(GlobalClass.mainActivity);
            Bundle bundle = new Bundle();
            bundle.putString("columnName", selectedCategory);
            urduDictionaryFragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
            transaction.add(R.id.container, urduDictionaryFragment);
            transaction.addToBackStack("null");
            transaction.commitAllowingStateLoss();
        }

    }
    else if(position == 1) {

        selectedCategory = "Numbers";

        Fragment subIndexPlayFragment = new SubIndexPlayFragment();

        Bundle bundle = new Bundle();
        bundle.putString("columnName", selectedCategory);
        subIndexPlayFragment.setArguments(bundle);

        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.add(R.id.container, subIndexPlayFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        lastScreenName ="Index Screen List";
        lastOption = "Numbers Option";
        tracker.trackEvent("Numbers button ", "Tapped");
    }
    else {

        // The name comes from globalApp.items at the same position the grid reports, covering
        // every cell past the first three.
        selectedCategory = globalApp.items.get(position).toString();
        Fragment subIndexFragment = new SubIndexFragment();

        Bundle bundle = new Bundle();
        bundle.putString("columnName", selectedCategory);
        subIndexFragment.setArguments(bundle);

        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.add(R.id.container, subIndexFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        lastScreenName ="Index Screen List";
        lastOption = selectedCategory + " Option " ;
        tracker.trackEvent("Vocubalry_phrases_grammer_conservations", "Tapped");
        Log.e("if","hereeeeeeeeee");
    }
}

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Created here, after onCreateView, and read on every tap at position 2.
        settingsStore = new BookmarkManager(MainActivity.currentActivity);
        // Looked up in the activity rather than this fragment's view; onResume hides it.
        autoSearchLayout = (RelativeLayout) activity.findViewById(R.id.autoserach);

    }

    /**
     * Runs after showSearchButtonAndToggle, so the search button and toggle end up INVISIBLE:
     * hidden but still taking their space.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Each resume sets the app name as the title and hides the search controls and auto-search
        // layout.
        toolbarTitle.setText(R.string.app_name);
        searchButton.setVisibility(View.INVISIBLE);
        toggleButton.setVisibility(View.INVISIBLE);
        autoSearchLayout.setVisibility(View.GONE);
        // Shows the index toolbar, which other screens may have hidden.
        GlobalClass.mainActivity.findViewById(R.id.toolbar_index).setVisibility(View.VISIBLE);
        GlobalClass.mainActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // handler is nulled after use, so a second pause without a new onCreateView does nothing.
        if(handler != null) {
            handler.removeCallbacks(delayedTask);
            handler = null;
        }
    }
}
