/*
 * Loads a view animation by its anim resource name, resolved to an id through ResUtils.
 */
package com.lorneren.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationLoader {

    public static Animation loadAnimation(Context context, String animName) {
        return AnimationUtils.loadAnimation(context, ResUtils.getAnimId(context, animName));
    }
}
