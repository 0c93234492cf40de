/*
 * Callback that receives a decoded scan result string with its Context.
 */
package com.netease.scan;

import android.content.Context;

public interface IScanModuleCallBack {
	void OnReceiveDecodeResult(final Context context, final String result);
}
