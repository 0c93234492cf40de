/*
 * Handles Alibaba Cloud push events and turns incoming notifications into local broadcasts inside
 * the app. onNotification reads known keys from the extras and skips a message whose id matches
 * the last one handled. For a new message it sends a rate-limited refresh broadcast. When forced
 * reading applies, it also sends a message broadcast and cancels the system notification.
 * onNotificationOpened reads the extras as JSON, sends the same message broadcast under the same
 * condition, and then clears the push service's notifications. The other callbacks only log.
 */
package com.solvador.teachers.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {

    /**
     * 强制阅读 广播
     */
    public final static String ACTION_MSG = "action_msg";
    /**
     * Broadcast action that asks listeners to refresh. Its intent carries no extras.
     */
    public final static String ACTION_FLUSH_MSG="action_flush_msg";
    /**
     * These are the extra keys for ACTION_MSG intents. onNotificationOpened writes two of them as
     * string literals, so renaming a value means changing those literals as well.
     */
    public final static String RECEIVER_SEND_ID = "receiver_senderId";
    public final static String RECEIVER_MSG = "receiver_msg";
    public final static String RECEIVER_MSG_TYPE= "receiver_msg_type";


    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    /**
     * Gate for flushMsg. It is an instance field, unlike messageId_last, so its state lasts only
     * as long as this receiver object.
     */
    Boolean flag = true;
    // 上一条通知的消息id(静态：每次广播可能是新的接收器实例)
    private static String messageId_last = null;

    // 两次刷新广播之间的最短间隔(毫秒)
    int time = 10000;

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        String forceread = null;
        String messageType = null;
        String notifyId = null;
        String content = null;
        String messageId = null;
        String senderId = null;

        // Without extras there is no message id, so the method skips both the refresh and the
        // forced-read broadcast and only logs.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i(REC_TAG,
                        "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
                if (entry.getKey().equals("messageType")) {
                    //原消息类型
                    messageType = entry.getValue();
                } else if (entry.getKey().equals("forceReadFlag")) {
                    //强制阅读标志
                    forceread = entry.getValue();
                }else if(entry.getKey().equals("_ALIYUN_NOTIFICATION_ID_")){
                    notifyId = entry.getValue();
                } else if(entry.getKey().equals("content")) {
                    content = entry.getValue();
                } else if(entry.getKey().equals("senderId")) {
                    senderId = entry.getValue();
                } else if(entry.getKey().equals("messageId")) {
                    messageId = entry.getValue();
                }
            }
            Log.e(REC_TAG, "======================");

            // Repeats are dropped by comparing ids. For ids a, a, b in order, the first and third
            // are handled and the second does nothing. A message with no id sets the stored id
            // back to null, so the next message is handled whatever its id.
            if (messageId_last != null) {
                if (!messageId_last.equals(messageId)) {
                    LogUtil.e("通知消息", "走了吗");
                    messageId_last = messageId;
                    // The refresh broadcast goes out before the forced-read broadcast for the same
                    // message.
                    flushMsg();

                    forceMsg(content, messageType, forceread, notifyId, senderId);
                }

            } else {
                LogUtil.e("通知消息", "走了吗1111111");
                messageId_last = messageId;
                flushMsg();

                forceMsg(content, messageType, forceread, notifyId, senderId);
            }
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.i(REC_TAG, "收到一条推送通知 ： " + title);
        Log.i(REC_TAG, "收到一条推送通知 ： " + summary);
    }


    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i(REC_TAG, "onNotificationReceivedInApp ： "
                + " : " + title
                + " : " + summary
                + "  " + extraMap
                + " : " + openType
                + " : " + openActivity
                + " : " + openUrl);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {
            Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());

        } catch (Exception e) {
            Log.i(REC_TAG, e.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        Log.i(REC_TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
        String forceread = null;
        String messageType = null;
        String content = null;
        String send = null;
        try {
            JSONObject jsonobj = new JSONObject(extraMap);
            // getString throws when a key is missing. Then both the broadcast and
            // clearNotifications are skipped and only the stack trace is printed.
            forceread = jsonobj.getString("forceReadFlag");
            messageType = jsonobj.getString("messageType");
            content = jsonobj.getString("content");
            send = jsonobj.getString("senderId");
            // The message is shown when the stored force flag is set or when the push marks it
            // with "0". This is the same test forceMsg uses.
            if (SpData.getInstance().getForceFlag() || "0".equals(forceread)) {
                Intent intent = new Intent(ACTION_MSG);
                intent.putExtra("receiver_msg",content);
                intent.putExtra("receiver_senderId",send);
                intent.putExtra(RECEIVER_MSG_TYPE, messageType);
                LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intent);
            }
            // This clears every notification the push service has shown, not only the one that was
            // opened.
            pushService.clearNotifications();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction ： "
                + " : " + title
                + " : " + summary
                + " : " + extraMap);
    }

    /**
     * 刷新消息
     */
    private void flushMsg(){
        // Sends at most one refresh per window. With time at 10000, calls at 0 ms and 4000 ms
        // broadcast once, and a call after 10000 ms broadcasts again.
        if (flag) {
            flag = false;

            Intent flushIntent = new Intent(ACTION_FLUSH_MSG);
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(flushIntent);

            // A Handler made without arguments uses the Looper of the calling thread, so flag is
            // reset on that thread after time milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    flag = true;
                }
            }, time);
        }
    }

    /**
     * 强制阅读消息
     */
    private void forceMsg(String content,String messageType ,String forceread ,String notifyId,String sendId) {

        if (SpData.getInstance().getForceFlag() || "0".equals(forceread)) {
            Intent intent = new Intent(ACTION_MSG);
            intent.putExtra(RECEIVER_MSG, content);
            intent.putExtra(RECEIVER_MSG_TYPE, messageType);
            intent.putExtra(RECEIVER_SEND_ID, sendId);
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intent);

            NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id must be a decimal integer string, because Integer.valueOf throws
            // for null or text that is not a number.
            notificationManager.cancel(Integer.valueOf(notifyId));
        }
    }



}
