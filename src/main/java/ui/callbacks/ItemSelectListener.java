/*
 * Callback contract reporting a selected item's view and its position.
 */
package ui.callbacks;

import android.view.View;

public interface ItemSelectListener {
    void onItemSelect(View view, int position);
}
