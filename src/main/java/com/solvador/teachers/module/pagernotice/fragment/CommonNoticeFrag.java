/*
 * Shows a list of notices, or of personal messages when selfFlag is true, for one message type,
 * read from the local database. On start it posts a read feedback for each local unread notice not
 * sent by the current user. It then fetches the message history from the server, writes the
 * feedback statistics of known messages into the database and reloads the list from there. Tapping
 * a file link saves the URL in downloadUrl and requests storage permission. The permission
 * listener then calls setDownload, which opens a viewer, a player or the download screen depending
 * on the file type and the download status.
 */
package com.solvador.teachers.module.pagernotice.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.FeedbBackReqInfo;
import com.solvador.teachers.bean.notice.NoticeHistoryRespInfo;
import com.solvador.teachers.common.BaseFragment;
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
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CommonNoticeFrag extends BaseFragment implements SpringView.OnFreshListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.springview)
    SpringView mSpringview;
    @BindView(R.id.progress)
    ProgressActivity mProgress;
    private Context mContext;
    SpData mSpData;
    DbHelper mDbHelper;
    List<NoticeData> mNoticeData;
    /**
     * The adapter is given mNoticeData itself, so initData refreshes the list by changing that
     * list in place and notifying the adapter.
     */
    CommonNoticeAdapter mNoticeAdapter;
    boolean selfFlag = false; //通知：false，个人消息：true
    Unbinder unbinder;
    private String msgType;// 消息风格

    /**
     * The arguments are read back in onActivityCreated.
     */
    public static CommonNoticeFrag getInstance(String msgType, boolean selfFlag) {
        CommonNoticeFrag frag = new CommonNoticeFrag();
        Bundle bundle = new Bundle(); //放进参数，系统重建页面时仍在
        bundle.putString("msgType", msgType);
        bundle.putBoolean("selfFlag", selfFlag);
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_common, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. The permission listener must exist before a file tap can use it.
        // initView creates the list and DbHelper that initRecycle and initFeedBack need.
        // upLookData runs last because its callbacks call initData, which uses the adapter.
        mContext = getActivity();
        msgType = getArguments().getString("msgType");
        selfFlag = getArguments().getBoolean("selfFlag");
        setPermissionListener(); //设置存储监听
        mSpData = SpData.getInstance();
        initView();
        initRecycle();
        initFeedBack();//更新反馈
        initListener();
        upLookData();
    }

    private void initView() {
        mDbHelper = new DbHelper();
        mNoticeData = new ArrayList<>();
    }

    private void initRecycle() {
        mSpringview.setListener(this);
        mSpringview.setHeader(new DefaultHeader(mContext));
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setHasFixedSize(true);

        mNoticeAdapter = new CommonNoticeAdapter(mNoticeData, selfFlag);
        mNoticeAdapter.openLoadAnimation(819);
        mRecycler.setAdapter(mNoticeAdapter);
    }

    /**
     * Rebuilds the list from the database on every call. A null or empty result shows the empty
     * placeholder. The mProgress checks matter because this can run from a network callback after
     * onDestroyView has unbound the views.
     */
    private void initData() {
        mNoticeData.clear();
        List<NoticeData> noticeList = mDbHelper.getNoticeList(msgType, selfFlag);
        if(noticeList != null && noticeList.size() > 0){
            mNoticeData.addAll(noticeList);
            if (mProgress != null) { // 关闭展位
                mProgress.dismiss();
            }
        }else{
            if (mProgress != null) { // 显示展位图
                mProgress.showEmpty();
            }
        }
        mNoticeAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only when a server URL is configured. A notice qualifies when its read flag is 0 and
     * its sender differs from the current relation id. The string concatenation turns the flag
     * into text, so a flag of 0 matches while a null flag becomes "null" and is skipped.
     */
    private void initFeedBack() {
        if (!StringUtils.isBlank(SpData.getInstance().getServerUrl())) {
            List<NoticeData> noticeList = mDbHelper.getNoticeList(msgType, selfFlag);
            if (noticeList.size() > 0) {
                for (int i = 0; i < noticeList.size(); i++) {
                    //未读，且不是自己发的
                    if (("0").equals("" + noticeList.get(i).getMsgReadFlag()) &&
                            !mSpData.getRelationId().equals(noticeList.get(i).getSendId())) {
                        feedBackHttp(noticeList.get(i).getMsgId().toString());
                    }
                }
            }
        }
    }

    private void initListener() {
        // The tapped URL is kept in downloadUrl, because the permission result arrives later and
        // setDownload reads it from there.
        mNoticeAdapter.setOnFileUrlOnclic(new CommonNoticeAdapter.OnFileUrlOnclic() {//下载
            @Override
            public void onFileUrlOnlic(String fileUrl) {
                downloadUrl = fileUrl;
                requestPermissions(1, storagePermission, mPermissionListener);
            }
        });
    }

    private PermissionListener mPermissionListener;
    // 权限部分
    private String[] storagePermission = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    String fileNmae;
    String downloadUrl;

    private void setPermissionListener() {//存储权限
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> grantedList) {
                // Only a full grant continues. FileUtils is initialised first, because setDownload
                // builds the target path from FileUtils.DOWNLOAD_FILE_PATH.
                if (allPermitFlag) {
                    FileUtils.init();
                    FileUtils.initEnv();
                    setDownload();
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                // If any permission was permanently denied, the user is sent to the app settings
                // dialog; otherwise only a toast explains the denial.
                if (EasyPermissions.somePermissionPermanentlyDenied(CommonNoticeFrag.this, deniedList)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting)).build().show();
                } else {
                    com.solvador.teachers.utils.T.showLong(UIUtils.getString(R.string.permission_no));
                }
            }
        };
    }

    private void setDownload() {
        //默认的文件名称
        fileNmae = StringUtils.DownloadFileName(Uri.decode(downloadUrl));
        // Status and progress can only be queried while the download service is connected;
        // otherwise the user is asked to wait and nothing else happens.
        if (FileDownloader.getImpl().isServiceConnected()) { // 下载服务可以链接时，开始获取
            String fullPath = FileDownloadUtils.generateFilePath(FileUtils.DOWNLOAD_FILE_PATH, fileNmae);
            // The id comes from the URL and path together, so tapping the same link again finds
            // the same task and its progress.
            int id = FileDownloadUtils.generateId(downloadUrl, fullPath);
            int status = FileDownloader.getImpl().getStatus(id, fullPath);// 状态
            // The byte counts are narrowed to int to fit the bundle, so values above 2147483647 do
            // not keep their size.
            int sofar = (int) FileDownloader.getImpl().getSoFar(id);// 已下载数值
            int total = (int) FileDownloader.getImpl().getTotal(id);
            Log.e("测试下载", "status: " + status);
            Log.e("测试下载", "sofar: " + sofar);
            Log.e("测试下载", "total: " + total);
            Log.e("测试下载", "fileNmae: " + fileNmae);
            // Files of postfix type 2 always go to the download screen, even when complete. A
            // completed file of type 0 opens the reader, and type 1 opens the video player. A
            // completed file of any other type gets the unrecognised-type toast. Anything not yet
            // completed goes to the download screen.
            if (StringUtils.DownloadFilePostfix(fileNmae) != 2 && status == FileDownloadStatus.completed) {
                Bundle bundle = new Bundle();
                bundle.putString("fileNmae", fileNmae);
                bundle.putString("filePath", fullPath);
                if (StringUtils.DownloadFilePostfix(fileNmae) == 0) {
                    //进入阅读器
                    startActivity(SeeFileActivity.class, bundle);
                } else if (StringUtils.DownloadFilePostfix(fileNmae) == 1) {
                    //播放器
                    startActivity(SeeVideoActivity.class, bundle);
                } else {
                    showToast("文件类型未识别~");
                }
            } else { //进入下载、查询界面
                Bundle bundle = new Bundle();
                bundle.putString("fileNmae", fileNmae);
                bundle.putString("fileUrl", downloadUrl);
                // The current status and byte counts are passed along so the download screen can
                // start from the known progress.
                bundle.putInt("downloadState", status);
                bundle.putInt("downloadSofar", sofar);
                bundle.putInt("downloadTotal", total);
                //下载界面
                startActivity(DownloadActivity.class, bundle);
            }
        } else {
            showToast("文件信息加载中，请稍后~");
        }
    }


    /**
     * Posts a JSON read feedback for one message. The result is only logged: a failure is not
     * retried and nothing local is changed.
     */
    private void feedBackHttp(String msgId) {
        FeedbBackReqInfo feedbackInfo = new FeedbBackReqInfo();
        feedbackInfo.setSchoolId(mSpData.getSchoolId());
        // System type 3 matches the teacher value that upLookData sends as "systemType".
        feedbackInfo.setSystemType(3);
        feedbackInfo.setUserId(mSpData.getRelationId());
        feedbackInfo.setMsgId(msgId);
        OkHttpUtils
                .postString()
                .url(SpData.getInstance().getServerUrl() + "/isccloudnotify/v1/msg/feedback")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(feedbackInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("NoticeDetialActivity", "e==:" + e);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("NoticeDetialActivity", "s==:" + s);
                    }
                });
    }

    private void upLookData() {
        // Without a server URL only the empty placeholder is shown, and the local database is not
        // read at all.
        if (StringUtils.isBlank(SpData.getInstance().getServerUrl())) {
            if (mProgress != null) { //展位：空
                mProgress.showEmpty();
            }
        } else {
            if (mProgress != null) { //展位：加载
                mProgress.showLoading();
            }
            OkHttpUtils
                    .get()
                    .addParams("userLoginId", mSpData.getLoginName())//登录教师的 loginName
                    .addParams("systemType", "3") //教师 3
                    .addParams("schoolId", mSpData.getSchoolId())//学校id
                    .addParams("page", "1")
                    .addParams("page-size", "0")
                    .url(mSpData.getServerUrl() + "/isccloudnotify/v1/msg/gethismsg")
                    .build()
                    .execute(new StringCallback() {
                        // Both the error and the response paths end in initData, so the list falls
                        // back to local data when the request fails.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("hismsg", "e==:" + e);
                            initData();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            Log.e("hismsg", "hismsg==:" + response);
                            NoticeHistoryRespInfo historyRespInfo = gson.fromJson(response, NoticeHistoryRespInfo.class);
                            // Only result code 0 updates stored feedback; any other code just
                            // reloads the local list.
                            if (historyRespInfo.getResultCode() == 0) {//  0成功
                                ArrayList<NoticeHistoryRespInfo.TransMessageInfo> mList = historyRespInfo.getList();
                                if (mList != null && mList.size() > 0) {
                                    for (int i = 0; i < mList.size(); i++) {
                                        Integer msgId = mList.get(i).getId();
                                        // Only messages that already exist in the local database
                                        // get their feedback updated; unknown ids are skipped.
                                        NoticeData noticeConf = mDbHelper.getNotice(msgId);
                                        if (noticeConf != null) {
                                            setFeedBack(mList.get(i).getFeedBackInfoList(), noticeConf);
                                        }
                                    }
                                }
                            }
                            initData();
                        }
                    });
        }
    }

    /**
     * Adds up the counts across all entries and treats null counts as zero. For example, entries
     * with feedback 2 of total 5 and feedback 1 of total 3 store 3 read and 8 total. The type is
     * taken from the last non-null entry. A null or empty list stores 0, 0 and a null type.
     */
    private void setFeedBack(ArrayList<NoticeHistoryRespInfo.StatisticFeedBackInfo> feedBackInfoList, NoticeData noticeConf) {
        int totalCount = 0;
        int feedBackCount = 0;
        Integer feedBackType = null;
        if (feedBackInfoList != null && feedBackInfoList.size() > 0) {
            for (int j = 0; j < feedBackInfoList.size(); j++) {
                NoticeHistoryRespInfo.StatisticFeedBackInfo feedBackInfo = feedBackInfoList.get(j);
                if (feedBackInfo != null) {
                    if (feedBackInfo.getFeedBackCount() != null) {
                        feedBackCount += feedBackInfo.getFeedBackCount();
                    }
                    if (feedBackInfo.getTotalCount() != null) {
                        totalCount += feedBackInfo.getTotalCount();
                    }
                    feedBackType = feedBackInfo.getType();
                }
            }
        }
        noticeConf.setFeedBackReadCount(feedBackCount);
        noticeConf.setFeedBackTotalCount(totalCount);
        noticeConf.setFeedBackType(feedBackType);
        mDbHelper.insertNotice(noticeConf);  //存储更新最新的 反馈信息
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why the later callbacks check mProgress for
        // null.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh repeats only the history fetch; initFeedBack is not run again.
        upLookData();
    }

    @Override
    public void onLoadmore() {

    }
}
