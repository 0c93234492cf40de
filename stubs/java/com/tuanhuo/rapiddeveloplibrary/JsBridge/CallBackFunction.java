// Stand-in for com.tuanhuo.rapiddeveloplibrary.JsBridge.CallBackFunction (JsBridge: answer to a page or native call).
package com.tuanhuo.rapiddeveloplibrary.JsBridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
