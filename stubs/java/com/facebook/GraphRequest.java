// Stand-in for the Facebook SDK GraphRequest: /me answers the token's user id and name.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject json = null;
            try {
                // A null token gives a null object, while the Graph API answers /me without a
                // token with an error.
                json = token == null ? null : new JSONObject().put("id", token.getUserId()).put("name", token.name);
            } catch (JSONException ignored) {
            }
            callback.onCompleted(json, new GraphResponse());
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
