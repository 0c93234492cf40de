// Stand-in for com.tuanhuo.rapiddeveloplibrary.JsBridge.BridgeHandler (JsBridge: native handler called by the page).
package com.tuanhuo.rapiddeveloplibrary.JsBridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
