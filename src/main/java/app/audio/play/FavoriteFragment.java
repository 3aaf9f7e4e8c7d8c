/*
 * Shows the user's favourite entries from WordRepository in a ListView and opens a detail screen
 * when one is tapped. onViewCreated loads the entries into the static words list, builds the
 * adapter and wires the click handler. onResume then either reloads words from the database or,
 * when the static filteredWords is non-null, shows that list instead, and switches between the
 * list and an empty-state text. Clicks index into whichever list onResume chose. A task posted two
 * seconds after the view is created requests an interstitial ad; onPause cancels it, and the
 * paused flag stops a late-loading ad from showing.
 */
package app.audio.play;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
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
import com.melsavia.adapters.FavoriteAdapter;
import com.melsavia.database.WordRepository;
import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.UrduWordDetail;
import com.melsavia.learnurdu.WordDetail;

import helpers.FavoriteItem;
import helpers.GlobalClass;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {
    /**
     * Static, so it outlives any one fragment instance. It is replaced from the database in
     * onViewCreated and again in each onResume that has no filter.
     */
    public static ArrayList<FavoriteItem> words = new ArrayList<>();
    public static FavoriteAdapter wordAdapter;
    public static ListView favoriteList;
    public static FavoriteItem selectedWord;
    /**
     * Null means no filter. When non-null, onResume shows it instead of words and taps index into
     * it. This class only reads it, so a non-null value is set from outside.
     */
    public static ArrayList<FavoriteItem> filteredWords;
    GlobalClass globalApp;
    AnalyticsTracker tracker;
    /**
     * elapsedRealtime of the last accepted tap. Starting at 0 lets the first tap through once the
     * device has been up for over a second.
     */
    long lastClickTime =0;
    TextView emptyView;
    Context context;

    WordRepository database;
    InterstitialAd interstitialAd;
    Handler handler;
    Runnable delayedTask;
    /**
     * True from onPause until the next onResume. The ad listener reads it so that an ad finishing
     * its load in that window is dropped.
     */
    boolean paused = false;

    /**
     * Creates a fresh InterstitialAd on each call, requests it, and shows it from onAdLoaded.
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
                // A skipped ad is not shown later. A new request needs a new delayed task, and
                // only onCreateView posts one.
                if (!paused) interstitialAd.show();
            }
        });


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.favoritegragment, container, false);
        favoriteList = (ListView) view.findViewById(R.id.englishitems);
        emptyView = (TextView) view.findViewById(R.id.nofavoritewords);


        // the interstitial is requested two seconds after the view is created
        handler = new Handler();
        delayedTask = new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();

            }
        };
        // If the fragment pauses within these 2000 ms, onPause removes the task and no ad is
        // requested.
        handler.postDelayed(delayedTask, 2000);

        tracker = new AnalyticsTracker(getContext());
        tracker.trackScreen(getActivity(), "FavouriteWordFragment_Screen");

        return view;

    }

    /**
     * Hides the toggle and search button that IndexFragment makes visible, so they do not show
     * over this screen.
     */
    public void hideSearchButtonAndToggle() {
        GlobalClass.mainActivity.findViewById(R.id.toggle).setVisibility(View.GONE);
        GlobalClass.mainActivity.findViewById(R.id.searchbutton).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // findItem must find both items in the inflated menu, or setVisible fails on null.
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_playAll).setVisible(false);
     }

    @Override
    public void onViewCreated(View v, Bundle inState){
        context= GlobalClass.mainActivity;
        GlobalClass.currentFragment = this;
        globalApp = (GlobalClass)getActivity().getApplication();
        database = new WordRepository(MainActivity.currentActivity);
        words = database.getFavouriteEntries();
        // Only the empty text is shown here. Hiding the list is left to onResume, which sets both
        // views on every branch.
        if (words.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The list is wired even when empty, since onResume shows it once a favourite is added.
        wordAdapter = new FavoriteAdapter(GlobalClass.mainActivity,words,this);
        favoriteList.setAdapter(wordAdapter);
        favoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // position indexes the list that onResume gave the adapter: the filter when one is
                // set.
                ArrayList<FavoriteItem> words = filteredWords != null ? filteredWords : FavoriteFragment.words;
                Log.e("Item Clicked", words.get(position).getFavourite());
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Stored in the static field before the detail screen starts, so it stays readable
                // after this fragment pauses.
                selectedWord = words.get(position);
                // entries of category "22" open the Urdu to English detail screen
                if(words.get(position).getFavourite().equals("22")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Detail", words.get(position).getMeaning());
                    bundle.putString("SelectedWord", words.get(position).getWord());
                    bundle.putString("ToolbarTitle", "Urdu To English");
                    Intent detailIntent = new Intent(MainActivity.currentActivity, UrduWordDetail.class);
                    detailIntent.putExtras(bundle);
                    startActivity(detailIntent);
                    return;
                }
                // Any category other than "22" opens WordDetail with the same two extras but no
                // toolbar title.
                Bundle bundle = new Bundle();
                bundle.putString("SelectedWord", words.get(position).getWord());
                bundle.putString("Detail", words.get(position).getMeaning());
                Intent detailIntent = new Intent(MainActivity.currentActivity, WordDetail.class);
                detailIntent.putExtras(bundle);
                startActivity(detailIntent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        Log.e("Favorite List","on Resume");
        // globalApp and database are set in onViewCreated, which must run before this method.
        globalApp.analytics.trackScreen("Favorites");
        hideSearchButtonAndToggle();
        // Reads the database again on every resume, so changes made while another screen was on
        // top are shown.
        if(FavoriteFragment.filteredWords == null) {
            FavoriteFragment.words = database.getFavouriteEntries();
            wordAdapter = new FavoriteAdapter(GlobalClass.mainActivity,FavoriteFragment.words,this);
            favoriteList.setAdapter(wordAdapter);
            if (FavoriteFragment.words.size() == 0) {
                Log.e("Size 0 ", "Executed");
                emptyView.setVisibility(View.VISIBLE);
                favoriteList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                favoriteList.setVisibility(View.VISIBLE);
            }
        } else {
            // With a filter, the adapter is attached only when the filter is non-empty. An empty
            // filter leaves the previous adapter on the now hidden list.
            wordAdapter = null;
            wordAdapter = new FavoriteAdapter(GlobalClass.mainActivity,FavoriteFragment.filteredWords,this);
            if (FavoriteFragment.filteredWords.size() == 0) {
                Log.e("Size 0 ", "Executed");
                emptyView.setVisibility(View.VISIBLE);
                favoriteList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                favoriteList.setVisibility(View.VISIBLE);
                favoriteList.setAdapter(wordAdapter);
            }
        }

        // Resets the shared toolbar title on each resume, since other screens change it.
        TextView toolbarTitle = (TextView)GlobalClass.mainActivity.findViewById(R.id.txt_toolbar);
        toolbarTitle.setText("Favorites");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // handler is nulled after the first pause, and only onCreateView creates a new one. A
        // later pause without a recreated view therefore skips this block, and resuming does not
        // post the ad task again.
        if(handler != null) {
            handler.removeCallbacks(delayedTask);
            handler = null;
        }
    }

}
