package com.lorneren.channel.open;

/**
 * Told when the channel SDK lets the game exit.
 */
public interface ChannelExitListener {
    void onExit();
}
