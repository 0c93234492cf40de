// Stand-in for the Aliyun mobile push SDK (not served): no push server is reached, so no callback is answered.
package com.alibaba.sdk.android.push;

public class CloudPushService {
    public void addAlias(String alias, CommonCallback callback) {
    }

    public void removeAlias(String alias, CommonCallback callback) {
    }
    /** This stand-in shows no notifications of its own, so there are none to clear. */
    public void clearNotifications() {
    }
}
