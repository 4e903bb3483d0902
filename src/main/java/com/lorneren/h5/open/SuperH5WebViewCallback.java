package com.lorneren.h5.open;

/**
 * Host side of the H5 bridge: the Activity that shows the game page implements it.
 */
public interface SuperH5WebViewCallback {

    /**
     * Loads the given "javascript:..." URL into the game's WebView (a reply or a push to the page).
     */
    void onLoadUrl(String url);

    /**
     * Called before the SDK login starts.
     */
    void beforeLogin();

    /**
     * The page asks the host to show its own exit dialog.
     */
    void onShowExitDialog();

    /**
     * The language changed: the host reloads the game.
     */
    void onReloadGame();
}
