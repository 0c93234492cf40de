// Stand-in for com.tuanhuo.rapiddeveloplibrary.JsBridge.DefaultHandler (JsBridge: handler for messages no named handler takes).
package com.tuanhuo.rapiddeveloplibrary.JsBridge;

/** 页面发来的无名消息：没有对应的处理，回一个空应答让页面的回调结束 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
