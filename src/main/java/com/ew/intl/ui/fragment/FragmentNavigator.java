/*
 * Implemented by host activities; BaseFragment routes all of its page lookups and switches through
 * it.
 */
package com.ew.intl.ui.fragment;

/**
 * Fragment切换与导航
 */
public interface FragmentNavigator {
    void switchFragment(BaseFragment fragment, boolean addToBack, boolean addToBackStack);

    BaseFragment findFragment(String pageName);
}
