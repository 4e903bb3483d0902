package com.lorneren.channel.open;

/**
 * Result of the channel SDK's share.
 */
public interface ChannelShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
