// Stand-in for the Tencent XG push SDK (not served): no push server is reached, so no callback is answered.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
    }
}
