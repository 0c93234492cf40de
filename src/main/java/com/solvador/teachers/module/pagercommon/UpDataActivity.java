/*
 * Copies the current user's stored messages from the old database into the notice table, then
 * plays an arrow progress animation and opens the next screen. initData does the copy. Each record
 * that is not yet stored, other than type 030030, becomes a NoticeData. Its type codes come from a
 * fixed mapping, and its first code adds one to a badge counter in SpData. The old database is
 * deleted afterwards. initListener ties the DelayTimer ticks to the arrow's progress and, when the
 * timer finishes, opens the guide, main or login screen.
 */
package com.solvador.teachers.module.pagercommon;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.TransMessageInfo;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.greendao.enty.NoticeData;
import com.solvador.teachers.utils.DelayTimer;
import com.solvador.teachers.utils.MyDatabaseUtil;
import com.solvador.teachers.view.ArrowDownloadButton;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 数据升级页面
 */
public class UpDataActivity extends SimpleActivity {

    @BindView(R.id.arrow_view)
    ArrowDownloadButton mArrowView;
    /**
     * Source of the records to copy; created in initData.
     */
    private MyDatabaseUtil myDatabaseUtil;
    /**
     * Target notice store, used both to check for and to insert notices; it must exist before
     * initData runs.
     */
    private DbHelper mDbHelper;
    int count = 0;
    /**
     * Value shown on the arrow: it rises by one per timer tick and is forced to 100 when the timer
     * finishes.
     */
    int progress = 0;
    DelayTimer mDelayTimer;
    Timer timer = new Timer();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_data;
    }

    @Override
    protected void initView() {
        mDbHelper = new DbHelper();
        mDelayTimer = new DelayTimer(10000,100);
        // Runs after mDbHelper is created above, because the copy both queries and inserts through
        // it.
        initData();
    }

    private void initData() {
        myDatabaseUtil = new MyDatabaseUtil(UpDataActivity.this);
        // Only records for the relation id held in SpData are read.
        ArrayList<TransMessageInfo> transMessageInfos = myDatabaseUtil.querDbData(SpData.getInstance().getRelationId());
        if (transMessageInfos != null && transMessageInfos.size() > 0) {
                for (int i = 0; i < transMessageInfos.size(); i++) {
                    TransMessageInfo info = transMessageInfos.get(i);
                    // Null entries are skipped so that one bad row does not stop the rest of the
                    // copy.
                    if (info == null) {
                        continue;
                    }
                    Integer msgId = info.getId();
                    //解析消息类型数据
                    //入库
                    boolean isExsiting = mDbHelper.queryMsgFlag(msgId);
                    // queryMsgFlag keeps ids from being duplicated: a message id already in the
                    // notice table is skipped, so running the copy again inserts nothing twice;
                    // type 030030 is never copied.
                    if (!isExsiting && !"030030".equals(info.getMessageType())) {
                        String msgType = info.getMessageType();
                        String type1 = null;
                        String type2 = null;
                        String type3 = null;
                        NoticeData noticeData = new NoticeData();
                        noticeData.setUserId(mSpData.getRelationId());
                        noticeData.setMsgId(msgId);
                        noticeData.setMsgContent(info.getContent());
                        String indbtime = info.getIndbtime();
                        // Keeps at most the first 19 characters, e.g. a 23-character value is cut
                        // to 19, while shorter values are stored unchanged.
                        if (indbtime.length() > 19) {
                            noticeData.setMsgIndbTime(indbtime.substring(0, 19));
                        } else {
                            noticeData.setMsgIndbTime(indbtime);
                        }

                        noticeData.setMsgPhoto(getPhotoString(info.getAccessoryUrls()));
                        noticeData.setMsgReadFlag(info.getIsReadedFlag());
                        noticeData.setMsgForceFlag(info.getForceReadFlag());

                        // A sender id equal to the current relation id marks the notice as the
                        // user's own message.
                        if (mSpData.getRelationId().equals(info.getSenderId())) {
                            noticeData.setMsgUserFlag(Constant.ONESELFMSG);
                        } else {
                            noticeData.setMsgUserFlag(Constant.OTHERMSG);
                        }

                        // Maps the message type to up to three codes, e.g. 03004 gives type1
                        // 0000002 and type2 03004, while 05001 gives 0000002, 0000004 and 05001;
                        // any type not listed leaves all three null.
                        if ("03001".equals(msgType)) {
                            type1 = "0000004";
                            type2 = "03001";
                        } else if ("03002".equals(msgType)) {
                            type1 = "0000004";
                            type2 = "03002";
                        } else if ("03003".equals(msgType)) {
                            type1 = "03003";
                        } else if ("030031".equals(msgType)) {
                            type1 = "030031";
                        } else if ("03004".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "03004";
                        } else if ("03005".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "03005";
                        } else if ("03007".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "03007";
                        } else if ("03006".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "03006";
                        } else if ("03009".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "03009";
                        } else if ("03008".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "03008";
                        } else if ("04001".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "04001";
                        } else if ("05001".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "0000004";
                            type3 = "05001";
                        } else if ("05002".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "0000004";
                            type3 = "05002";
                        }else if ("05003".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "0000004";
                            type3 = "05003";
                        }else if ("05004".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "0000004";
                            type3 = "05004";
                        }else if ("05005".equals(msgType)) {
                            type1 = "0000002";
                            type2 = "0000004";
                            type3 = "05005";
                        }
                        noticeData.setMsgType(type1);
                        noticeData.setMsgExtendType(type2);
                        noticeData.setMsgExtendTwoType(type3);
                        // Only type1 picks the badge counter, so 05001 is counted under 0000002
                        // rather than 0000004, and an unmapped type counts nothing.
                        setDot(type1);

                        noticeData.setSubject(info.getSubject());
                        noticeData.setGroupId(info.getGroupId() + "");
                        noticeData.setSendDuty(info.getSenderDutyName());
                        noticeData.setSendId(info.getSenderId());
                        noticeData.setSendName(info.getSenderName());
                        noticeData.setSendPic(info.getSenderPic());
                        noticeData.setSendSchool(info.getSenderSchoolId());
                        noticeData.setTargeId(info.getTargetId());
                        noticeData.setTargeType(info.getTargetType());
                        noticeData.setFeedBackName("");
                        // Feedback fields are set only when feedback info exists; otherwise they
                        // keep NoticeData's own values.
                        if (info.getFeedBackInfo() != null) {
                            noticeData.setFeedBackId(info.getFeedBackInfo().getId());
                            noticeData.setFeedBackReadCount(info.getFeedBackInfo().getFeedBackCount());
                            noticeData.setFeedBackTotalCount(info.getFeedBackInfo().getTotalCount());
                            noticeData.setFeedBackType(info.getFeedBackInfo().getType());
                        }
                        mDbHelper.insertNotice(noticeData);
                    }

                }
            // The old database is deleted once every record has been looked at, whether or not any
            // was inserted; the screen stays open to show the animation.
            myDatabaseUtil.deleteDatabase(mContext);

        } else {
            // With no records, the old database is still deleted and the screen closes at once.
            myDatabaseUtil.deleteDatabase(mContext);
            finish();
        }

    }

    @Override
    protected void initListener() {
        mArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the countdown and the arrow animation together; the tick and finish
                // callbacks below move the progress.
                mDelayTimer.start();
                mArrowView.startAnimating();
            }
        });

        mDelayTimer.setOnClickTick(new DelayTimer.OnClickTick() {
            @Override
            public void onClickTick() {
                progress++;
                mArrowView.setProgress(progress);
            }
        });

        mDelayTimer.setOnClickFinish(new DelayTimer.OnClickFinish() {
            @Override
            public void onClickFinish() {
                // If the timer ends before 100 ticks, the bar jumps to full so it is never left
                // partly filled.
                if (progress < 100) {
                    progress = 100;
                    mArrowView.setProgress(progress);
                }
                // Checks run in order: first login goes to the guide; otherwise both auto-login
                // and the binding flag are needed for the main screen, else the login screen;
                // every branch finishes this activity.
                if (mSpData.getFirstLoginState()) {
                    Intent intent = new Intent(mContext, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (mSpData.getAutoLogin() && mSpData.getBinddingFlag()) {
                        // Push registration is started and the main screen opens at once, without
                        // waiting for the callback.
                        initTPushMsg();
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
        // Clicks the arrow in code so the countdown starts without a tap; the listeners above must
        // be set first, or ticks and finish would go unhandled.
        mArrowView.performClick();

    }

    /* 把List<String>拼接为以分号分隔的String*/
    private String getPhotoString(ArrayList<String> accessoryUrls) {
        // Each URL is followed by a semicolon, e.g. ["a.jpg","b.jpg"] gives "a.jpg;b.jpg;"; null
        // or empty input gives "".
        StringBuffer sb = new StringBuffer();
        if (accessoryUrls != null && accessoryUrls.size() > 0) {
            for (int i = 0; i < accessoryUrls.size(); i++) {
                sb.append(accessoryUrls.get(i)).append(";");
            }
        }

        return sb.toString();
    }

    /*点消息数*/
    private void setDot(String type) {
        // Reads the matching counter from SpData and saves it plus one; types outside the four
        // listed, null included, change nothing.
        if ("0000004".equals(type)) {
            int sgCount = mSpData.getDotSg();
            mSpData.saveDotSg(sgCount + 1);
            //推送消息是来自班级
        } else if ("03003".equals(type)) {
            int clazzunt = mSpData.getDotClazz();
            mSpData.saveDotClazz(clazzunt + 1);
            //推送消息是来自个人
        } else if ("030031".equals(type)) {
            int IndiviCount = mSpData.getDotIndivi();
            mSpData.saveDotIndivi(IndiviCount + 1);
            //推送消息是来自系统
        } else if ("0000002".equals(type)) {
            int sysCount = mSpData.getDotSys();
            mSpData.saveDotSys(sysCount + 1);
        }
    }

    /**
     * 重新注册信鸽
     */
    private void initTPushMsg() {
        String loginName = SpData.getInstance().getLoginName();
        // Registers with the login name as the account; both outcomes are only logged.
        XGPushManager.registerPush(MyApplication.getContext(), loginName,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.e("TPush", "StartActivity - 注册成功，设备token为：" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.e("TPush", "StartActivity - 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
    }
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

}
