/*
 * Checks whether a package is installed by asking the package manager for its info.
 */
package com.solvador.teachers.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

    /** 是否安装了某个应用 */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
