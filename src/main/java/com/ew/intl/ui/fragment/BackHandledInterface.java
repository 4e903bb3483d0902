package com.ew.intl.ui.fragment;

/**
 * Implemented by the Activity that hosts BaseFragments. Each fragment registers itself here when
 * it starts or becomes visible again, so the host knows which fragment gets the back press.
 */
public interface BackHandledInterface {
    void setSelectedFragment(BaseFragment selectedFragment);
}
