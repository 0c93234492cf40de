/*
 * Dispatches JPush broadcasts by intent action. For a notification that arrives or is tapped, it
 * parses the extras JSON for forceReadFlag and messageType, stores the message type and alert text
 * in ReceiveMsg's static setters, and starts MainActivity. An arriving notification opens the
 * activity only when the stored preference or the payload flag asks for it, while a tapped one
 * always does. Registration and custom-message actions change no state, and any other action is
 * only logged.
 */
package com.solvador.teachers.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solvador.teachers.activity.MainActivity;
import com.solvador.teachers.model.JiGuangMessage;
import com.solvador.teachers.model.ReceiveMsg;
import com.solvador.teachers.utils.MSharePerfence;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通知消息
 */
public class MyReceive extends BroadcastReceiver {
    private static String TAG = "pushreceive";
    private List<JiGuangMessage> list;
    /**
     * Starts as "0" and is overwritten only when the payload carries forceReadFlag; if parsing
     * fails first, the previous value on this instance stands.
     */
    private String forceread = "0";
    private JiGuangMessage jgmsg;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        Log.d(TAG, "onReceive - " + intent.getAction());

        // Registration broadcasts are accepted and ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            bundle.getString(JPushInterface.EXTRA_MESSAGE);

            bundle.getString(JPushInterface.EXTRA_EXTRA);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            System.out.println("\u6536\u5230\u4e86\u901a\u77e5");
            String alter = bundle.getString(JPushInterface.EXTRA_ALERT);
            System.out.println("\u6211\u662f\u63a5\u6536\u7684\u6d88\u606f-------" + alter);
            // A missing extra falls back to "{}", which parses, but then getString throws
            // JSONException for the absent key, leaving forceread and the message type untouched.
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
            System.out.println("\u9644\u52a0\u5b57\u6bb5" + json);
            try {
                JSONObject jsonobj = new JSONObject(json);
                // forceread is assigned before messageType is read, so a payload with the flag but
                // without messageType still updates forceread.
                forceread = jsonobj.getString("forceReadFlag");
                String messageType = jsonobj.getString("messageType");
                ReceiveMsg.setReceivemsgType(messageType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Opens the app when the saved preference is on or the payload flag is anything but
            // "0"; for example flag "1" with the preference off still launches, while "0" with it
            // off does not.
            if (MSharePerfence.getForceReaderFlag(context) || !forceread.equals("0")) {
                ReceiveMsg.setReceiveMsg(alter);
                Intent i = new Intent(context, MainActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
                // reuses an existing MainActivity by clearing activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
            // 接收到了通知
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            System.out.println("\u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
            String alter = bundle.getString(JPushInterface.EXTRA_ALERT);
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
            try {
                JSONObject jsonobj = new JSONObject(json);
                forceread = jsonobj.getString("forceReadFlag");
                String messageType = jsonobj.getString("messageType");
                ReceiveMsg.setReceivemsgType(messageType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike the received branch, the alert is stored and MainActivity started here
            // without checking any flag.
            ReceiveMsg.setReceiveMsg(alter);
            System.out.println("\u6211\u662f\u63a5\u6536\u7684\u5185\u5bb9-------" + alter);

            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            // 接收到了通知进入了
        } else {
            // Any other action falls through to a debug log only.
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }

    }

}
