// Stand-in for the Facebook SDK CallbackManager: routes activity results to the login and share callbacks by request code.
package com.facebook;

import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntConsumer;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** Holds, per request code, what LoginManager and ShareDialog registered (given the result code). */
    class Impl implements CallbackManager {
        public final Map<Integer, IntConsumer> handlers = new ConcurrentHashMap<>();

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            IntConsumer handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.accept(resultCode);
            return true;
        }
    }
}
