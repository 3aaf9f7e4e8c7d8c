/*
 * Hosts the app's main screen, which holds a toolbar, a navigation drawer list, a fragment
 * container, a banner ad and a hidden search panel. onCreate builds the views, pushes the index
 * fragment as the single back-stack entry, schedules both daily alarms on first launch and loads
 * the ad. Drawer taps arrive through onItemAction, which swaps fragments or starts detail
 * activities. Drawer highlighting lives in the application object's selectedItem and currentItem
 * fields, which onItemAction and the back-stack listener (via syncFragmentState) update before
 * refreshing the adapter. Back presses run through an ordered chain that ends in a rate prompt,
 * finish() or a normal pop.
 */
package com.melsavia.learnurdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.b.j;
import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdView;

import app.audio.play.AboutUsFragment;
import app.audio.play.FavoriteFragment;
import app.audio.play.IndexFragment;
import app.audio.play.SubIndexPlayFragment;
import app.audio.play.UrduDictionaryFragment;

import com.melsavia.database.AssetDatabase;
import com.melsavia.database.WordRepository;
import com.melsavia.preferences.BookmarkManager;
import com.melsavia.adapters.NavigationDrawerAdapter;
import notifications.MorningAlarmScheduler;
import notifications.EveningAlarmScheduler;
import ui.callbacks.ItemActionListener;
import helpers.RateUsHelper;
import analytics.AnalyticsTracker;
import ads.AdClickHandler;

import helpers.GlobalClass;

public class MainActivity extends Activity implements ItemActionListener
{

    String selectedWord;


    /**
     * Public and static, so it can be read and written outside this activity; onBackPressed treats
     * true as an open search panel, closes it and resets the flag.
     */
    public static boolean autoSearchOpen =false;
    public RelativeLayout autoSearchLayout;
    public static boolean shownOnce =false;
    AnalyticsTracker tracker;
    RecyclerView recyclerView;
    FragmentManager fragmentManager;
    Fragment currentFragment;
    FragmentTransaction fragmentTransaction;
    /**
     * Static so the drawer can be reached without a reference to this activity; assigned in
     * setupViews.
     */
    public static DrawerLayout drawerLayout;
    public static Activity currentActivity;
    RateUsHelper appActions;
    ImageView shareImage, favouriteImage, rateImage, aboutUsImage, searchButton;
    com.google.android.gms.ads.AdRequest adRequest;
    AdView adView;
    AssetDatabase dataLoader;

    GlobalClass app;

    NavigationDrawerAdapter adapter;

    String trackingCategory, trackingLabel;
    /**
     * Set to the running activity at the start of onCreate, alongside GlobalClass.mainActivity and
     * currentActivity.
     */
    public static MainActivity instance ;
    /**
     * True between onResume and onPause, false otherwise.
     */
    public  static boolean resumed =false;

