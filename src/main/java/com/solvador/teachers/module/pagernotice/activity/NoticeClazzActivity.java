/*
 * Shows a refreshable list of class notices kept in the local database, first syncing their
 * feedback counts from the notify server, and opens or downloads the files those notices link to.
 * On start, initFeedBack posts feedback for unread notices sent by others, and upLookData fetches
 * message history; both outcomes of that request end in initData, which reloads the list from
 * DbHelper into the adapter. Tapping a file link stores its URL in downloadUrl and requests
 * storage permission; once everything is granted, the permission listener calls setDownload, which
 * opens a download screen or a viewer. A FileDownloader service connection listener is registered
 * when the service is not yet bound, and it is removed when the user leaves through onFinish.
 */
package com.solvador.teachers.module.pagernotice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.FeedbBackReqInfo;
import com.solvador.teachers.bean.notice.NoticeHistoryRespInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.greendao.enty.NoticeData;
import com.solvador.teachers.module.pagernotice.adapter.CommonNoticeAdapter;
import com.solvador.teachers.module.pagernotice.downloader.DownloadActivity;
import com.solvador.teachers.module.pagernotice.downloader.SeeFileActivity;
import com.solvador.teachers.module.pagernotice.downloader.SeeVideoActivity;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.T;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.ProgressActivity;
import com.solvador.teachers.view.TopView;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Pull-to-refresh on the SpringView calls onRefresh, which repeats the whole server sync and
 * reload.
 */
