// Stand-in for Firebase Auth FirebaseUser.
package com.google.firebase.auth;

public interface FirebaseUser {
    String getDisplayName();
}
