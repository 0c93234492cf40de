/*
 * A WebView that carries a two-way message bridge to its page. Calls from the page arrive through
 * send on the MyWebViewBridge object, are moved to the view's thread, and go to a handler chosen
 * by name; the handler's answer is sent back as a JSON message tagged with the page's callback id.
 * Calls to the page leave through callHandler as JSON messages, with a generated callback id when
 * an answer is wanted. The page's response is matched to the stored callback by that id. Both
 * directions reach the page through toPage.
 */
package com.solvador.teachers.view.MyWebView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tuanhuo.rapiddeveloplibrary.JsBridge.BridgeHandler;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.CallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JsBridge 的 WebView：页面经 MyWebViewBridge.send(名字, 数据, 回调id) 调用按名字注册的处理器，
 * 应答经 WebViewJavascriptBridge._handleMessageFromNative 回给页面；原生调用页面时页面经 MyWebViewBridge.response 应答
 */
public class MyWebView extends WebView {

    /**
     * Handlers by name, filled by registerHandler; registering the same name again replaces the
     * earlier handler.
     */
    private Map<String, BridgeHandler> mHandlers = new HashMap<String, BridgeHandler>();
    /**
     * Pending callbacks for calls to the page, keyed by generated id; each one is removed when its
     * response arrives.
     */
    private Map<String, CallBackFunction> mCallBacks = new HashMap<String, CallBackFunction>();
    private BridgeHandler mDefaultHandler;
    /**
     * Counter behind the generated callback ids.
     */
    private int mCallId;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String handlerName, final String data, final String callbackId) {
                // JavascriptInterface methods are called on a WebView background thread, so the
                // work is posted to this view's thread, where the maps are otherwise used.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onPageMessage(handlerName, data, callbackId);
                    }
                });
            }

            @JavascriptInterface
            public void response(final String callbackId, final String data) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // remove makes each callback fire at most once; an unknown or repeated id
                        // is ignored.
                        CallBackFunction callBack = mCallBacks.remove(callbackId);
                        if (callBack != null) {
                            callBack.onCallBack(data);
                        }
                    }
                });
            }
        }, "MyWebViewBridge");
    }

    /** 页面发来的消息交给同名处理器(没有则默认处理器)，应答按 callbackId 回给页面 */
    private void onPageMessage(String handlerName, String data, final String callbackId) {
        // The default handler is used only when the name was never registered.
        BridgeHandler handler = mHandlers.containsKey(handlerName) ? mHandlers.get(handlerName) : mDefaultHandler;
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                // A page message without a callback id expects no answer, so nothing is sent back.
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject message = new JSONObject();
                    message.put("responseId", callbackId);
                    message.put("responseData", answer);
                    // The page receives, for example, {"responseId":"7","responseData":"ok"}.
                    toPage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void toPage(JSONObject message) {
        // JSONObject.quote turns the JSON text into a quoted, escaped JavaScript string literal,
        // so the page receives the message as a string.
        String js = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        // evaluateJavascript exists from KitKat on; older systems run the script as a javascript:
        // URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /** 原生调用页面的处理器，页面的应答交给 callBack */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                // Ids run native_1, native_2 and so on, one per call that wants an answer.
                String callbackId = "native_" + (++mCallId);
                mCallBacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
            // Without a callback the message carries only handlerName and data.
            toPage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
