// Stand-in for the Aliyun mobile push SDK (not served): the one push service of the app.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService sService = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
