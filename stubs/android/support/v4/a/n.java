// Stand-in for the support library's FragmentManager (obfuscated name n): hands on to android.app.FragmentManager.
package android.support.v4.a;

import android.app.FragmentManager;

public class n {

    /** Told of every change of the back stack. */
    public interface b_2 {
        void a();
    }

    private final FragmentManager manager;

    public n(FragmentManager manager) {
        this.manager = manager;
    }

    public s a() {
        return new s(manager.beginTransaction());
    }

    public i a(int id) {
        return (i) manager.findFragmentById(id);
    }

    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
    }

    public void b() {
        manager.popBackStack();
    }

    public int d() {
        return manager.getBackStackEntryCount();
    }

    public void a(final b_2 listener) {
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                listener.a();
            }
        });
    }
}
