package com.lorneren.open;

/**
 * What a successful init gives the game.
 */
public class InitResult {

    private String h5Url;

    public InitResult(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public String toString() {
        return "InitResult{" +
                "h5Url='" + h5Url + '\'' +
                '}';
    }
}
