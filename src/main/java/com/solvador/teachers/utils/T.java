/*
 * Shows toasts through the application context, so no activity is needed; call these from the main
 * thread.
 */
package com.solvador.teachers.utils;

import android.widget.Toast;

import com.solvador.teachers.application.MyApplication;

/** Toast */
public class T {

    public static void showShort(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
