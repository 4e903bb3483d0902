package com.lorneren.open;

/**
 * The player's answer to the store review prompt.
 */
public interface ReviewListener {
    void onClickReview();

    void onClickNextTime();

    void onClickRefused();
}
