package com.lorneren.channel.open;

/**
 * Result of the channel SDK's payment.
 */
public interface ChannelPayListener {
    void onSuccess(ChannelPayResult result);

    void onCancel();

    void onFail(String msg);
}
