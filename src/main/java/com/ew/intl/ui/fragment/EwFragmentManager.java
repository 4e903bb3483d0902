/*
 * Builds fragment transactions on the activity's fragment manager and remembers the fragment last
 * switched to, so the next switch can hide it.
 */
package com.ew.intl.ui.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;

import com.ew.intl.util.LogUtil;

public class EwFragmentManager {
    private static final String TAG = LogUtil.makeLogTag("EwFragmentManager");

    private Activity activity;
    /**
     * Set after every committed switch, including replaces, and never cleared.
     */
    private BaseFragment currentFragment;

    public EwFragmentManager(Activity activity) {
        this.activity = activity;
    }

    public void switchTo(BaseFragment fragment, int containerId, String tag,
                         boolean addToBack, boolean addToBackStack) {
        // A null activity or fragment is a no-op and leaves currentFragment unchanged.
        if (activity == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // addToBack replaces the container's content. Otherwise the current fragment is hidden,
        // and the target is added the first time and only shown on later switches.
        if (addToBack) {
            transaction.replace(containerId, fragment, tag);
        } else {
            if (!fragment.isAdded()) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.add(containerId, fragment, tag);
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.show(fragment);
            }
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        currentFragment = fragment;
    }
}