public class NoticeClazzActivity extends SimpleActivity implements  SpringView.OnFreshListener {

    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.springview)
    SpringView mSpringview;
    @BindView(R.id.progress)
    ProgressActivity mProgress;

    CommonNoticeAdapter mNoticeAdapter;
    /**
     * The list shared with the adapter; initData clears and refills it in place so the adapter
     * keeps the same reference.
     */
    List<NoticeData> mNoticeData;
    SpData mSpData;
    DbHelper mDbHelper;
    /**
     * Set by the adapter's file click and read later by setDownload, because the permission result
     * arrives asynchronously.
     */
    String downloadUrl;
    /**
     * Derived in setDownload from the decoded URL and passed on to the download or viewer screens.
     */
    String fileNmae;

    private FileDownloadConnectListener mDownloadConnectListener;
    /**
     * Handed to the connection listener, whose callbacks return early once this reference is
     * cleared.
     */
    private WeakReference<NoticeClazzActivity> mWeakReference;
    private Context mContext;
    private PermissionListener mPermissionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_system;
    }

    @Override
    protected void initView() {
        mContext = this;
        // Built once here and reused by every file tap that requests storage permission.
        setPermissionListener();
        mSpData = SpData.getInstance();
        mDbHelper = new DbHelper();
        // The list must exist before initRecycle, because the adapter wraps this same instance.
        mNoticeData = new ArrayList<>();
        mWeakReference = new WeakReference<>(this);
        initTop();
        initRecycle();
        initFeedBack();
        upLookData();

        // The download service is bound, and the listener registered, only when no connection
        // exists yet. Until the service reports connected, setDownload only shows a wait message.
        if(!FileDownloader.getImpl().isServiceConnected()){
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(mWeakReference);
        }
    }

    private void initTop(){
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleRightVisble(false);
        mTopview.setTitleCenterTv("班级通知");
    }

    private void initRecycle(){
        mSpringview.setListener(this);
        mSpringview.setHeader(new DefaultHeader(mContext));

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setHasFixedSize(true);
        mNoticeAdapter = new CommonNoticeAdapter(mNoticeData,true);
        mNoticeAdapter.openLoadAnimation(819);
        mRecycler.setAdapter(mNoticeAdapter);
    }

    /**
     * Replaces the list contents with the database notices for code "03003". If none are found it
     * shows the empty view; otherwise it hides the progress view.
     */
    private void initData(){
        mNoticeData.clear();
        List<NoticeData> list =  mDbHelper.getNoticeList("03003", true);
        if (list != null && list.size() > 0) {
            mNoticeData.addAll(list);
            if (mProgress != null) {
                mProgress.dismiss();
            }
        } else {
            if (mProgress != null) {
                mProgress.showEmpty();
            }
        }
        // Runs even when the list is empty, so rows from an earlier load disappear.
        mNoticeAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when no server URL is configured. Otherwise it sends one POST per stored notice
     * that qualifies; for example, three qualifying notices produce three separate requests.
     */
    private void initFeedBack(){
        if(!StringUtils.isBlank(SpData.getInstance().getServerUrl())) {
            List<NoticeData> list = mDbHelper.getNoticeList("03003", true);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    //0表示未为老师进行过反馈，并且发送者不是自己
                    boolean isMine = "0".equals(""+list.get(i).getMsgReadFlag()) && !mSpData.getRelationId().equals(list.get(i).getSendId());
                    if(isMine){
                        feedBackHttp(list.get(i).getMsgId().toString());
                    }
                }
            }
        }
    }

    /**
     * Posts JSON with the school id, system type 3, the user's relation id and the message id. The
     * outcome is only logged, so the local notice is not changed here.
     */
    private void feedBackHttp(String msgId){
        FeedbBackReqInfo feedbackInfo = new FeedbBackReqInfo();
        feedbackInfo.setSchoolId(mSpData.getSchoolId());
        feedbackInfo.setSystemType(3);
        feedbackInfo.setUserId(mSpData.getRelationId());
        feedbackInfo.setMsgId(msgId);
        OkHttpUtils.postString()
                .url(SpData.getInstance().getServerUrl()+"/isccloudnotify/v1/msg/feedback")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(feedbackInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("NoticeDetialActivity","e==:"+e);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("NoticeDetialActivity","s==:"+s);
                    }
                });
    }

    /**
     * With no server URL it shows the empty view and returns without loading local data. Otherwise
     * it shows loading and requests page 1 of the message history.
     */
    private void upLookData() {
        if(StringUtils.isBlank(SpData.getInstance().getServerUrl())){
            if(mProgress!=null){
                mProgress.showEmpty();
            }
            return;
        }
        if(mProgress!=null){
            mProgress.showLoading();
        }
        OkHttpUtils.get()
                .addParams("userLoginId", mSpData.getLoginName()).addParams("systemType", "3")
                .addParams("schoolId", mSpData.getSchoolId()).addParams("page", "1")
                .addParams("page-size", "0").url(mSpData.getServerUrl() + "/isccloudnotify/v1/msg/gethismsg")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("hismsg", "e==:" + e);
                // On a network error the list still falls back to what the database holds.
                initData();
            }

            @Override
            public void onResponse(String s, int i) {
                Gson gson = new Gson();
                Log.e("hismsg", "hismsg==:" + s);
                NoticeHistoryRespInfo respInfo = gson.fromJson(s, NoticeHistoryRespInfo.class);
                //返回的错误码为0表示成功
                if (respInfo.getResultCode() == 0) {
                    //获取推送信息列表
                    ArrayList<NoticeHistoryRespInfo.TransMessageInfo> list = respInfo.getList();
                    if ( list!= null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            // Server ids are matched against stored notices; history entries with
                            // no local record are skipped.
                            Integer msginfo = list.get(j).getId();
                            //这个ID是推送消息的ID，从数据库中找到相同的记录，改变相关字段
                            NoticeData noticeData = mDbHelper.getNotice(msginfo);
                            if (noticeData != null){
                                setFeedBack(list.get(j).getFeedBackInfoList(),noticeData);
                            }
                        }
                    }
                }
                // Runs whatever the result code is, so after every successful response the list
                // reflects the database.
                initData();
            }
        });
    }

    /**
     * Sums the feedback and total counts over all entries, skipping null entries and null counts,
     * and keeps the type of the last non-null entry. Example: entries (feedback 2, total 5) and
     * (feedback 1, total 5, type 4) give read 3, total 10 and type 4. A null or empty list stores
     * 0, 0 and a null type. The notice is then written back through insertNotice.
     */
    private void setFeedBack(ArrayList<NoticeHistoryRespInfo.StatisticFeedBackInfo> feedBackInfoList, NoticeData noticeData) {
        //老师反馈不区分统计类型，比如可阅读，则总阅读加上
        int feedBackReadCount = 0;
        int feedBackTotalCount = 0;
        Integer feedBackType = null;
        if (feedBackInfoList != null && feedBackInfoList.size() > 0){
            for (int j = 0; j < feedBackInfoList.size(); j++) {
                NoticeHistoryRespInfo.StatisticFeedBackInfo feedBackInfo = feedBackInfoList.get(j);
                if (feedBackInfo != null){
                    if (feedBackInfo.getFeedBackCount() != null ) feedBackReadCount += feedBackInfo.getFeedBackCount();
                    if (feedBackInfo.getTotalCount() != null) feedBackTotalCount += feedBackInfo.getTotalCount();
                    feedBackType = feedBackInfo.getType();
                }
            }
        }
        noticeData.setFeedBackReadCount(feedBackReadCount);
        noticeData.setFeedBackTotalCount(feedBackTotalCount);
        noticeData.setFeedBackType(feedBackType);
        //更新实体
        mDbHelper.insertNotice(noticeData);
    }

    @Override
    protected void initListener() {
        // The top-left button leaves through the same onFinish path as the back key.
        this.mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                onFinish();
            }
        });

        mNoticeAdapter.setOnFileUrlOnclic(new CommonNoticeAdapter.OnFileUrlOnclic() {
            @Override
            public void onFileUrlOnlic(String fileUrl) {
                downloadUrl = fileUrl;
                // Request code 1 asks for both storage permissions; mPermissionListener decides
                // what happens next.
                requestPermissions(1,storagePermission,mPermissionListener);
            }
        });
    }

    @Override
    public void onRefresh() {
        upLookData();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Removes the service connection listener, sets result code 10 with an intent addressed to
     * this class, and finishes the activity.
     */
    private void onFinish() {
        unregisterServiceConnectionListener();
        Intent intent = new Intent(NoticeClazzActivity.this, NoticeClazzActivity.class);
        NoticeClazzActivity.this.setResult(10, intent);
        NoticeClazzActivity.this.finish();
    }

    private void registerServiceConnectionListener(final WeakReference<NoticeClazzActivity> activityWeakReference) {
        Log.e("测试","initDownload: 11111");
        // Removing an earlier listener first keeps at most one listener from this activity
        // registered with FileDownloader.
        if (mDownloadConnectListener != null) {
            Log.e("测试","initDownload: 22222");
            FileDownloader.getImpl().removeServiceConnectListener(mDownloadConnectListener);
        }

        mDownloadConnectListener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // Returns early when the weak reference has no activity.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }

                NoticeClazzActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void disconnected() {
                // Same early return as in connected.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }

                NoticeClazzActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("测试","initDownload: 444444");
                    }
                });
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(mDownloadConnectListener);
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(mDownloadConnectListener);
        mDownloadConnectListener = null;
    }

    /**
     * The decoded URL is used only to derive the file name. The download id and status come from
     * the raw downloadUrl together with a path under FileUtils.DOWNLOAD_FILE_PATH.
     */
    private void setDownload(){
        String fileUrl = Uri.decode(downloadUrl);
        fileNmae = StringUtils.DownloadFileName(fileUrl);
        //判断文件是否下载完成
        if(FileDownloader.getImpl().isServiceConnected()){
            String path = FileDownloadUtils.generateFilePath(FileUtils.DOWNLOAD_FILE_PATH,fileNmae);
            int downloadId = FileDownloadUtils.generateId(downloadUrl, path);
            int status = FileDownloader.getImpl().getStatus(downloadId,path);
            // The long progress values are narrowed to int before they go into the bundle.
            int soFar = (int) FileDownloader.getImpl().getSoFar(downloadId);
            int total = (int) FileDownloader.getImpl().getTotal(downloadId);

            Log.e("测试下载","status: "+status);
            Log.e("测试下载","sofar: "+soFar);
            Log.e("测试下载","total: "+total);
            Log.e("测试下载","fileNmae: "+fileNmae);

            // Type code 2, or any status other than completed, goes to DownloadActivity with the
            // name, URL, status and progress. Code 2 takes this route even for a completed file.
            if(StringUtils.DownloadFilePostfix(fileNmae)==2 || status!=FileDownloadStatus.completed){
                //执行下载控制
                Bundle bundle = new Bundle();
                bundle.putString("fileNmae",fileNmae);
                bundle.putString("fileUrl",downloadUrl);
                bundle.putInt("downloadState",status);
                bundle.putInt("downloadSofar",soFar);
                bundle.putInt("downloadTotal",total);
                startActivity(DownloadActivity.class,bundle);
            } else {
                //文件已下载完成，直接打开查看
                Bundle bundle = new Bundle();
                bundle.putString("fileNmae",fileNmae);
                bundle.putString("filePath",path);
                // A completed file opens by type code: 0 opens the document viewer, 1 the video
                // player, and any other value shows a toast.
                if(StringUtils.DownloadFilePostfix(fileNmae) == 0){ //当文件为文档时
                    startActivity(SeeFileActivity.class,bundle);
                } else if(StringUtils.DownloadFilePostfix(fileNmae) == 1){ //当文件为视频时
                    startActivity(SeeVideoActivity.class,bundle);
                } else {
                    showToast("文件类型未识别~");
                }
            }
        } else {
            // No screen opens while the service is not yet connected.
            showToast("文件信息加载中，请稍后~");
        }
    }

    /**
     * onGranted acts only when every requested permission is granted; a partial grant does
     * nothing. On denial it shows a dialog that leads to app settings if a permission is
     * permanently denied, and otherwise a long toast.
     */
    private void setPermissionListener(){
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> grantedList) {
                if(allPermitFlag){
                    // These run before setDownload, which builds its paths under
                    // FileUtils.DOWNLOAD_FILE_PATH.
                    FileUtils.init();
                    FileUtils.initEnv();
                    setDownload();
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                if(EasyPermissions.somePermissionPermanentlyDenied(NoticeClazzActivity.this,deniedList)){
                    new AppSettingsDialog.Builder(NoticeClazzActivity.this)
                            .setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting))
                            .build().show();
                }else {
                    T.showLong(UIUtils.getString(R.string.permission_no));
                }
            }
        };
    }

    /**
     * Read and write storage are requested together, so onGranted proceeds only when both are
     * granted.
     */
    private String storagePermission[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
