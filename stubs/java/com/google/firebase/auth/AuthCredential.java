// Stand-in for Firebase Auth AuthCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
