package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按名称查找资源 (getIdentifier in the app's package). A name that is not found gives id 0, and
 * a string that is not found gives "".
 */
public final class ResUtils {

    private ResUtils() {
    }

    private static int getIdentifier(Context context, String name, String type) {
        if (context == null || StringUtil.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getMenuId(Context context, String name) {
        return getIdentifier(context, name, "menu");
    }

    /**
     * With arguments the string is formatted with them, as Context.getString(id, args) does.
     */
    public static String getString(Context context, String name, Object... args) {
        int id = getStringId(context, name);
        if (id == 0) {
            return "";
        }
        return args == null || args.length == 0 ? context.getString(id) : context.getString(id, args);
    }

    /**
     * Null when the drawable is not found.
     */
    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, String idName) {
        int id = getId(activity, idName);
        return id == 0 ? null : (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, String idName) {
        int id = view == null ? 0 : getId(view.getContext(), idName);
        return id == 0 ? null : (T) view.findViewById(id);
    }

    /**
     * As LayoutInflater.inflate(layout, root): with a root the view is added to it and the root is
     * returned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(Context context, String layout, ViewGroup root) {
        return (T) LayoutInflater.from(context).inflate(getLayoutId(context, layout), root);
    }
}
