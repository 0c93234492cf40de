/*
 * Scales pt units to a design width by rewriting xdpi; pt2px applies the same scale.
 */
package com.solvador.teachers.utils.ScreenHelper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 按设计图宽度适配：重设 xdpi，使 1pt = 屏幕宽度 / 设计图宽度
 */
public class RudenessScreenHelper {

    public static void resetDensity(Context context, float designWidth) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080px-wide screen with a design width of 750 sets xdpi to 103.68, so 1pt
        // becomes 1.44px.
        metrics.xdpi = metrics.widthPixels / designWidth * 72f;
    }

    public static float pt2px(Context context, float value) {
        return value * context.getResources().getDisplayMetrics().xdpi / 72f;
    }
}
