/*
 * Lists the subcategories of the category named by the "columnName" argument and, on tap, starts
 * DetailActivity with the category and the chosen subcategory. onAttach stores activity, and
 * onCreateView then reads the arguments, builds a SubIndexAdapter for the category and registers
 * this fragment as the list's click listener. onResume puts the category name in the toolbar. Like
 * the other index screens, it requests an interstitial two seconds after the view is created,
 * unless the fragment pauses first.
 */
package app.audio.play;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import analytics.AnalyticsTracker;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melsavia.adapters.SubIndexAdapter;
import com.melsavia.learnurdu.DetailActivity;

import helpers.GlobalClass;

public class SubIndexFragment extends Fragment implements AdapterView.OnItemClickListener{
    GlobalClass globalApp;
    View rootView;
    TextView toolbarTitle;
    Bundle arguments;
    String categoryName;
    String selectedCategory,selectedSubCategory;
    ListView subIndexList;
    Intent detailIntent;
    Activity activity;
    String screenName = "SubCategories Of Index Screen";
    String lastScreenName;
    String lastOption;
    long lastClickTime = 0;
    InterstitialAd interstitialAd;
    Handler handler;
    Runnable delayedTask;
    /**
     * Set by onPause and cleared by onResume. It stops the ad listener from showing an ad while
     * this screen is not in front.
     */
    boolean paused = false;

    public SubIndexFragment() {
    }
    /**
     * Builds and requests a new interstitial on each call and shows it when loaded, unless paused.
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
        rootView = inflater.inflate(R.layout.fragment_sub_index, container, false);
        // activity comes from onAttach and must be set before the view is created.
        globalApp =(GlobalClass) activity.getApplication();
        toolbarTitle = (TextView) activity.findViewById(R.id.txt_toolbar);
        // getArguments must return a bundle with "columnName", as IndexFragment supplies.
        // Otherwise this line or the adapter gets null.
        arguments = getArguments();
        categoryName = arguments.getString("columnName");
        subIndexList = (ListView) rootView.findViewById(R.id.listSubIndex);
        subIndexList.setAdapter(new SubIndexAdapter(activity,categoryName));
        subIndexList.setOnItemClickListener(this);

        // Sends the screen view through the app-wide tracker. The new tracker below is used only
        // for the tap event.
        globalApp.analytics.trackScreen(screenName);
        tracker = new AnalyticsTracker(getContext());

        // the interstitial is requested two seconds after the view is created
        handler = new Handler();
        delayedTask = new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        };
        // Cancelled in onPause if it has not yet run.
        handler.postDelayed(delayedTask, 2000);

        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle entityBody) {
        super.onCreate(entityBody);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Both items must exist in the menu, or findItem returns null.
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_playAll).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // categoryName is set in onCreateView, which runs before onResume.
        toolbarTitle.setText(categoryName);
        GlobalClass.mainActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);
    }
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if(handler != null) {
            handler.removeCallbacks(delayedTask);
            handler = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();


        selectedCategory = categoryName;
        // The name is read from globalApp.database.subEnglishCategories at the tapped position
        // rather than from the adapter, so that list must match the displayed rows.
        selectedSubCategory = globalApp.database.subEnglishCategories.get(position).toString();
        detailIntent = new Intent(activity,DetailActivity.class);
        detailIntent.putExtra("categoryName",selectedCategory);
        detailIntent.putExtra("subCategoryName",selectedSubCategory);
        startActivity(detailIntent);
        lastScreenName ="Sub Index Screen List";
        lastOption = selectedSubCategory + " Option " ;
        tracker.trackEvent("vocubelary_phrases_Grammer_Conservations", "Tapped");
    }
}
