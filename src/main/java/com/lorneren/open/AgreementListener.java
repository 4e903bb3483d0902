package com.lorneren.open;

/**
 * The player's answer to the first-start agreement.
 */
public interface AgreementListener {
    void onAgree();

    void onDisagree();
}
