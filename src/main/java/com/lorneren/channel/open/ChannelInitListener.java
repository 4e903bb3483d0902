package com.lorneren.channel.open;

/**
 * Result of the channel SDK's init.
 */
public interface ChannelInitListener {
    void onSuccess(ChannelInitResult result);

    void onFailed(String msg);
}
