/*
 * Runs an Urdu-to-English dictionary screen with three ways in: a list of letters, a list of words
 * for the chosen letter, and a search box typed through a custom on-screen keyboard. Word lists
 * come from WordLoadTask, which is run and waited on, and the word adapter reads the static
 * WordLoadTask.words array. Typed text is matched against meanings in WordRepository, and the
 * results go both to the search list and to KeyboardHelper. A tapped word, a tapped result or a
 * matching done key puts Detail, SelectedWord and ToolbarTitle into a bundle and starts a detail
 * activity. The fragment works on views and static flags owned by MainActivity, so the order
 * matters: onCreate loads words, onCreateView finds views and schedules an ad, onViewCreated wires
 * listeners, and onResume and onPause reset state.
 */
package app.audio.play;

import analytics.AnalyticsTracker;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melsavia.adapters.UrduCustomRowAdapter;
import com.melsavia.adapters.UrduTextAdapter;
import com.melsavia.database.WordRepository;
import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.UrduWordDetail;
import com.melsavia.learnurdu.WordDetail;
import com.melsavia.preferences.BookmarkManager;

import keyboard.KeyboardHelper;

import helpers.GlobalClass;
import helpers.ToastHelper;
import helpers.WordLoadTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Also acts as the SearchCallback handed to each KeyboardHelper it creates.
 */
public class UrduDictionaryFragment extends Fragment implements SearchCallback {

    /**
     * bookmarkListView shows the letters from loadAlphabetLetters, and wordListView shows the
     * words for the letter last chosen.
     */
    ListView wordListView, bookmarkListView;
    String[] bookmarkWords;
    ImageView backArrowButton, searchButton;
    UrduCustomRowAdapter wordAdapter;
    MainActivity activity;
    WordRepository dictionaryDatabase;
    /**
     * searchResults starts as an empty list, so a done key pressed before any search loops over
     * nothing and ends in the "No Word Found" branch; englishWords is only filled in
     * onViewCreated.
     */
    ArrayList<String> englishWords, searchResults = new ArrayList<String>();
    RelativeLayout autoSearchLayout;
    /**
     * Static fields are shared by every instance of this fragment and are replaced by whichever
     * instance last ran onCreateView or opened search.
     */
    public static RelativeLayout searchLayout;
    TextView emptyText;
    /**
     * One timestamp shared by every click handler here. A tap on any list or button within 1000 ms
     * of an accepted tap on another is ignored: a tap at 5000 ms blocks taps at 5800 ms but not at
     * 6000 ms.
     */
    long lastClickTime = 0;
    GlobalClass globalApp;
    AnalyticsTracker analyticsTracker;
    /**
     * Set by the done-key handler when a match is found; onResume resets it to false.
     */
    boolean wordFound = false;
    ToggleButton languageToggle;
    Fragment currentFragment;
    public static KeyboardHelper keyboardHelper;
    Handler handler;
    Runnable adRunnable;
    ToastHelper toaster;
    public ListView searchListView;
    BookmarkManager modeController;
    /**
     * Read by the ad listener so a loaded interstitial is not shown while the fragment is paused.
     */
    boolean paused = false;
    Toolbar toolbar;
    TextView toolbarTitle;
    UrduTextAdapter searchAdapter;
    InterstitialAd interstitialAd;
    public static EditText searchEditText;
    TextWatcher searchWatcher;

    /**
     * The activity set here is overwritten by GlobalClass.mainActivity in onCreateView.
     */
    public static UrduDictionaryFragment newInstance(MainActivity activity) {
        final UrduDictionaryFragment myFragment = new UrduDictionaryFragment();
        myFragment.activity = activity;
        return myFragment;
    }

    public UrduDictionaryFragment() {

    }

    /**
     * Any exception is swallowed, including the one thrown when keyboardHelper is still null
     * because the search button has not been pressed yet.
     */
    public static void hideKeyboard() {
        try {
            keyboardHelper.hideCustomKeyboard();
        }
        catch (Exception exc) {

        }
    }

    /**
     * Like hideKeyboard, this does nothing when keyboardHelper has not been created.
     */
    public static void showKeyboard(EditText editText) {

        try {
            keyboardHelper.showCustomKeyboard(editText);
        }
        catch (Exception exc) {

        }

    }

