/*
 * Builds the five-row notice summary for a fragment view and keeps the local notice database in
 * step with server history. getHisMsg asks NoticeFragModle for finished-job messages only when the
 * account is bound and a server URL is stored; otherwise it goes straight to getLocalMsg. The
 * two-list onSuccess stores job and transfer messages not yet in the database, maps each message
 * type to main, extended and second-level categories, and raises per-category unread counters in
 * SpData through setDot. That onSuccess, onFailure and onSuccessWarn all end in getLocalMsg, which
 * clears the shared mData list and refills it from the newest stored rows.
 */
package com.solvador.teachers.mvp.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.notice.FragNoticeInfo;
import com.solvador.teachers.bean.notice.NoticeHistoryRespInfo;
import com.solvador.teachers.bean.notice.NoticeJobHisRespInfo;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.greendao.enty.JobNoticeData;
import com.solvador.teachers.greendao.enty.NoticeData;
import com.solvador.teachers.mvp.base.BaseListener;
import com.solvador.teachers.mvp.modle.NoticeFragModle;
import com.solvador.teachers.mvp.view.NoticeFragView;
import com.solvador.teachers.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragPresenter implements BaseListener<NoticeHistoryRespInfo> {

    private Context mContext;
    private NoticeFragModle mNfModle;
    private NoticeFragView mView;
    private DbHelper mDbHelper;
    /**
     * The view receives this same list object on every getLocalMsg call, cleared and refilled each
     * time.
     */
    private List<FragNoticeInfo> mData;
    private Gson mGson;
    private SpData mSpData;
    public NoticeFragPresenter(Context context, DbHelper dbhelper, NoticeFragView view){
        mContext = context;
        mDbHelper = dbhelper;
        mView = view;
        // The model gets this presenter as its listener, so its results come back through the
        // callbacks below.
        mNfModle = new NoticeFragModle(this);
        mData = new ArrayList<>();
        mSpData = SpData.getInstance();
        mGson = new Gson();
    }

    public void getLocalMsg(){
        // Always produces exactly five rows in fixed order: newest finished-job notice, then
        // newest notice of main type 0000004, 03003, 030031 and 0000002. Clearing first keeps
        // repeated calls from piling up rows.
        mData.clear();

        // When the account is unbound, all five slots show the message_none text with an empty
        // time, even if the database holds rows.
        Boolean bindFlag = mSpData.getBinddingFlag();//是否绑定账号

        String noMsg = mContext.getResources().getString(R.string.message_none);//没有消息时的提示语

        // Job notices show their send time; the other four rows show the time stored as
        // msgIndbTime.
        JobNoticeData jobNoticeData = mDbHelper.getFirstJobNotice();
        if (bindFlag&&jobNoticeData!=null){
            getData(jobNoticeData.getMsgContent(),jobNoticeData.getSendTime());
        }else {
            getData(noMsg,"");
        }

        // These codes are the msgMainType values assigned in onSuccess, so each lookup finds rows
        // stored under that category.
        NoticeData msgSgInfo = mDbHelper.getFirstNewNotice("0000004");
        NoticeData msgClazzInfo = mDbHelper.getFirstNewNotice("03003");
        NoticeData msgIndivInfo = mDbHelper.getFirstNewNotice("030031");
        NoticeData msgSysInfo = mDbHelper.getFirstNewNotice("0000002");
        if (bindFlag&&msgSgInfo!=null){
            getData(msgSgInfo.getMsgContent(),msgSgInfo.getMsgIndbTime());
        }else {
            getData(noMsg,"");
        }
        if (bindFlag&&msgClazzInfo!=null){
            getData(msgClazzInfo.getMsgContent(),msgClazzInfo.getMsgIndbTime());
        }else {
            getData(noMsg,"");
        }

        if (bindFlag&&msgIndivInfo!=null){
            getData(msgIndivInfo.getMsgContent(),msgIndivInfo.getMsgIndbTime());
        }else {
            getData(noMsg,"");
        }

        if (bindFlag&&msgSysInfo!=null){
            getData(msgSysInfo.getMsgContent(),msgSysInfo.getMsgIndbTime());
        }else {
            getData(noMsg,"");
        }
        mView.hideProgress();
        // Progress is hidden before the list is delivered.
        mView.getLocalMsg(mData);
    }

//请求消息记录
    public void getHisMsg() {
        mView.showProgress();
            // Both the binding flag and a non-blank server URL are needed for a request; otherwise
            // the view is refilled from the database alone.
            if (mSpData.getBinddingFlag()&&!StringUtils.isBlank(mSpData.getServerUrl())) {
               //绑定了就请求已完成消息(加载，直接请求)
                mNfModle.getJobFinish(mDbHelper);
            }else {
                //没绑定从本地请求
                getLocalMsg();
            }

    }
    /**
     * This single-payload callback does nothing; storing and refreshing happen only in the
     * two-list overload below.
     */
    @Override
    public void onSuccess(NoticeHistoryRespInfo data, int method) {
    }
    //get消息处理完成
    public void onSuccess(ArrayList<NoticeJobHisRespInfo.JobMessageInfo> jobFinishList,ArrayList<NoticeHistoryRespInfo.TransMessageInfo> transMsgList){
        // Either list may be null or empty, and each list is processed on its own.
        if(jobFinishList != null && jobFinishList.size() > 0){
            //存在已完成作业消息
            for(int jf = 0;jf < jobFinishList.size();jf++){

                Integer msgId = jobFinishList.get(jf).getId();
               // An id already in the job table is skipped, so a repeated fetch neither duplicates
               // rows nor raises the counter again.
               if(!mDbHelper.queryJobMsgFlag(msgId)){
                   //数据库中不存在

                   //【未看】已完成作业消息数目跟新
                   int jobCount = mSpData.getDotJob();
                   // The unread job counter rises by one per newly stored job notice: three new
                   // ids on a stored count of 2 leave it at 5.
                   mSpData.saveDotJob(jobCount+1);

                   JobNoticeData jobNoticeData = new JobNoticeData();
                   jobNoticeData.setMsgContent(jobFinishList.get(jf).getContent());
                   jobNoticeData.setMsgId(jobFinishList.get(jf).getId());
                   String sendTime = jobFinishList.get(jf).getSendTime();
                   // Send times longer than 19 characters keep only their first 19, so a
                   // 23-character value is cut by four; shorter values are stored as they are.
                   if(sendTime.length() > 19){
                       jobNoticeData.setSendTime(sendTime.substring(0,19));
                   }else {
                       jobNoticeData.setSendTime(sendTime);
                   }

                   // Rows are tagged with the current relation id, the same id used below to tell
                   // the user's own messages from others'.
                   jobNoticeData.setUserId(mSpData.getRelationId());
                   mDbHelper.insertJobNotice(jobNoticeData);
               }
            }
        }

        if(transMsgList != null && transMsgList.size() > 0){
            //存在消息记录
            for(int i = 0;i < transMsgList.size();i++){
                // A transfer message is stored only if it is not type 03003 or was sent by the
                // relation id, its id is not yet stored, and it is not a 030030 sent by that same
                // id. So a 03003 from someone else is dropped, a 030030 from the user is dropped,
                // and a 03001 from anyone is stored once.
                Integer msgId = transMsgList.get(i).getId();
                //班级消息只保存自己发送的，030030消息不保存自己发送的，
                //且本地数据库中没有此ID的消息
                if (!"03003".equals(transMsgList.get(i).getMessageType())||
                        mSpData.getRelationId().equals(transMsgList.get(i).getSenderId()))
                {if (!mDbHelper.queryMsgFlag(msgId)&&(!"030030".equals(transMsgList.get(i).getMessageType())||!mSpData.getRelationId().equals(transMsgList.get(i).getSenderId()))){

                    String msgType = transMsgList.get(i).getMessageType();
                    // Types not matched below leave all three categories null; the row is still
                    // stored, and setDot then changes no counter.
                    String msgMainType = null;//主分类
                    String msgExtendType = null;//拓展分类
                    String msgExtendsTwoType = null;//二级分类
                    NoticeData noticeData = new NoticeData();
                    noticeData.setUserId(mSpData.getRelationId());
                    noticeData.setMsgId(msgId);
                    noticeData.setMsgContent(transMsgList.get(i).getContent());
                    String indbtime = transMsgList.get(i).getIndbtime();
                    // The insert time is cut to 19 characters the same way as the job send time.
                    if(indbtime.length() > 19){
                        noticeData.setMsgIndbTime(indbtime.substring(0,19));
                    }else {
                        noticeData.setMsgIndbTime(indbtime);
                    }

                    // Blank photo URLs are dropped and the rest kept as one string.
                    noticeData.setMsgPhoto(getPhotoString(transMsgList.get(i).getAccessoryUrls()));
                    noticeData.setMsgReadFlag(transMsgList.get(i).getIsReadedFlag());
                    noticeData.setMsgForceFlag(transMsgList.get(i).getForceReadFlag());
                    if (mSpData.getRelationId().equals(transMsgList.get(i).getSenderId())) {
                        noticeData.setMsgUserFlag(Constant.ONESELFMSG);//自己发送的消息
                    }else {
                        noticeData.setMsgUserFlag(Constant.OTHERMSG);//他人发送的消息
                    }

                    // 03001 and 03002 go under main type 0000004; 03003 is its own main type;
                    // 030031 and 030030 share 030031; 03004 to 03009 and 04001 go under 0000002
                    // with the code as extended type; 05001 to 05005 go under 0000002 with
                    // extended type 0000004 and the code as second-level type.
                    if("03001".equals(msgType)){
                        msgMainType = "0000004";
                        msgExtendType = "03001";
                    }else if("03002".equals(msgType)){
                        msgMainType = "0000004";
                        msgExtendType = "03002";
                    }else if("03003".equals(msgType)){
                        msgMainType = "03003";
                    }else if("030031".equals(msgType) || "030030".equals(msgType)){
                        msgMainType = "030031";
                    }else if("03004".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "03004";
                    }else if("03005".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "03005";
                    }else if("03007".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "03007";
                    }else if("03006".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "03006";
                    }else if("03009".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "03009";
                    }else if("03008".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "03008";
                    }else if("04001".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "04001";
                    }else if("05001".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "0000004";
                        msgExtendsTwoType = "05001";
                    }else if("05002".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "0000004";
                        msgExtendsTwoType = "05002";
                    }else if("05003".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "0000004";
                        msgExtendsTwoType = "05003";
                    }else if("05004".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "0000004";
                        msgExtendsTwoType = "05004";
                    }else if("05005".equals(msgType)){
                        msgMainType = "0000002";
                        msgExtendType = "0000004";
                        msgExtendsTwoType = "05005";
                    }
                    noticeData.setMsgType(msgMainType);
                    noticeData.setMsgExtendType(msgExtendType);
                    noticeData.setMsgExtendTwoType(msgExtendsTwoType);
                    // The counter for the main category rises for every stored message, whatever
                    // read flag was copied above.
                    setDot(msgMainType);
                    noticeData.setSubject(transMsgList.get(i).getSubject());
                    noticeData.setGroupId(transMsgList.get(i).getGroupId());
                    noticeData.setSendDuty(transMsgList.get(i).getSenderDutyName());
                    noticeData.setSendId(transMsgList.get(i).getSenderId());
                    noticeData.setSendName(transMsgList.get(i).getSenderName());
                    noticeData.setSendPic(transMsgList.get(i).getSenderPic());
                    noticeData.setSendSchool(transMsgList.get(i).getSenderSchoolId());
                    noticeData.setTargeId(transMsgList.get(i).getTargetId());
                    noticeData.setTargeObjectId(transMsgList.get(i).getTargetObjectId());
                    noticeData.setTargeObjectName(getTargeName(transMsgList.get(i).getTargetObjectNameList()));
                    noticeData.setTargeType(transMsgList.get(i).getTargetType());
                    // The feedback name is always empty; setFeedBack then fills the id, counts and
                    // type.
                    noticeData.setFeedBackName("");
                    setFeedBack(transMsgList.get(i).getFeedBackInfoList(),noticeData);

                    mDbHelper.insertNotice(noticeData);
                }}
            }
        }
        //消息处理完成,刷新本地消息
        mView.hideProgress();
        // Refreshing after the inserts lets the summary rows show the newest stored messages;
        // getLocalMsg hides progress again, which is harmless.
        getLocalMsg();
    }

    /**
     * 对应分类的未读消息数目加一
     * @param msgType 消息主分类
     */
    private void setDot(String msgType) {
        // Each main category has its own counter in SpData, raised by reading and saving plus one,
        // so a class count of 4 becomes 5. A null or unknown code changes no counter.
        if ("0000004".equals(msgType)){
            //【未看】校聘紧急消息数目跟新
            int sgCount = mSpData.getDotSg();
            mSpData.saveDotSg(sgCount+1);
        }else  if ("03003".equals(msgType)){
            //【未看】班级消息数目跟新
            int clazzunt = mSpData.getDotClazz();
            mSpData.saveDotClazz(clazzunt+1);
        }else  if ("030031".equals(msgType)){
            //【未看】个人消息数目更新
            int IndiviCount = mSpData.getDotIndivi();
            mSpData.saveDotIndivi(IndiviCount+1);
        }else if ("0000002".equals(msgType)){
            //【未看】系统消息数目更新
            int sysCount = mSpData.getDotSys();
            mSpData.saveDotSys(sysCount+1);
        }
    }

    //请求失败
    @Override
    public void onFailure(Throwable e) {
        // After reporting the failure the view is still refilled from whatever the database holds,
        // so the five rows appear without new data.
        mView.hideProgress();
        mView.onRequestFailure();
        getLocalMsg();
    }

    //请求成功，但返回警告
    @Override
    public void onSuccessWarn(String str) {
        // Same path as a failure, except the warning text is passed to the view.
        mView.hideProgress();
        mView.onRequestFailureT(str);
        getLocalMsg();
    }
    //拿到本地消息，转换成直接的list
    private void getData(String countMsg, String dateTime) {
        // Each call appends one row, so the order of calls in getLocalMsg fixes the row order the
        // view receives.
        FragNoticeInfo info = new FragNoticeInfo();
        info.setNoticeInfo(countMsg);
        info.setNoticeTime(dateTime);
        mData.add(info);
    }
    /**
     * 得到图片url
     * @param getPhotoUrl 图片地址列表
     * @return 以分号分隔的地址
     */
    private String getPhotoString(ArrayList<String> getPhotoUrl) {

        // Each non-blank URL is followed by a semicolon: [a, "", b] yields "a;b;", and a null or
        // empty list yields an empty string.
        StringBuffer sb = new StringBuffer();
        if(getPhotoUrl != null && getPhotoUrl.size() > 0){
            for(int i = 0; i < getPhotoUrl.size(); i++){
                if(!StringUtils.isBlank(getPhotoUrl.get(i))){
                    sb.append(getPhotoUrl.get(i) + ";");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 得到班级名和局部消息TargeName
     * @param targeNameList 目标名称列表
     * @return 以顿号分隔的名称
     */
    private String getTargeName(ArrayList<String> targeNameList) {
        // Each name is followed by the separator, including the last: [x, y] yields "x、y、"; a null
        // or empty list yields an empty string.
        StringBuffer sb = new StringBuffer();
        if(targeNameList != null && targeNameList.size() > 0){
            for(int c = 0;c < targeNameList.size();c++){
                sb.append(targeNameList.get(c) + "、");
            }
        }
        return sb.toString();
    }
    //回执的处理
    private void setFeedBack(ArrayList<NoticeHistoryRespInfo.StatisticFeedBackInfo> noticeList, NoticeData noticeData) {
        // Counts are summed over all non-null entries, and null counts add nothing; id and type
        // come from the last non-null entry. Entries {5 of 10, id A} and {3 of 4, id B} give read
        // 8, total 14, id B. With no entries the id stays empty, both counts 0 and the type null.
        int pos = 0;//全部的回执确认人数
        int pot = 0;//全部的应回执人数
        String id = "";//回执id（以最后一个为准）
        Integer type = null;//回执类型（以最后一个为准）
        if(noticeList != null && noticeList.size() > 0){
            for(int j = 0;j < noticeList.size();j++){
                NoticeHistoryRespInfo.StatisticFeedBackInfo feedbackInfo = noticeList.get(j);
                if(feedbackInfo != null){
                    if(feedbackInfo.getFeedBackCount() != null){
                        pos += feedbackInfo.getFeedBackCount();
                    }
                    if(feedbackInfo.getTotalCount() != null){
                        pot += feedbackInfo.getTotalCount();
                    }
                    type = feedbackInfo.getType();
                    id = feedbackInfo.getId();
                }
            }
        }
        noticeData.setFeedBackId(id);
        noticeData.setFeedBackReadCount(pos);
        noticeData.setFeedBackTotalCount(pot);
        noticeData.setFeedBackType(type);
    }

}
