package com.lorneren.open;

/**
 * Told when the player confirmed leaving the game.
 */
public interface ExitListener {
    void onExit();
}
