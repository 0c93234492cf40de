/*
 * Thin wrappers over the Logger library that log nothing unless the static isDebug flag is set to
 * true, which it is not by default.
 */
package com.solvador.teachers.utils;

import com.orhanobut.logger.Logger;

public class LogUtil {

    public static boolean isDebug = false;

    public static void e(Object o) {
        if (isDebug)
            Logger.e(o.toString());
    }

    public static void e(String tag, Object o){
        if (isDebug)
            Logger.t(tag).e(o.toString());
    }

    public static void w(Object o) {
        if (isDebug)
            Logger.w(o.toString());
    }

    public static void d(String msg) {
        if (isDebug)
            Logger.d(msg);
    }

    public static void i(String msg) {
        if (isDebug)
            Logger.i(msg);
    }

}
