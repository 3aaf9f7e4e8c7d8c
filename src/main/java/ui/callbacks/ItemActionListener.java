/*
 * Callback contract receiving the acted-on view and its list position.
 */
package ui.callbacks;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(View view, int position);
}
