// Stand-in for the Aliyun mobile push SDK (not served): keeps this device's aliases; no push server is reached, so no callback is answered.
package com.alibaba.sdk.android.push;

import java.util.LinkedHashSet;
import java.util.Set;

public class CloudPushService {
    private final Set<String> mAliases = new LinkedHashSet<String>();

    public void addAlias(String alias, CommonCallback callback) {
        mAliases.add(alias);
    }

    public void removeAlias(String alias, CommonCallback callback) {
        mAliases.remove(alias);
    }

    /** This stand-in shows no notifications of its own, so there are none to clear. */
    public void clearNotifications() {
    }
}
