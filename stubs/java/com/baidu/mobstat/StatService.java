// Stand-in for Baidu mobile statistics (not served): an outside service; nothing is sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void start(Context context) {
    }
}