    /**
     * Resets the header to its idle state and drops any search results. searchButton and
     * languageToggle are only assigned in onViewCreated, so this must not run before that point.
     */
    private void showDefaultViews() {
        searchButton.setVisibility(View.VISIBLE);
        languageToggle.setVisibility(View.VISIBLE);
        // searchListView is null until onCreateView has run; searchLayout is only hidden when the
        // list exists.
        if (searchListView != null) {
            searchListView.setAdapter(null);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The ad unit id comes from a string resource. The listener's onAdLoaded calls
     * interstitialAd.show() only when that callback fires, not right after the request.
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
                // paused is checked when the ad finishes loading, since that can happen after the
                // fragment has gone into the background.
                if (!paused) interstitialAd.show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The search bar, toolbar and toggle are looked up in the activity and not in this
        // inflated view, because the activity owns them.
        View view = inflater.inflate(R.layout.urdulistviewfragment, container, false);
        searchLayout = (RelativeLayout) view.findViewById(R.id.llSearchList);
        searchListView = (ListView) view.findViewById(R.id.list);
        wordListView = (ListView) view.findViewById(R.id.englishitems);
        bookmarkListView = (ListView) view.findViewById(R.id.listviewbookmarks);
        emptyText = (TextView) view.findViewById(R.id.textview);
        globalApp = ((GlobalClass) getActivity().getApplication());
        activity = GlobalClass.mainActivity;
        modeController = new BookmarkManager(activity);
        dictionaryDatabase = new WordRepository(activity);
        toaster = new ToastHelper(activity);
        autoSearchLayout = (RelativeLayout) activity.findViewById(R.id.autoserach);
        searchEditText = (EditText) autoSearchLayout.findViewById(R.id.EditText);
        // The search field is shared with other screens, so it is cleared before this fragment
        // attaches its watcher.
        searchEditText.setText("");
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar_index);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.txt_toolbar);
        autoSearchLayout.setVisibility(View.GONE);
        // Depends on onCreate having already run WordLoadTask for the initial letter.
        wordAdapter = new UrduCustomRowAdapter(WordLoadTask.words, activity);
        wordListView.setAdapter(wordAdapter);
        handler = new Handler();
        adRunnable = new Runnable() {
            public void run() {
                loadInterstitialAd();
            }
        };
        // The ad load is deferred by 2000 ms. onPause removes this callback, so nothing is
        // requested after onPause has run.
        handler.postDelayed(adRunnable, 2000);
        analyticsTracker = new AnalyticsTracker(getContext());
        analyticsTracker.trackScreen(getActivity(), "Dictionary_Screen");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        WordLoadTask loadtask = new WordLoadTask();
        try {
            // get() blocks the calling thread until the task's background work returns, so the
            // word array is read only after this load.
            loadtask.execute("Urdu", "ا").get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Needed for onPrepareOptionsMenu to be called, which hides two activity menu items on
        // this screen.
        setHasOptionsMenu(true);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem playItem = menu.findItem(R.id.action_notification);
        // Both items are hidden here, so the play actions are unavailable while this fragment is
        // shown.
        playItem.setVisible(false);
        MenuItem item = menu.findItem(R.id.action_playAll);
        item.setVisible(false);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // The watcher is kept in searchWatcher so onDestroyView can detach it from the shared
        // field.
        searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.e("urdu-TextListener", s+"");
                // Text starting with a space, slash, period or comma is cleared, and setText
                // re-enters this method with an empty string. Typing " a" therefore ends with an
                // empty field and an empty result list.
                if (s.toString().startsWith(" ") || s.toString().startsWith("/") || s.toString().startsWith(".") || s.toString().startsWith(",")) {
                    searchEditText.setText("");
                }
                // The result panel is shown and emptied on every change, so old results never stay
                // on screen for new text.
                searchLayout.setVisibility(View.VISIBLE);
                searchListView.setAdapter(null);
                // A search runs only from two characters: "a" leaves the panel empty, while "ab"
                // queries meanings. The null check never fails, because toString does not return
                // null.
                if (s.toString() != null && s.length() > 1) {
                    searchResults = dictionaryDatabase.searchMeaningsSorted(s.toString());
                    // KeyboardHelper gets the same list, so the keyboard side works from the
                    // current results.
                    KeyboardHelper.setSearchResults(searchResults);
                    searchAdapter = new UrduTextAdapter(searchResults, getActivity());
                    searchListView.setAdapter(searchAdapter);
                    searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // searchResults holds meanings, so the tapped row is passed as
                            // "Detail" and the word is looked up from it. The done-key path below
                            // does the same and opens WordDetail.
                            final String selectedWord = searchResults.get(position);
                            autoSearchLayout.setVisibility(View.GONE);
                            toolbar.setVisibility(View.VISIBLE);
                            MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            searchLayout.setVisibility(View.GONE);
                            searchListView.setAdapter(null);
                            Bundle dataBundle = new Bundle();
                            // The keyboard is hidden and the field cleared before the activity
                            // starts, so the search UI is gone when the user comes back.
                            hideKeyboard();
                            searchEditText.setText("");
                            dataBundle.putString("Detail", selectedWord);
                            dataBundle.putString("SelectedWord", dictionaryDatabase.getWordForMeaning(selectedWord));
                            dataBundle.putString("ToolbarTitle", "Urdu To English");
                            searchEditText.setText("");
                            Intent intent = new Intent(activity, UrduWordDetail.class);
                            intent.putExtras(dataBundle);
                            startActivity(intent);
                            // Puts the search icon and toggle back and drops the result adapter.
                            showDefaultViews();
                        }
                    });
                }
            }
        });
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the custom keyboard's done code is handled here. It opens a word only when
                // the typed text equals one of the current results, ignoring case; otherwise it
                // shows the not-found toast.
                if (keyCode == Keyboard.KEYCODE_DONE) {
                    String selectedWord = searchEditText.getText().toString();
                    for (String word : searchResults) {
                        // Comparison is against the whole result string, so a partial entry never
                        // matches even if it appears in a result.
                        if (word.equalsIgnoreCase(selectedWord)) {
                            wordFound = true;
                            searchEditText.setText("");
                            autoSearchLayout.setVisibility(View.GONE);
                            toolbar.setVisibility(View.VISIBLE);
                            MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            // These shared flags are reset so MainActivity treats the search bar
                            // as closed after the detail screen opens.
                            MainActivity.shownOnce = false;
                            modeController.setSearchOpen(false);
                            MainActivity.autoSearchOpen = false;
                            hideKeyboard();
                            Bundle dataBundle = new Bundle();
                            searchEditText.setText("");
                            dataBundle.putString("SelectedWord", dictionaryDatabase.getWordForMeaning(selectedWord));
                            dataBundle.putString("Detail", selectedWord);
                            dataBundle.putString("ToolbarTitle", "Urdu To English");
                            Intent intent = new Intent(activity, WordDetail.class);
                            intent.putExtras(dataBundle);
                            startActivity(intent);
                            searchEditText.setText("");
                            break;
                        }
                    }
                    // wordFound is only true when the loop above matched, because onResume resets
                    // it before the next entry.
                    if (!wordFound) {
                        ToastHelper toaster = new ToastHelper(getActivity());
                        toaster.show("No Word Found", 500);
                        hideKeyboard();
                        searchEditText.setText("");
                        wordFound = false;
                        showDefaultViews();
                    }
                    // Returning true consumes the done key whether or not a word was found; all
                    // other keys return false and go on to the default handling.
                    return true;
                }

                return false;
            }
        });

        // Letters come from the repository; the same array backs the adapter and the click
        // handler's position lookup.
        englishWords = dictionaryDatabase.loadAlphabetLetters();
        bookmarkWords = englishWords.toArray(new String[englishWords.size()]);
        bookmarkListView.setAdapter(new ArrayAdapter(activity, R.layout.englishlistviewlayout, R.id.textview, bookmarkWords));

        bookmarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // ignore clicks within a second of the previous one
                if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    autoSearchLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    MainActivity.shownOnce = false;
                    modeController.setSearchOpen(false);
                    Log.e("EnglishBookMarks", bookmarkWords[position]);
                    WordLoadTask loadtask = new WordLoadTask();
                    try {
                        // Blocks until words for the tapped letter are loaded, then the word list
                        // is rebuilt from the static array below.
                        loadtask.execute("Urdu", bookmarkWords[position]).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // An empty load swaps the list for the empty-text view, and a later non-empty
                    // load swaps them back.
                    if (WordLoadTask.words.length == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        wordListView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        wordListView.setVisibility(View.VISIBLE);
                        if (wordAdapter != null) {
                            wordAdapter = null;
                        }
                        // A new adapter is built for each accepted letter tap, so the list shows
                        // the newly loaded array.
                        wordAdapter = new UrduCustomRowAdapter(WordLoadTask.words, activity);
                        wordListView.setAdapter(wordAdapter);
                    }
                }
            }
        });

        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    autoSearchLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    modeController.setSearchOpen(false);
                    // The position indexes the static array, which matches the list as long as the
                    // adapter was built from the latest load.
                    Log.e("URDU  Frag word Clicked", WordLoadTask.words[position]);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("Detail", WordLoadTask.words[position]);
                    // The list shows meanings, so the word itself is found through
                    // getWordForMeaning and sent as SelectedWord.
                    dataBundle.putString("SelectedWord", dictionaryDatabase.getWordForMeaning(WordLoadTask.words[position]));
                    dataBundle.putString("ToolbarTitle", "Urdu To English");
                    Intent intent = new Intent(activity, UrduWordDetail.class);
                    intent.putExtras(dataBundle);
                    startActivity(intent);
                }
            }
        });

        searchButton = (ImageView) activity.findViewById(R.id.searchbutton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1000) {
                    globalApp.analytics.trackEvent("Search Icon",
                            "Search Listener Opens");
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Opening search sets these MainActivity flags and locks the drawer closed
                    // until the search is closed again.
                    MainActivity.autoSearchOpen = true;
                    searchEditText.requestFocus(View.FOCUS_BACKWARD);
                    searchEditText.setHint(getResources().getString(R.string.TalaashKary));
                    searchEditText.setText("");
                    final Toolbar indexToolbar = (Toolbar) activity.findViewById(R.id.toolbar_index);
                    indexToolbar.setVisibility(View.INVISIBLE);
                    MainActivity.shownOnce = true;
                    modeController.setSearchOpen(true);
                    autoSearchLayout.setVisibility(View.VISIBLE);
                    MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // A new KeyboardHelper is created on each accepted tap and stored in the
                    // static field that hideKeyboard and showKeyboard use.
                    keyboardHelper = new KeyboardHelper(getActivity(), R.id.keyboardview, R.xml.qwerty, UrduDictionaryFragment.this);
                    keyboardHelper.attachSearchViews(searchLayout, searchListView);
                    setSearchVisible(true);
                    backArrowButton = (ImageView) autoSearchLayout.findViewById(R.id.backarrowimage);
                    // The listener is set again on each open and uses the shared timestamp, so a
                    // back tap within a second of opening search is ignored.
                    backArrowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1000) {
                                lastClickTime = SystemClock.elapsedRealtime();
                                MainActivity.autoSearchOpen = false;
                                indexToolbar.setVisibility(View.VISIBLE);
                                autoSearchLayout.setVisibility(View.GONE);
                                searchLayout.setVisibility(View.GONE);
                                // keyboardHelper is called directly here; it was assigned in the
                                // same open before this listener could fire.
                                keyboardHelper.hideCustomKeyboard();
                                MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            }
                        }
                    });
                }
            }
        });

        // searchButton and languageToggle must both be assigned before showDefaultViews runs just
        // below.
        languageToggle = (ToggleButton) activity.findViewById(R.id.toggle);
        Log.e("UrduFrag Toggle chked ?", languageToggle.isChecked() + "");
        Log.e("UrduFrag Toggle activ ?", languageToggle.isActivated() + "");
        showDefaultViews();
        TextView activityTitle = (TextView) activity.findViewById(R.id.txt_toolbar);
        activityTitle.setText("Dictionary");
        languageToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                globalApp.analytics.trackEvent("Dictionary", "Language Switch");
                FragmentManager fragmentManager = getFragmentManager();
                // Only a change to checked is handled: the back stack is popped and a new
                // EnglishDictionaryFragment is added to the container. Unchecking does nothing
                // here.
                if (isChecked && fragmentManager != null) {
                    fragmentManager.popBackStack();
                    currentFragment = EnglishDictionaryFragment.newInstance(GlobalClass.mainActivity);
                    getActivity().getFragmentManager().beginTransaction().add(R.id.container, new EnglishDictionaryFragment()).addToBackStack(null).commit();
                    // The checked state is saved through BookmarkManager.
                    modeController.setToggleState(true);
                }

            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Showing search empties and reveals the result panel and opens the custom keyboard; hiding
     * only hides the text field. Exceptions are swallowed.
     */
    public void setSearchVisible(boolean isVisible) {
        try {
            if (isVisible) {
                searchEditText.setVisibility(View.VISIBLE);
                searchListView.setAdapter(null);
                searchLayout.setVisibility(View.VISIBLE);
                showKeyboard(searchEditText);
            } else {
                searchEditText.setVisibility(View.GONE);
            }
        }
        catch (Exception exc) {

        }
    }

    @Override
    public void onSearchTextChanged(String text) {

    }

    @Override
    public void onDestroyView() {
        // Hides the custom keyboard before the view goes away; this does nothing if search was
        // never opened.
        hideKeyboard();
        // The search field belongs to the activity and outlives this view.
        searchEditText.removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The title is set on each resume because other screens change the shared toolbar text.
        toolbarTitle.setText(R.string.urdudictionary);
        // Only the field reference is dropped; the list view keeps the adapter it was given.
        if (wordAdapter != null) {
            wordAdapter = null;
        }

        wordFound = false;
        // Each return to this screen closes any open result panel and shows the header controls
        // again.
        showDefaultViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before the callback is removed so an ad already loading is not shown.
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(adRunnable);
            // The handler is dropped after removing the callback, and a new one is made only when
            // onCreateView runs again.
            handler = null;
        }

    }
}
