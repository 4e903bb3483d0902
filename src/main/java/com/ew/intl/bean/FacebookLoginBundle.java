/*
 * Bundles a FacebookData and a UserData into one mutable object, so a single return value or
 * callback can carry both. Neither reference is checked for null.
 */
package com.ew.intl.bean;

public class FacebookLoginBundle {

    /**
     * FB登录的数据.
     */
    private FacebookData facebookData;

    /**
     * FB登录后，游戏内登录的数据
     */
    private UserData userData;


    public FacebookLoginBundle(FacebookData facebookData, UserData userData) {
        this.facebookData = facebookData;
        this.userData = userData;
    }

    public FacebookData getFacebookData() {
        return facebookData;
    }

    public void setFacebookData(FacebookData facebookData) {
        this.facebookData = facebookData;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
