/*
 * Shows an English word list chosen by first letter, plus a search box with suggestions, and opens
 * the WordDetail activity for a picked word. Words come from WordLoadTask and detail text from
 * WordDetailTask; each task is run and waited on with get(), and its result is then read from a
 * static field on the task class. Most views it drives belong to the host activity: the search
 * layout, input field, toggle, toolbar and search icon. For that reason the listeners are attached
 * in onViewCreated and the text watcher is removed in onDestroyView. The flags wordFound and
 * noWordFound gate the Enter and Back handling until onResume clears them, and lastClickTime
 * throttles taps.
 */
package app.audio.play;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import analytics.AnalyticsTracker;
import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melsavia.adapters.CustomLayoutAdapter;
import com.melsavia.adapters.UrduTextAdapter;
import com.melsavia.preferences.BookmarkManager;
import com.melsavia.database.WordRepository;
import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.WordDetail;
import helpers.GlobalClass;
import helpers.ToastHelper;
import helpers.WordDetailTask;
import helpers.WordLoadTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class EnglishDictionaryFragment extends Fragment {
    Fragment wordDetailFragment;
    /**
     * Static and public; each onCreateView sets it from the activity's search layout, so it always
     * points at the activity's field, not at a view of this fragment.
     */
    public static EditText searchInput;
    public static InputMethodManager inputMethodManager;
    WordRepository dictionaryDb;
    ToggleButton languageToggle;
    Toolbar toolbar;
    MainActivity mainActivity;
    BookmarkManager bookmarkManager;
    ToastHelper toaster;
    View rootView;
    WordLoadTask wordLoader;
    String[] alphabets;
    ListView wordList,alphabetList;
    int selectedIndex=0;
    RelativeLayout searchLayout;
    CustomLayoutAdapter wordAdapter;
    ImageView backArrow;
    boolean initialized=false;
    /**
     * Shared by the letter list, the word list and the back arrow: a tap within 1000 ms of the
     * last accepted tap on any of them is dropped, e.g. a tap at 5400 ms after one accepted at
     * 5000 ms returns early.
     */
    long lastClickTime=0;
    /**
     * Set to true when Enter matches a suggestion and the detail screen opens; onCreateView and
     * onResume set it back to false.
     */
    boolean wordFound=false;
    ImageView searchIcon;
    public ListView suggestionList;
    /**
     * Replaced by every query of two or more characters; the Enter handler checks whatever list
     * the last such query left.
     */
    ArrayList<String> suggestions;
    TextWatcher searchWatcher;
    UrduTextAdapter suggestionAdapter;
    public RelativeLayout suggestionLayout;
    /**
     * Set after an Enter that matched nothing; while it is true, a blank Enter skips the "Enter
     * any word" toast and falls through to the match loop, which then shows "No Word Found".
     */
    private boolean noWordFound=false;
    GlobalClass globalApp;

    InterstitialAd interstitialAd;

    AnalyticsTracker tracker;


    /**
     * No arguments bundle is used, so a fragment that the framework rebuilds through the empty
     * constructor gets mainActivity only from onCreate.
     */
    public static EnglishDictionaryFragment newInstance(MainActivity activity) {
        EnglishDictionaryFragment fragment = new EnglishDictionaryFragment();
        // This value is replaced with MainActivity.instance in onCreate.
        fragment.mainActivity = activity;
        return fragment;
    }


    public EnglishDictionaryFragment() {
        // Created once per instance and run only in onCreate.
        wordLoader = new WordLoadTask();
        // Starts empty so that the Enter handler's size check finds nothing before the first
        // query.
        suggestions = new ArrayList<>();
    }

    /**
     * Setting the text fires the text watcher, which shows the suggestion panel and empties its
     * list; an empty string runs no query.
     */
    private void clearSearchText() {
        searchInput.setText("");
    }

    Handler handler;
    Runnable adRunnable;
    boolean paused=false;

    /**
     * Builds a fresh interstitial with the unit id from resources and requests it; onAdLoaded
     * reads paused when loading finishes, so an ad that arrives after onPause is not shown.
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

        rootView = inflater.inflate(R.layout.englishlistviewfragment, container, false);

        GlobalClass.englishDictionaryFragment = this; // Setting EnglishDictionaryFragment instance to GlobalClass

        globalApp = (GlobalClass) getActivity().getApplication();



        suggestionLayout = (RelativeLayout) rootView.findViewById(R.id.llSearchList);
        suggestionList = (ListView) rootView.findViewById(R.id.list);

        bookmarkManager = new BookmarkManager(MainActivity.currentActivity);

        toaster = new ToastHelper(mainActivity);


        // The search layout is part of the activity, so a new view starts with it hidden; only the
        // search icon opens it again.
        searchLayout = (RelativeLayout) mainActivity.findViewById(R.id.autoserach);
        searchLayout.setVisibility(View.GONE);

        searchInput = (EditText) searchLayout.findViewById(R.id.EditText);
        wordList = (ListView) rootView.findViewById(R.id.englishitems);
        alphabetList = (ListView) rootView.findViewById(R.id.listviewbookmarks);

        languageToggle = (ToggleButton) mainActivity.findViewById(R.id.toggle);

        toolbar = (android.support.v7.widget.Toolbar) mainActivity.findViewById(R.id.toolbar_index);



        inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (wordAdapter != null) {
            wordAdapter = null;
        }
        wordFound = false;
        // WordLoadTask.words is static, so the adapter shows whatever the last finished load left
        // there, here the letter "a" loaded in onCreate.
        wordAdapter = new CustomLayoutAdapter(WordLoadTask.words, mainActivity);
        wordList.setAdapter(wordAdapter);

        searchInput.setText("");

        // Any change of the toggle replaces this fragment with the Urdu dictionary; the toggle
        // state is stored as Urdu first.
        languageToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                globalApp.analytics.trackEvent("Dictionary","Language Switch");

                // The Urdu fragment is built with the static GlobalClass.mainActivity, not with
                // this fragment's mainActivity field.
                wordDetailFragment = UrduDictionaryFragment.newInstance(GlobalClass.mainActivity);

                bookmarkManager.setToggleState(false);
                FragmentManager manager = getFragmentManager();

                // With no manager, the switch only logs the event and stores the toggle state.
                if (manager != null) {
                    // The three operations are queued and run in this order: remove this fragment,
                    // pop the top back-stack entry, then add the Urdu fragment as a new back-stack
                    // entry.
                    manager.beginTransaction().remove(EnglishDictionaryFragment.this).commit();
                    manager.popBackStack();
                    manager.beginTransaction().add(R.id.container, wordDetailFragment).addToBackStack(null).commit();
                }
            }
        });

        handler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        };
        // The interstitial loads 2000 ms after view creation unless onPause removes the runnable
        // first.
        handler.postDelayed(adRunnable,2000);

        tracker=new AnalyticsTracker(getContext());
        tracker.trackScreen(getActivity(),"EnglishListViewFragment_Screen");

        return rootView;
    }

    /**
     * Hides the suggestion panel and drops its adapter. The search icon and the toggle are shown
     * only after onViewCreated has looked up the icon, so an earlier call resets only the panel.
     */
    public void resetSearchView() {
        Log.e("hide"," ----- ");
        if (searchIcon != null) {
            searchIcon.setVisibility(View.VISIBLE);
            languageToggle.setVisibility(View.VISIBLE);

        }
        if (suggestionLayout != null) {
            suggestionLayout.setVisibility(View.GONE);
            suggestionList.setAdapter(null);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The word repository and the letter load below both use this activity.
        mainActivity = MainActivity.instance;

        dictionaryDb = new WordRepository(mainActivity);

        try {
            // get() blocks the main thread until the load ends, so WordLoadTask.words is filled
            // before onCreateView builds its adapter; a failure is only printed and creation goes
            // on.
            wordLoader.execute("English", "a").get();  //Now load words from alphabet A using this task
        } catch (InterruptedException e) {
            e.printStackTrace();

        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_playAll).setVisible(false);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why
                // every path that closes search calls hideSoftInputFromWindow.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            }

        });

        // Positions in alphabetList index straight into this array, and the entry at that position
        // is passed to WordLoadTask as the letter to load.
        alphabets = mainActivity.getResources().getStringArray(R.array.EngAlphabetsStrings);

        alphabetList.setAdapter(new ArrayAdapter<String>(mainActivity, R.layout.englishlistviewlayout, R.id.textview, alphabets));

        alphabetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }

                selectedIndex = position;

                lastClickTime = SystemClock.elapsedRealtime();
                // Picking a letter also closes search: the toolbar comes back, the drawer is
                // unlocked and the shared autoSearchOpen flag is cleared.
                searchLayout.setVisibility(View.GONE);       // Closing AutoSearchLayout

                toolbar.setVisibility(View.VISIBLE);
                MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                MainActivity.autoSearchOpen = false;
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                Log.e("EnglishBookMarks", alphabets[position]);

                WordLoadTask wordLoadTask = new WordLoadTask();

                try {
                    // get() waits for the load, so the new adapter below is built over the words
                    // the task left for this letter.
                    wordLoadTask.execute("English", alphabets[position]).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if (wordAdapter != null) {
                    wordAdapter = null;
                }
                wordAdapter = new CustomLayoutAdapter(WordLoadTask.words, mainActivity);
                wordList.setAdapter(wordAdapter);
            }

        });

        wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                globalApp.analytics.trackScreen("Dictionary word detail");
                lastClickTime = SystemClock.elapsedRealtime();
                // Clearing the field fires the text watcher, which shows the now empty suggestion
                // panel; onResume hides it again after the detail screen returns.
                if (searchInput.getText().toString().length()!=0) {
                    searchInput.setText("");
                    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                }
                final Bundle bundle = new Bundle();
                // position maps into WordLoadTask.words, the same array the current word adapter
                // was built from.
                bundle.putString("SelectedWord", WordLoadTask.words[position]);
                WordDetailTask detailTask = new WordDetailTask();

                try {
                    // The detail lookup is waited on before the activity starts, and its text is
                    // then read from the static WordDetailTask.detailText.
                    detailTask.execute(WordLoadTask.words[position]).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                bundle.putString("Detail", WordDetailTask.detailText);

                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                Intent intent = new Intent(mainActivity, WordDetail.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });


        searchIcon = (ImageView) mainActivity.findViewById(R.id.searchbutton);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search hides the toolbar, shows the activity's search layout and sets
                // MainActivity.autoSearchOpen; the letter click, the Back key and the back arrow
                // set that flag back to false.
                toolbar.setVisibility(View.INVISIBLE);
                searchLayout.setVisibility(View.VISIBLE);     // Opening Search Layout
                MainActivity.autoSearchOpen = true;
                globalApp.analytics.trackEvent("Search Icon","Search Listener Opens");
                searchInput.requestFocus(View.FOCUS_BACKWARD);
                searchInput.setHint("Type a Word");
                searchInput.setText("");
                // The drawer stays locked closed while search is open; the letter click, the
                // suggestion click, the back arrow and the back key unlock it again.
                MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            }
        });

        searchInput.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



                // Every change, including the empty text from setText(""), shows the panel and
                // empties the list before any query runs.
                suggestionLayout.setVisibility(View.VISIBLE);
                suggestionList.setAdapter(null);


                // Only input of two or more characters queries the database, e.g. "ab" runs a
                // search while "a" leaves the panel empty.
                if (s.toString() != null && s.toString().length() > 1) {

                    suggestions = dictionaryDb.searchWordsSorted(s.toString());

                    suggestionAdapter = new UrduTextAdapter(suggestions, getActivity());

                    suggestionList.setAdapter(suggestionAdapter);

                    // The listener is attached again after each query and reads the suggestions
                    // field at click time, so it always uses the latest result list.
                    suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            String selectedWord = suggestions.get(position);
                            searchLayout.setVisibility(View.GONE);       // Closing AutoSearchLayout

                            toolbar.setVisibility(View.VISIBLE);
                            MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                            Bundle bundle = new Bundle();
                            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                            // Clearing the field makes the watcher show the empty panel again,
                            // which the resetSearchView call at the end of this handler hides.
                            searchInput.setText("");
                            bundle.putString("SelectedWord", selectedWord);

                            WordDetailTask detailTask = new WordDetailTask();
                            try {
                                detailTask.execute(selectedWord).get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }

                            bundle.putString("Detail", WordDetailTask.detailText);


                            Intent intent = new Intent(mainActivity, WordDetail.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            resetSearchView();

                        }
                    });


                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("Key Pressed", keyCode + " ");
                // DEL returns false so the field still deletes the character; every other key that
                // reaches this listener, on both down and up events, returns true and is consumed.
                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    Log.e("KeyPRessed","DEL");

                } else {
                    // Back has no action check, so these close steps run for both its down and its
                    // up event.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // While wordFound is true, Back and Enter do nothing here; onResume clears it.
                        if (!wordFound) {
                            toolbar.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.GONE);
                            MainActivity.autoSearchOpen = false;
                            MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            resetSearchView();  // Reseting SearchView
                        }
                    }



                    // Enter acts only on the down event, so a single press opens at most one
                    // search.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && !wordFound && event.getAction() == KeyEvent.ACTION_DOWN) {
                        String wordtoSearch = searchInput.getText().toString();

                        // Input such as "   " trims to length 0 and shows the toast, unless an
                        // earlier Enter has already set noWordFound.
                        if (wordtoSearch.trim().length() == 0 && !noWordFound) {
                            ToastHelper toastHelper = new ToastHelper(mainActivity);
                            toastHelper.show("Enter any word", 500);
                            searchInput.setText("");
                        } else {
                            // Matching ignores case against the list from the last query of two or
                            // more characters, so "Apple" matches a suggestion "apple".
                            if (suggestions.size() != 0) {
                                for (int i = 0; i < suggestions.size(); i++) {
                                    if (suggestions.get(i).equalsIgnoreCase(wordtoSearch)) {
                                        wordFound = true;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("SelectedWord", wordtoSearch);

                                        WordDetailTask detailTask = new WordDetailTask();

                                        try {
                                            detailTask.execute(wordtoSearch).get();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        }

                                        bundle.putString("Detail", WordDetailTask.detailText);

                                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                                        Intent intent = new Intent(mainActivity, WordDetail.class);
                                        intent.putExtras(bundle);

                                        startActivity(intent);
                                    }
                                }
                            }
                            // No case-insensitive match among the current suggestions; the input
                            // is cleared and noWordFound stays set until onResume resets it.
                            if (!wordFound) {
                                ToastHelper toastHelper = new ToastHelper(getActivity());
                                toastHelper.show("No Word Found", 500);
                                wordFound = false;
                                noWordFound = true;
                                clearSearchText();

                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        backArrow = (ImageView) searchLayout.findViewById(R.id.backarrowimage);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared even when the tap is dropped by the throttle below.
                searchInput.setText("");
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                MainActivity.autoSearchOpen = false;
                lastClickTime = SystemClock.elapsedRealtime();

                toolbar.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);       // Closing AutoSearchLayout
                MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                resetSearchView();  // Reseting SearchView
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }

        });

        // Called after searchIcon is assigned, so the icon and the toggle are shown as well as the
        // panel being hidden.
        resetSearchView();

        TextView toolbarText=(TextView)mainActivity.findViewById(R.id.txt_toolbar);
        toolbarText.setText("Dictionary");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Hiding the keyboard before the view goes keeps it from staying up over the next screen.
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        // The search field belongs to the activity and outlives this view.
        searchInput.removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Clearing both flags re-enables the handling of Back and Enter and the blank-input toast.
        noWordFound=false;
        wordFound=false;
        globalApp.analytics.trackScreen("English Dictionary");
        if(searchInput.getText().toString().trim().length()!=0) {
            searchInput.setText("");
        }
        resetSearchView();
    }

    @Override
    public void onPause() {
        // The pending ad load is cancelled and handler is dropped; onResume does not create it
        // again, only a new onCreateView does.
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        super.onPause();
        paused=true;
        if(handler!=null){
            handler.removeCallbacks(adRunnable);
            handler=null;
        }
    }
}
