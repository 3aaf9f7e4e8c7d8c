// Stand-in for the support library's AppCompatActivity (obfuscated name e_2): hands on to android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.app.ActionBar;
import android.support.v4.a.n;
import android.support.v7.widget.Toolbar;

public class e_2 extends Activity {

    public n e() {
        return new n(getFragmentManager());
    }

    /** Makes the toolbar the action bar; the theme must have no action bar of its own. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Back pops the fragment back stack first, as the support library's activity does. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public a_2 f() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }
}