    Toolbar toolbar;
    BookmarkManager prefs;
    MorningAlarmScheduler wordOfDayNotifier;
    EveningAlarmScheduler quizNotifier;
    WordRepository wordHelper;
    int screenWidth;
    /**
     * One timestamp shared by drawer taps (1000 ms window), back presses and the notification menu
     * item (500 ms windows), so an accepted action in one also starts the ignore window for the
     * others.
     */
    long lastClickTime = 0;
    ActionBarDrawerToggle drawerToggle;
    AdClickHandler imageAdController = new AdClickHandler();
    ToggleButton toggleButton;
    boolean adsLoaded = false;
    Boolean rateDialogShown = false;
    /**
     * Cached once in onCreate and reused by the version checks in onResume and onPause.
     */
    int sdkVersion;




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.e("MainActivity","OnCreateCalled");
        super.onCreate(savedInstanceState);
        // The activity is published globally before any view exists.
        GlobalClass.mainActivity = this;
        instance=this;
        this.sdkVersion = Build.VERSION.SDK_INT;
        // This call and its counterparts in onResume and onPause run only on API level 11
        // (Honeycomb) or later.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            j.a(this.getApplicationContext());
        }
       setContentView( R.layout.activity_main);
        autoSearchLayout= (RelativeLayout) findViewById( R.id.autoserach);
        // The search panel starts hidden; onBackPressed hides it again when autoSearchOpen is set.
        autoSearchLayout.setVisibility( View.GONE);
        currentActivity = this;
        toggleButton = (ToggleButton) findViewById( R.id.toggle);
       searchButton = (ImageView) findViewById( R.id.searchbutton);
        hideSearchButton();
        // setupViews must run before setupDrawer and before the prefs check below, because it
        // creates prefs, toolbar, recyclerView and drawerLayout, which those steps dereference.
        setupViews( savedInstanceState);
        setupDrawer();
        // After every back-stack change, the fragment now in the container decides which drawer
        // row is highlighted; nothing happens when the container is empty.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment currentFrag = getFragmentManager().findFragmentById(R.id.container);
                if (currentFrag != null) {
                    syncFragmentState( currentFrag);
                }
            }
        });

        // Alarms are scheduled only while the first-launch flag is set, and the flag is cleared
        // right after, so later launches do not schedule them again.
        if (prefs.isFirstLaunch())
        {
            wordOfDayNotifier.scheduleDaily();
            quizNotifier.scheduleDaily();
            prefs.setFirstLaunch(false);
        }

        setupClickListeners();

        // The ad view must be found before loadAd, which calls loadAd on it directly.
        this.adView = (AdView) findViewById( R.id.adView);

        loadAd();
        // The tracker is created after the click listeners are attached, which works because the
        // listeners and onItemAction only use it when tapped, after onCreate returns.
        tracker = new AnalyticsTracker(this);

        tracker.trackScreen(this, "MainActivity_Screen");


    }

    /**
     * Creates the per-activity helpers and, on a fresh start only, the first fragment.
     */
    private void setupViews(Bundle savedInstanceState) {

       toolbar = (Toolbar) findViewById( R.id.toolbar_index);
        recyclerView = (RecyclerView) findViewById( R.id.recyclerViewMain);
        drawerLayout = (DrawerLayout) findViewById( R.id.DrawerLayout);
        appActions = new RateUsHelper(this);
        app = (GlobalClass)getApplication();
        prefs = new BookmarkManager(this);
        wordOfDayNotifier = new MorningAlarmScheduler(this);
        quizNotifier = new EveningAlarmScheduler(this);
        // On recreation the FragmentManager restores its own fragments, so adding IndexFragment
        // again would stack a duplicate; on that path the fragmentManager field is left unset.
        if (savedInstanceState == null)
        {
            currentFragment = new IndexFragment();
            fragmentManager =  getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add( R.id.container, currentFragment);
            // With the index fragment on the back stack, an entry count of 1 means "at the root
            // screen", which onBackPressed relies on.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }


    }

    /**
     * Compares the fragment's class name with known fragment classes and writes the matching
     * drawer row numbers into the application object. For example, returning to IndexFragment from
     * Favorites finds selectedItem 2, which is not -1, so both fields become 1 and the list
     * refreshes. If selectedItem is already -1, currentItem becomes -1 and nothing refreshes. Any
     * unlisted fragment, such as the dictionary, sets both fields to 0.
     */
    private  void syncFragmentState(Fragment frag)
    {
        String id = frag.getClass().getName();
        if (id.equals(IndexFragment.class.getName()))
        {
            app.currentItem=-1;
            if(app.selectedItem!=-1) {
                app.selectedItem=1;
                app.currentItem=1;
                adapter.notifyDataSetChanged();
            }
        }
        else if (id.equals(AboutUsFragment.class.getName())) {
            // 9 matches the value onItemAction sets for About Us, so both paths produce the same
            // highlight.
            app.selectedItem=9;
            app.currentItem=9;
            adapter.notifyDataSetChanged();
        }
        else if (id.equals(FavoriteFragment.class.getName())) {
            app.selectedItem=2;
            app.currentItem=2;

                adapter.notifyDataSetChanged();
        }
        else {
            app.selectedItem=0;
            app.currentItem=0;

            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds a banner ad request and loads it into adView, which onCreate must already have
     * assigned.
     */
    private void loadAd() {
        adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(getString( R.string.admob_id))
                .build();

        adView.loadAd(adRequest);
    }
    /**
     * INVISIBLE keeps the button's layout space, unlike GONE; it is called from both onCreate and
     * onResume.
     */
    private void hideSearchButton() {
        searchButton.setVisibility(View.INVISIBLE);
    }
    private void setupDrawer()
    {
        // The asset database copy runs before the drawer is built; any exception it throws is
        // discarded and setup continues.
        dataLoader = new AssetDatabase(this);
        try {
            dataLoader.copyIfNeeded();
        }
        catch (Exception e){}

        // Uses the toolbar found in setupViews, so setupViews must have run first.
        setActionBar(toolbar);


        // The first metrics object supplies the screen width in pixels; it is then replaced by the
        // resource metrics, which supply the density.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        Log.d("screen width = ", Integer.toString(screenWidth));


        metrics = this.getResources().getDisplayMetrics();
        // Converts 56 dp to pixels as dp × densityDpi / 160. Dividing by 160f keeps the fraction:
        // at 240 dpi that is 56 × 1.5 = 84 px, and on a 1080 px screen at 480 dpi it is 168 px,
        // leaving a 912 px list.
        float drawerSizePx = 56 * (metrics.densityDpi / 160f);
        int rv_width = screenWidth - (int)drawerSizePx;   // screen width minus 56dp

        recyclerView.getLayoutParams().width = rv_width;//layout_width in px
        recyclerView.setHasFixedSize(true);
        // Both arguments are this activity, which also implements ItemActionListener; drawer row
        // taps come back through onItemAction.
        adapter = new NavigationDrawerAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawerOpen,
                R.string.drawerClose) {
            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                Log.e("MainDrawer", "Opened");
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
                // On close the list returns to its first row and redraws, so it reopens at the top
                // with the current highlight.
                recyclerView.scrollToPosition(0);
                Log.e("MainDrawer", "Closed");
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                super.onDrawerSlide(drawerView, slideOffset);
                Log.e("MainDrawer", "Slide");
            }
        };


        drawerLayout.setDrawerListener(drawerToggle);
        // Matches the toolbar's drawer indicator to the drawer's current open or closed state.
        drawerToggle.syncState();

    }





    /**
     * Taps within 1000 ms of the last accepted action are ignored, and the timestamp is updated
     * only for accepted ones. For example, with the last tap at 5000 ms, a tap at 5600 is dropped
     * and one at 6100 runs. Values outside 1–7 match no case and only close the drawer.
     */
    @Override
    public void onItemAction(View view, int item) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {

        }
        else
        {
            lastClickTime = SystemClock.elapsedRealtime();

            switch (item) {
                case 1:
                    trackingCategory = "Navigation Drawer";
                    trackingLabel = "Index Icon";
                    tracker.trackEvent(trackingCategory, "Tapped");

                    app.selectedItem=1;
                    app.currentItem=item;
                    // clear the whole back stack
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    currentFragment = new IndexFragment();
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add( R.id.container, currentFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    adapter.notifyDataSetChanged();



                    break;
                case 2:

                    app.selectedItem=2;
                    app.currentItem=item;
                    tracker.trackEvent("Favouriteworld", "Tapped");
                    // No refresh is needed here, because committing the transaction fires the
                    // back-stack listener, whose Favorites branch sets the same numbers and
                    // refreshes the adapter.
                    currentFragment = new FavoriteFragment();
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add( R.id.container, currentFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();


                    break;
                case 3:
                    wordHelper = new WordRepository(this);
                    // Preferences store the day's meaning, and the repository maps it back to its
                    // word. UrduWordDetail receives the meaning under "Detail", the word under
                    // "SelectedWord" and a title, the same bundle that showPendingWordOfDay
                    // builds.
                    String meaning3 = prefs.getWordOfTheDay();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("Detail", meaning3);
                    selectedWord = wordHelper.getWordForMeaning(meaning3);
                    bundle3.putString("SelectedWord", selectedWord);
                    bundle3.putString("ToolbarTitle", "Word Of The Day");
                    Intent intent3 = new Intent(this, UrduWordDetail.class);
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                    break;
                case 4:
                    wordHelper = new WordRepository(this);
                    String meaning4 = prefs.getQuizOfTheDay();
                    // Unlike case 3, the "Detail" key here carries the looked-up word, not the
                    // stored meaning.
                    selectedWord = wordHelper.getWordForMeaning(meaning4);
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("Detail", selectedWord);
                        Intent intent4 = new Intent(this, QuizOfTheDayActivity.class);
                        intent4.putExtras(bundle4);
                        startActivity(intent4);


                    break;
                case 5:
                    appActions.shareApp();
                    trackingCategory = "Navigation Drawer";
                    trackingLabel = "Share Icon";
                    tracker.trackEvent("Share app", "Tapped");
                    break;
                case 6:
                    appActions.rateApp();
                    trackingCategory = "Navigation Drawer";
                    trackingLabel = "Rate Us Icon";
                    tracker.trackEvent("Rate us", "Tapped");
                    break;
                case 7:

                    // Highlight number 9 agrees with the About Us branch of syncFragmentState.
                    app.selectedItem=9;
                    app.currentItem=item;
                    currentFragment = new AboutUsFragment();
                    fragmentManager =  getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add( R.id.container, currentFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    adapter.notifyDataSetChanged();
                    trackingCategory = "Navigation Drawer";
                    trackingLabel = "About Us Icon";
                    tracker.trackEvent("AboutUs ", "Tapped");
                    break;

            }
            // The drawer closes after every accepted tap, including taps that start another
            // activity.
            drawerLayout.closeDrawers();
        }


    }
    /**
     * Binds the four image shortcuts. These do not go through the 1000 ms tap window, and the
     * fragment ones rely on the back-stack listener to set the drawer highlight.
     */
    public void setupClickListeners()
    {
        aboutUsImage = (ImageView) findViewById( R.id.imageaboutus);
        aboutUsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                currentFragment = new AboutUsFragment();
                fragmentManager =  MainActivity.this.getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add( R.id.container, currentFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                adapter.notifyDataSetChanged();
                trackingCategory = "Navigation Drawer";
                trackingLabel = "About Us Icon";
                tracker.trackEvent("about us ", "Tapped");
            }
        });

        rateImage = (ImageView) findViewById( R.id.imagerate);
        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate shortcut asks first; here NO only dismisses the dialog, unlike the
                // back-press prompt, where NO also finishes the activity.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                dialogBuilder.setMessage("We would like to know your experience, please give us your feedback.");
                dialogBuilder.setTitle("Rate Us");
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        appActions.rateApp();

                    }
                });
                dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                dialogBuilder.show();






            }
        });


        shareImage = (ImageView) findViewById( R.id.imageshare);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appActions.shareApp();
                trackingCategory = "Navigation Drawer";
                trackingLabel = "Share Icon";
                tracker.trackEvent("Share button ", "Tapped");
            }
        });
        favouriteImage = (ImageView) findViewById( R.id.imagefavourite);
        favouriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentFragment = new FavoriteFragment();
                fragmentManager =  MainActivity.this.getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add( R.id.container, currentFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                tracker.trackEvent("Favourite button ", "Tapped");
            }
        });


    }
    /**
     * Opens the word of the day only when notifications are enabled and the auto-open flag is set.
     * The flag is cleared before the activity starts, so the next onResume does not open it again.
     */
    public void showPendingWordOfDay()
    {
        if (prefs.isNotificationEnabled() && prefs.isAutoOpen())
        {
            Log.e("MainActivity","Notification Code Run");


            wordHelper = new WordRepository(this);
            String meaning = prefs.getWordOfTheDay();
            Bundle bundle = new Bundle();
            bundle.putString("Detail", meaning);
            selectedWord = wordHelper.getWordForMeaning(meaning);
            bundle.putString("SelectedWord", selectedWord);
            bundle.putString("ToolbarTitle", "Word Of The Day");
            Intent intent = new Intent(this, UrduWordDetail.class);
            prefs.setAutoOpen(false);
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    /**
     * Back presses within 500 ms of the last accepted action are ignored. Otherwise the first
     * matching case wins: a visible play-screen text button, an open search panel, an open drawer,
     * the root screen, or the default pop.
     */
    @Override
    public void onBackPressed() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {

        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            // While SubIndexPlayFragment's static button is visible, the press is consumed with
            // only a log line.
            if (SubIndexPlayFragment.textButton != null && SubIndexPlayFragment.textButton.getVisibility() == View.VISIBLE) {
                Log.e("fsdf", "Adf");
            } else if (autoSearchOpen) {
                autoSearchOpen = false;
                autoSearchLayout.setVisibility(View.GONE);

               toolbar.setVisibility(View.VISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (UrduDictionaryFragment.keyboardHelper != null) {
                    UrduDictionaryFragment.keyboardHelper.hideCustomKeyboard();
                }

                if (UrduDictionaryFragment.searchLayout != null) {
                    UrduDictionaryFragment.searchLayout.setVisibility(View.GONE);
                }

            }
            else if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            }
            else if (!app.isRated && getFragmentManager().getBackStackEntryCount() == 1)
            {
                rateDialogShown=false;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage("We would like to know your experience, please give us your feedback.");
                dialogBuilder.setTitle("Rate Us");
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        appActions.rateApp();

                    }
                });
                dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();

                    }
                });

                dialogBuilder.show();
            }
            else if (app.isRated && getFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            }
            else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Its (View) signature fits an android:onClick layout handler; it passes the tap to
     * AdClickHandler.
     */
    public void onClickAdImage(View v) {
        imageAdController.handleClick();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.e("MainActivity","OnResume");
        Log.e("M-onResume getNOti",""+prefs.isNotificationEnabled());
        Log.e("M-onResume auto",""+prefs.isAutoOpen());
        // The same condition is checked again inside showPendingWordOfDay.
        if (prefs.isNotificationEnabled() && prefs.isAutoOpen())
        {
            showPendingWordOfDay();
        }

        hideSearchButton();
        if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
        {
            com.b.a.a_2.a(this);
        }
        resumed=true;

    }
    @Override
    protected void onPause()
    {
        super.onPause();
        if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
        {
            com.b.a.a_2.b(this);
        }
         resumed=false;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The play-all item is hidden on this screen each time the menu is prepared; this assumes
        // the main menu resource defines that item.
        MenuItem play = menu.findItem( R.id.action_playAll);
        play.setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_notification) {


            // Notification taps inside the shared 500 ms window return false without opening
            // settings; accepted taps still fall through to the superclass.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return false;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            appActions.showNotificationSettings();
        }

        return super.onOptionsItemSelected(item);
    }



}
