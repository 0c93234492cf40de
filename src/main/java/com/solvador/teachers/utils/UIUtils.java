/*
 * Resource lookups through the application context, so callers need no Context of their own.
 */
package com.solvador.teachers.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.solvador.teachers.application.MyApplication;

public class UIUtils {

    public static Resources getResources() {
        return MyApplication.getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static int getDimens(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static int getStatusBarHeight() {
        // Looks up the system status bar height dimen; getIdentifier returns 0 when it is absent,
        // and the result is then 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }
}
