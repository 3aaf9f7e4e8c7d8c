/*
 * Binds a KeyboardView from the activity's layout to this listener and edits whichever EditText
 * was last passed to showCustomKeyboard. Each key press changes that text at its cursor and then
 * hands the full text to the SearchCallback, so the caller can refresh its search after every key.
 * showCustomKeyboard must run before keys have any effect, because onKey ignores presses while no
 * target is set.
 */
package keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.audio.play.SearchCallback;

import java.util.ArrayList;

/**
 * Drives the app's own Urdu keyboard: a KeyboardView of the activity showing the given keyboard
 * XML. Typed keys go into the EditText passed to showCustomKeyboard, delete removes the character
 * before the cursor, and done reaches that EditText's OnKeyListener as keyCode
 * Keyboard.KEYCODE_DONE.
 */
public class KeyboardHelper implements KeyboardView.OnKeyboardActionListener {
    /**
     * The suggestions of the last search, shared with the screen that shows them.
     */
    static ArrayList<String> searchResults = new ArrayList<String>();
    Activity activity;
    KeyboardView keyboardView;
    SearchCallback callback;
    EditText target;
    RelativeLayout searchLayout;
    ListView searchList;

    /**
     * The keyboard view must already be in the activity's layout, since it is looked up by id
     * here. Key previews are off, so no popup shows over a pressed key.
     */
    public KeyboardHelper(Activity activity, int keyboardViewId, int keyboardXmlId, SearchCallback callback) {
        this.activity = activity;
        this.callback = callback;
        keyboardView = (KeyboardView) activity.findViewById(keyboardViewId);
        keyboardView.setKeyboard(new Keyboard(activity, keyboardXmlId));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public static void setSearchResults(ArrayList<String> results) {
        searchResults = results;
    }

    public void attachSearchViews(RelativeLayout searchLayout, ListView searchList) {
        this.searchLayout = searchLayout;
        this.searchList = searchList;
    }

    public void showCustomKeyboard(EditText editText) {
        target = editText;
        // The system keyboard stays down while this one is up.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
    }

    public void hideCustomKeyboard() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (target == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            // Done changes no text and skips the callback; it only sends a key-down event, so the
            // field's key listener can act on it.
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Keyboard.KEYCODE_DONE));
            return;
        }
        Editable text = target.getText();
        // getSelectionStart is negative when the field has no selection, so the cursor then falls
        // back to the end of the text.
        int cursor = target.getSelectionStart() < 0 ? text.length() : target.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Delete at position 0 does nothing; otherwise the one character before the cursor
            // goes, e.g. "abc" with the cursor at 2 becomes "ac".
            if (cursor > 0) {
                text.delete(cursor - 1, cursor);
            }
        } else {
            // Any other code is taken as one UTF-16 character and inserted at the cursor start,
            // without removing a selected range.
            text.insert(cursor, String.valueOf((char) primaryCode));
        }
        // Runs after both insert and delete and passes the whole text, not only the changed
        // character.
        callback.onSearchTextChanged(text.toString());
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
