package com.lorneren.channel.open;

/**
 * Result of the channel SDK's login, and the account switches started from its screens.
 */
public interface ChannelLoginListener {
    void onSuccess(ChannelUserInfo userInfo);

    void onCancel();

    void onFailed(String msg);

    void onSwitchAccount();

    void onSwitchAccountSuccess(ChannelUserInfo userInfo);
}
