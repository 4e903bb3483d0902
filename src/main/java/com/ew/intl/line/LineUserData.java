/*
 * Holds the LINE profile and credential from one successful login. LineManager builds it and
 * passes it to the login callback, and the fields are set only by the constructor.
 */
package com.ew.intl.line;

import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

/**
 * Line 用户信息和 Credential
 */
public class LineUserData {

    private LineProfile profile;
    private LineCredential credential;

    public LineUserData(LineProfile profile, LineCredential credential) {
        this.profile = profile;
        this.credential = credential;
    }

    public LineProfile getProfile() {
        return profile;
    }

    public LineCredential getCredential() {
        return credential;
    }

    @Override
    public String toString() {
        return "LineUserData{" +
                "profile=" + profile +
                ", credential=" + credential +
                '}';
    }
}
