/*
 * Mutable set of seven flags, one per external account type, that SuperSDK.getCurrentUserBindInfo
 * delivers through its callback. Each flag starts false and changes only through its setter, so a
 * flag that is never set reads as not bound.
 */
package com.lorneren.open;

/**
 * 用户绑定信息
 */
public class UserBindInfo {

    private boolean boundFacebook;
    private boolean boundGoogle;
    private boolean boundTwitter;
    /**
     * Spelled boundLINE here, while UserInfo names its matching flag boundLine, so the getters
     * differ: isBoundLINE versus isBoundLine.
     */
    private boolean boundLINE;
    private boolean boundNaver;
    private boolean boundApple;
    private boolean boundOneStore;

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    public boolean isBoundLINE() {
        return boundLINE;
    }

    public void setBoundLINE(boolean boundLINE) {
        this.boundLINE = boundLINE;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    @Override
    public String toString() {
        // Lists all seven flags in field order, for example boundFacebook=false, boundGoogle=true
        // and the rest false for an account with only the Google flag set.
        return "UserBindInfo{" +
                "boundFacebook=" + boundFacebook +
                ", boundGoogle=" + boundGoogle +
                ", boundTwitter=" + boundTwitter +
                ", boundLINE=" + boundLINE +
                ", boundNaver=" + boundNaver +
                ", boundApple=" + boundApple +
                ", boundOneStore=" + boundOneStore +
                '}';
    }
}
