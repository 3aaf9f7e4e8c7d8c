// Stand-in for the support library's ActionBarDrawerToggle (obfuscated name b_2): the toolbar's
// navigation button opens and closes the DrawerLayout's start drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescRes;
    private final int closeDescRes;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
    }

    /** Puts the navigation button on the toolbar, matching the drawer's current state. */
    public void a() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.g(Gravity.START)) {
                    drawerLayout.b();
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        describeButton();
    }

    /** The button is described by what a tap on it does next. */
    private void describeButton() {
        toolbar.setNavigationContentDescription(drawerLayout.g(Gravity.START) ? closeDescRes : openDescRes);
    }

    /** Drawer opened. */
    public void a(View drawerView) {
        describeButton();
    }

    /** Drawer closed. */
    public void b(View drawerView) {
        describeButton();
    }

    /** Drawer slid to the given offset (0 closed, 1 open). */
    public void a(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        a(drawerView, slideOffset);
    }
}
