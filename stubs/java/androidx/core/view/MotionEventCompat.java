// Stand-in for AndroidX core MotionEventCompat.
package androidx.core.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
