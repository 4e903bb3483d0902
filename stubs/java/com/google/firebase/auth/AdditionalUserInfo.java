// Stand-in for Firebase Auth AdditionalUserInfo: the provider's profile.
package com.google.firebase.auth;

import java.util.Map;

public interface AdditionalUserInfo {
    Map<String, Object> getProfile();
}
