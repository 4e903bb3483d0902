package com.lorneren.open;

/**
 * Result of login, and the account switches started from the channel's screens.
 */
public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg);

    void onSwitchAccount();

    void onSwitchAccountSuccess(UserInfo userInfo);
}
