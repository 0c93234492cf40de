// Stand-in for the Aliyun mobile push SDK (not served): a pushed message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String mTitle;

    public CPushMessage(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
