package com.ew.intl.open;

/**
 * 登录回调. onSwitchAccount tells the game that the user logged out to switch accounts, and
 * onSwitchAccountSuccess hands over the account switched to.
 */
public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String error);

    void onSwitchAccount();

    void onSwitchAccountSuccess(UserInfo userInfo);
}
