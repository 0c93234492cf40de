// Stand-in for okhttputils 2.6.x callback.Callback: parses the answer on OkHttp's thread, reports on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike okhttputils, this stub has no onBefore, onAfter, inProgress or validateReponse hooks.
 */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
