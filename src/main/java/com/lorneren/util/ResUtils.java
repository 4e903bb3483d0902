/*
 * Resolves resource names to ids at run time with Resources.getIdentifier in the app's own
 * package. The helpers for strings, colors, drawables, layouts and views all go through that one
 * lookup and check its result before loading, so a missing name gives the fallback from the class
 * comment instead of a lookup error. A null context or an empty name also gives 0.
 */
package com.lorneren.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

/**
 * Resources looked up by name in the app's package. A name that is not found gives 0 as id, ""
 * as text and null as view or drawable.
 */
public class ResUtils {

    public static int getIdentifier(Context context, String name, String type) {
        // 0 is never a valid resource id, so every caller treats it as not found.
        if (context == null || StringUtils.isEmpty(name)) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        int id = getIdentifier(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    public static String formatString(Context context, String name, Object... args) {
        int id = getIdentifier(context, name, "string");
        // args fill the string's format placeholders through Context.getString.
        return id == 0 ? "" : context.getString(id, args);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDimenId(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getMenuId(Context context, String name) {
        return getIdentifier(context, name, "menu");
    }

    public static int getArrayId(Context context, String name) {
        return getIdentifier(context, name, "array");
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, String name) {
        int id = getColorId(context, name);
        // The 0 returned for a missing color is also a valid color value (fully transparent), so
        // callers cannot tell the two apart.
        return id == 0 ? 0 : context.getResources().getColor(id);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, String name) {
        int id = getIdentifier(context, name, "drawable");
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, String idName) {
        int id = getIdentifier(activity, idName, "id");
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return id == 0 ? null : (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildView(View parent, String idName) {
        // A null parent gives 0 before any context is read, so the result is null.
        int id = parent == null ? 0 : getIdentifier(parent.getContext(), idName, "id");
        return id == 0 ? null : (T) parent.findViewById(id);
    }

    public static View inflate(Context context, String layoutName, ViewGroup root) {
        int id = getLayoutId(context, layoutName);
        // With a non-null root the inflated view is attached to it and root is returned; with a
        // null root, the layout's own top view is returned.
        return id == 0 ? null : LayoutInflater.from(context).inflate(id, root);
    }

    public static void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * With anim, the view fades in.
     */
    public static void showView(View view, boolean anim) {
        if (view == null) return;
        // The view is made visible first, then fades from fully transparent to opaque over 300 ms.
        view.setVisibility(View.VISIBLE);
        if (anim) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            view.startAnimation(fadeIn);
        }
    }
}
