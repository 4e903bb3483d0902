package com.ew.intl.open;

/**
 * 退出回调: called when the user confirms leaving the game.
 */
public interface ExitListener {
    void onExit();
}
