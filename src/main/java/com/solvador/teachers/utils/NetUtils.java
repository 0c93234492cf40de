/*
 * Reports on the device's active network through the platform ConnectivityManager. getAPNType
 * classifies it as none, mobile or Wi-Fi, and the two isNetWorkAvaliable variants say whether it
 * is connected, one using the caller's context and one the application's.
 */
package com.solvador.teachers.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.solvador.teachers.application.MyApplication;

/**
 * 网络管理相关类
 * @ClassName NetUtils
 */
public class NetUtils {

    /**
     * 获取网络类型
     * @Title getAPNType
     * @Description  -1代表没有网络 0代表mobile 1代表wifi
     */
    public static int getAPNType(Context context) {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network gives -1.
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        // Only mobile and Wi-Fi are mapped, so any other transport type keeps -1. The extra info
        // is lowercased only for the log line and does not affect the result.
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo() == null ? null : networkInfo.getExtraInfo().toLowerCase();
            Log.e("networkInfo.getExtraInfo()","networkInfo.getExtraInfo() is "+extraInfo);
            netType = 0;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    /**
     *  是否有网络
     * @Title isNetWorkAvaliable
     */
    public static Boolean isNetWorkAvaliable(Context context) {
        ConnectivityManager connectiviemange = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null != connectiviemange) {
            NetworkInfo networkinfo = connectiviemange.getActiveNetworkInfo();

            // A network that exists but is still connecting counts as unavailable; only a
            // connected one gives true.
            if (networkinfo != null && networkinfo.isConnected()) {

                return true;
            }
        }
        return false;
    }

    /**
     * Same check using the application context, for callers without a context of their own.
     */
    public static Boolean isNetWorkAvaliable() {
        ConnectivityManager connectiviemange = (ConnectivityManager) MyApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null != connectiviemange) {
            NetworkInfo networkinfo = connectiviemange.getActiveNetworkInfo();

            if (networkinfo != null && networkinfo.isConnected()) {

                return true;
            }
        }
        return false;
    }
}
