/*
 * A single method, called with the whole search text after each key.
 */
package app.audio.play;

/**
 * Told by KeyboardHelper of each change that its keys make to the search text.
 */
public interface SearchCallback {
    void onSearchTextChanged(String text);
}
