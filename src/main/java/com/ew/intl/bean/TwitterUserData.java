/*
 * Pairs this app's UserData with the Twitter SDK's TwitterSession. The constructor sets both
 * values, and the setters can replace either one later without checks.
 */
package com.ew.intl.bean;

import com.twitter.sdk.android.core.TwitterSession;

public class TwitterUserData {

    private UserData userData;
    private TwitterSession twitterSession;

    public TwitterUserData(UserData userData, TwitterSession twitterSession) {
        this.userData = userData;
        this.twitterSession = twitterSession;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public TwitterSession getTwitterSession() {
        return twitterSession;
    }

    public void setTwitterSession(TwitterSession twitterSession) {
        this.twitterSession = twitterSession;
    }

    /**
     * The session is printed under the label twitterData, not twitterSession, so log output does
     * not match the field name.
     */
    @Override
    public String toString() {
        return "TwitterUserData{" +
                "userData=" + userData +
                ", twitterData=" + twitterSession +
                '}';
    }
}
