// Stand-in for the support library's FragmentTransaction (obfuscated name s): hands on to android.app.FragmentTransaction.
package android.support.v4.a;

import android.app.FragmentTransaction;

public class s {

    private final FragmentTransaction transaction;

    s(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public s a(int containerId, i fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    public s b(int containerId, i fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    public s a(i fragment) {
        transaction.remove(fragment);
        return this;
    }

    public s a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int b() {
        return transaction.commit();
    }

    public int c() {
        return transaction.commitAllowingStateLoss();
    }
}
