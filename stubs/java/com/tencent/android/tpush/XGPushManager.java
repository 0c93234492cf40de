// Stand-in for the Tencent XG push SDK (not served): keeps the registered account ("*" = none); no push server is reached, so no callback is answered.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static boolean sRegistered;
    private static String sAccount;

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        sRegistered = true;
        sAccount = "*".equals(account) ? null : account;
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        sRegistered = false;
        sAccount = null;
    }

    /** The account this device is registered with, null if none. */
    public static String getAccount() {
        return sRegistered ? sAccount : null;
    }
}
