// Stand-in for the support library's ActionBarDrawerToggle: the toolbar's navigation button opens
// and closes the DrawerLayout's start drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescRes;
    private final int closeDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
    }

    /** Puts the navigation button on the toolbar, matching the drawer's current state. */
    public void syncState() {
        // Only here is the click listener set, while the support library sets it in the
        // constructor and draws an animated drawer arrow in place of this menu icon.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    // Closes every drawer, while the support library's toggle closes only the
                    // start one.
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        describeButton();
    }

    /** The button is described by what a tap on it does next. */
    private void describeButton() {
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeDescRes : openDescRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        describeButton();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        describeButton();
    }

    /** Drawer slid to the given offset (0 closed, 1 open). */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }
}
