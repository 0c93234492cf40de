/*
 * Shows a paged list of finished job messages for the logged-in user, fetched from the server's
 * job history endpoint. onActivityCreated wires the permission listener, helpers, RecyclerView and
 * listeners, then loads page one unless no relation id is stored. getJobData turns each returned
 * message into a CircleItem with comments and photo entries, records new message ids in the local
 * database, and hands the batch to onLoadMoreRecycle, which appends it and advances the shared
 * pager counter. Tapping an attachment stores its URL and asks for storage permissions; once they
 * are granted, setDownload opens either a download screen or a file or video viewer.
 */
package com.solvador.teachers.module.pagernotice.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.circlefirend.CircleItem;
import com.solvador.teachers.bean.circlefirend.CommentItem;
import com.solvador.teachers.bean.circlefirend.PhotoInfo;
import com.solvador.teachers.bean.circlefirend.User;
import com.solvador.teachers.bean.notice.NoticeJobHisRespInfo;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.greendao.enty.JobNoticeData;
import com.solvador.teachers.module.pagernotice.adapter.JobOverNoticeAdapter;
import com.solvador.teachers.module.pagernotice.downloader.DownloadActivity;
import com.solvador.teachers.module.pagernotice.downloader.SeeFileActivity;
import com.solvador.teachers.module.pagernotice.downloader.SeeVideoActivity;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.T;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.CustomLoadMoreView;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/* 作业*/

public class JobRightFrag extends BaseFragment implements SpringView.OnFreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields below are only
     * usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.progress)
    ProgressActivity mProgress;
    @BindView(R.id.springview)
    SpringView mSpringview;
    private Context mContext;
    private SpData mSpData;
    private Gson mGson;
    private DbHelper mDbHelper;
    private PermissionListener mPermissionListener;
    /**
     * Backing list handed to the adapter in initRecycle. onRefresh clears it, onLoadMoreRecycle
     * appends to it on the first page, and a flush click removes an entry by position.
     */
    List<CircleItem> mCircleItems;
    private JobOverNoticeAdapter mNoticeAdapter;
    /**
     * Number of the next page to request. It is sent as the "page" parameter and only
     * onLoadMoreRecycle advances it.
     */
    private int pager = 1;
    private int pagerSize = 10;
    /**
     * Set by the attachment click listener and read later by setDownload from the permission
     * callback, so it always holds the most recently tapped URL.
     */
    String downloadUrl;
    String fileNmae;
    /**
     * Both storage permissions are requested together, and onGranted proceeds only when all of
     * them are granted.
     */
    private String[] storagePermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static JobRightFrag getInstance() {
        JobRightFrag mJobFinishFragment = new JobRightFrag();
        return mJobFinishFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound at once so the @BindView fields exist for every
        // later step.
        View v = inflater.inflate(R.layout.frag_job_right, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Runs before initListener so the listener object already exists when an attachment click
        // passes it to requestPermissions.
        setPermissionListener();

        mDbHelper = new DbHelper();
        mGson = new Gson();
        mSpData = SpData.getInstance();

        // initView creates the list that initRecycle gives to the adapter, and both initData and
        // initListener use that adapter, so these calls must stay in this order.
        initView();
        initRecycle();
        initData();
        initListener();
    }

    private void initView() {
        mCircleItems = new ArrayList<>();
    }

    private void initRecycle() {
        mSpringview.setListener(this);
        mSpringview.setHeader(new DefaultHeader(mContext));
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setHasFixedSize(true);
        mNoticeAdapter = new JobOverNoticeAdapter(mContext, mCircleItems);
        mNoticeAdapter.setLoadMoreView(new CustomLoadMoreView());
        mNoticeAdapter.openLoadAnimation(819);
        mRecycler.setAdapter(mNoticeAdapter);
    }

    private void initData() {
        // Without a relation id no request is made and the empty view is shown; the same id is
        // stored with each job row saved to the database.
        if (StringUtils.isBlank(mSpData.getRelationId())) {
            if (mProgress != null) {
                mProgress.showEmpty();
            }
        } else {
            if (mProgress != null) {
                mProgress.showLoading();
            }
            getJobData();
        }
    }

    private void initListener() {
        mNoticeAdapter.setOnLoadMoreListener(this);
        mNoticeAdapter.setOnClickFlush(new JobOverNoticeAdapter.OnClickFlush() {
            @Override
            public void onClickFlush(int position) {
                // Sends the "undone_job" broadcast through LocalBroadcastManager on the
                // application context, then drops the item at the clicked position and redraws the
                // whole list.
                Intent intent1 = new Intent("undone_job");
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent1);
                Log.e("position", "position==:" + position);
                mCircleItems.remove(position);
                mNoticeAdapter.notifyDataSetChanged();
            }
        });
        mNoticeAdapter.setOnFileUrlOnclic(new JobOverNoticeAdapter.OnFileUrlOnclic() {
            @Override
            public void onFileUrlOnlic(String fileUrl) {
                // The URL is kept in a field because setDownload runs later from the permission
                // callback, which carries no URL; request code 1 is passed but the callbacks do
                // not check it.
                downloadUrl = fileUrl;
                requestPermissions(1, storagePermission, mPermissionListener);
            }
        });
    }

    /**
     * Builds a PhotoInfo for one attachment URL. When StringUtils.DownloadFileFlag accepts the
     * URL, a local drawable from DownloadFilePic stands in for it and locaFlag is true; otherwise
     * the static host prefix is added unless the URL already contains it. Width and height are
     * filled by Glide callbacks that run once loading finishes, so the returned object may still
     * lack dimensions when it is added to the item.
     */
    private PhotoInfo getPhotoInfo(String url) {
        final PhotoInfo photoInfo = new PhotoInfo();
        if (StringUtils.DownloadFileFlag(url)) {
            int locaPic = StringUtils.DownloadFilePic(url);
            Glide.with(mContext).load(locaPic).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    photoInfo.setH(height);
                    photoInfo.setW(width);
                }
            });
            photoInfo.setUrl(url);
            photoInfo.setLocaFlag(true);
            photoInfo.setLocaUrl(locaPic);
        } else {
            String urlInfo;
            if (url.contains("http://static.cdn.example/")) {
                urlInfo = url;
            } else {
                urlInfo = "http://static.cdn.example/" + url;
            }

            Glide.with(mContext).load(urlInfo).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    photoInfo.setH(height);
                    photoInfo.setW(width);
                }
            });
            photoInfo.setUrl(urlInfo);
            photoInfo.setLocaFlag(false);
        }
        return photoInfo;

    }

    public void flushPage() {
        // Starts the SpringView refresh from code; this fragment was registered as its refresh
        // listener in initRecycle.
        mSpringview.callFresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resets to page one and empties the list before fetching, so onLoadMoreRecycle takes its
        // first-page branch and repopulates from scratch.
        pager = 1;
        if (mProgress != null) {
            mProgress.showLoading();
        }
        mCircleItems.clear();
        getJobData();
    }


    @Override
    public void onLoadmore() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests whatever page pager currently holds; the previous successful load has already
        // advanced it.
        getJobData();
    }

    /**
     * Merges one fetched batch. mCircleData is null after a network error, a non-zero result code
     * or an empty list, and loadOver is true only in the empty-list case. On page one the counter
     * moves to 2 whatever the outcome, items go straight into the backing list, and either the
     * progress view is dismissed or the empty view is shown when nothing came back.
     */
    private void onLoadMoreRecycle(final List<CircleItem> mCircleData, final Boolean loadOver) {
        if (pager == 1) {
            pager++;
            if (mCircleData != null && mCircleData.size() > 0) {
                mCircleItems.addAll(mCircleData);
                mNoticeAdapter.notifyDataSetChanged();
                mNoticeAdapter.loadMoreComplete();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            } else {
                if (mProgress != null) {
                    mProgress.showEmpty();
                }
            }
        } else {
            // Worked case: a refresh returning 10 items leaves pager at 2 with 10 rows; a
            // load-more returning 10 more appends through the adapter and sets pager to 3; an
            // empty reply then leaves pager at 3 and, one second later, ends load-more.
            if (mCircleData != null && mCircleData.size() > 0) {
                pager++; //出错时不跳页，下次仍取这一页
                mNoticeAdapter.addData(mCircleData);
            }
            if (mRecycler == null) { //页面已解绑
                return;
            }
            mRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // loadMoreEnd(false) stops paging after an empty page, while loadMoreComplete
                    // lets the adapter ask again, which after an error repeats the same page.
                    if (loadOver) {
                        mNoticeAdapter.loadMoreEnd(false);
                    } else {
                        mNoticeAdapter.loadMoreComplete();
                    }
                }
            }, 1000);
        }
    }

    private void getJobData() {
        // The query sends the login name, school id, the finished flag from Constant.JOB_FINISH,
        // systemType "3", and the current page with a size of 10; the base address comes from
        // SpData's server URL.
        HashMap<String, String> mParamMap = new HashMap<>();
        mParamMap.put("userLoginId", mSpData.getLoginName());
        mParamMap.put("systemType", "3");
        mParamMap.put("schoolId", mSpData.getSchoolId());
        mParamMap.put("finishedFlag", Constant.JOB_FINISH + "");
        mParamMap.put("page", pager + "");
        mParamMap.put("page-size", pagerSize + "");
        OkHttpUtils.get().params(mParamMap).url(mSpData.getServerUrl() + "/isccloudnotify/v1/msg/gethisjobmsg").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("jobhismsg", "e=11=:" + e);
                showToast(R.string.http_over_time);
                // Network failures report null data with loadOver false, so the next load-more
                // asks for the same page, except on page one, where onLoadMoreRecycle still
                // advances the counter.
                onLoadMoreRecycle(null, false);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                Log.e("jobhismsg", "jobhismsg=11=:" + response);
                NoticeJobHisRespInfo historyRespInfo = gson.fromJson(response, NoticeJobHisRespInfo.class);
                // A result code of 0 is treated as success; any other code shows the server's
                // resultDesc and reports no data.
                if (historyRespInfo.getResultCode() == 0) {
                    ArrayList<NoticeJobHisRespInfo.JobMessageInfo> jobFinish = historyRespInfo.getList();
                    if (jobFinish != null && jobFinish.size() > 0) {
                        List<CircleItem> mCircleData = new ArrayList<>();
                        for (int i = 0; i < jobFinish.size(); i++) {
                            List<CommentItem> itemCommon = new ArrayList<>();
                            List<PhotoInfo> photos = new ArrayList<>();
                            List<User> mlike = new ArrayList<>();
                            CircleItem circleItem = new CircleItem();
                            circleItem.setId(jobFinish.get(i).getId() + "");
                            circleItem.setFinishedFlag(Constant.JOB_FINISH);
                            circleItem.setIsPublicFlag(jobFinish.get(i).getIsPublicFlag());
                            circleItem.setSchoolId(jobFinish.get(i).getSchoolId());
                            User user = new User(jobFinish.get(i).getUserId(), jobFinish.get(i).getUserName());
                            circleItem.setUser(user);
                            circleItem.setContent(jobFinish.get(i).getContent());
                            String sendTime = jobFinish.get(i).getSendTime();
                            // Server times longer than 19 characters are cut to their first 19, so
                            // a 23-character value keeps characters 0 to 18, while a 19-character
                            // one is stored unchanged; the database row below gets the same cut.
                            if (sendTime.length() > 19) {
                                circleItem.setCreateTime(sendTime.substring(0, 19));
                            } else {
                                circleItem.setCreateTime(sendTime);
                            }
                            if (jobFinish.get(i).getReplyInfos() != null && jobFinish.get(i).getReplyInfos().size() > 0) {
                                List<NoticeJobHisRespInfo.JobMsgReplyInfo> replyUserList = jobFinish.get(i).getReplyInfos();
                                if (replyUserList != null && replyUserList.size() > 0) {
                                    for (int j = 0; j < replyUserList.size(); j++) {
                                        CommentItem item = new CommentItem();
                                        item.setContent(replyUserList.get(j).getContent());
                                        item.setSendTime(replyUserList.get(j).getSendTime());
                                        item.setUserId(replyUserList.get(j).getUserId());
                                        item.setUserName(replyUserList.get(j).getUserName());
                                        // The target user names are stored as a JSON string built
                                        // by the shared mGson instance.
                                        item.setToReplyUser(mGson.toJson(replyUserList.get(j).getTargetUserNames()));
                                        itemCommon.add(item);
                                    }
                                }
                            }
                            circleItem.setComments(itemCommon);
                            ArrayList<String> urlList = jobFinish.get(i).getAccessoryUrls();
                            if (urlList != null && urlList.size() > 0) {
                                for (int j = 0; j < urlList.size(); j++) {
                                    // Adds one PhotoInfo per attachment URL, in server order;
                                    // getPhotoInfo decides between a local placeholder and a
                                    // remote image.
                                    photos.add(getPhotoInfo(urlList.get(j)));
                                }
                            }
                            circleItem.setPhotos(photos);
                            mCircleData.add(circleItem);
                            // Inserts only ids that queryJobMsgFlag does not already report, so
                            // refreshing or reloading a page adds no duplicate rows; each row is
                            // tagged with the stored relation id.
                            if (!mDbHelper.queryJobMsgFlag(jobFinish.get(i).getId())) {
                                JobNoticeData jobNoticeData = new JobNoticeData();
                                jobNoticeData.setMsgContent(jobFinish.get(i).getContent());
                                jobNoticeData.setMsgId(jobFinish.get(i).getId());
                                if (sendTime.length() > 19) {
                                    jobNoticeData.setSendTime(sendTime.substring(0, 19));
                                } else {
                                    jobNoticeData.setSendTime(sendTime);
                                }
                                jobNoticeData.setUserId(mSpData.getRelationId());
                                mDbHelper.insertJobNotice(jobNoticeData);
                            }
                        }
                        // A non-empty page reports loadOver false even with fewer than 10 items,
                        // so paging ends only when the server returns an empty list.
                        onLoadMoreRecycle(mCircleData, false);
                    } else {
                        onLoadMoreRecycle(null, true);
                    }
                } else {
                    showToast(historyRespInfo.getResultDesc());
                    onLoadMoreRecycle(null, false);
                }
            }
        });
    }

    private void setDownload() {
        // The name comes from the URL-decoded address, while the download id below is generated
        // from the raw downloadUrl together with the resulting path.
        fileNmae = StringUtils.DownloadFileName(Uri.decode(downloadUrl));
        // Status and byte counts are read only while FileDownloader's service is connected;
        // otherwise a wait message is shown and nothing opens.
        if (FileDownloader.getImpl().isServiceConnected()) {
            String filePath = FileDownloadUtils.generateFilePath(FileUtils.DOWNLOAD_FILE_PATH, fileNmae);
            int fileId = FileDownloadUtils.generateId(downloadUrl, filePath);
            int status = FileDownloader.getImpl().getStatus(fileId, filePath);
            int sofar = (int) FileDownloader.getImpl().getSoFar(fileId);
            int total = (int) FileDownloader.getImpl().getTotal(fileId);
            Log.e("测试下载", "status: " + status);
            Log.e("测试下载", "sofar: " + sofar);
            Log.e("测试下载", "total: " + total);
            Log.e("测试下载", "fileNmae: " + fileNmae);
            // DownloadFilePostfix code 2, or any file whose status is not completed, goes to
            // DownloadActivity with its status and byte counts; a completed file with code 0 opens
            // SeeFileActivity, code 1 opens SeeVideoActivity, and any other code shows an
            // unrecognized-type toast.
            if (StringUtils.DownloadFilePostfix(fileNmae) == 2 ||
                    status != FileDownloadStatus.completed) {
                Bundle bundle = new Bundle();
                bundle.putString("fileNmae", fileNmae);
                bundle.putString("fileUrl", downloadUrl);
                bundle.putInt("downloadState", status);
                bundle.putInt("downloadSofar", sofar);
                bundle.putInt("downloadTotal", total);
                startActivity(DownloadActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("fileNmae", fileNmae);
                bundle.putString("filePath", filePath);
                if (StringUtils.DownloadFilePostfix(fileNmae) == 0) {
                    startActivity(SeeFileActivity.class, bundle);
                } else if (StringUtils.DownloadFilePostfix(fileNmae) == 1) {
                    startActivity(SeeVideoActivity.class, bundle);
                } else {
                    showToast("文件类型未识别~");
                }
            }
        } else {
            showToast("文件信息加载中，请稍后~");
        }

    }

    private void setPermissionListener() {
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> grantedList) {
                // Download handling runs only when every requested permission was granted, and
                // FileUtils.init and initEnv run before setDownload each time.
                if (allPermitFlag) {
                    FileUtils.init();
                    FileUtils.initEnv();
                    setDownload();
                }

            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                // When any denial is permanent, only the system settings can change it, so an
                // AppSettingsDialog pointing there is shown; otherwise a long refusal toast
                // appears.
                if (EasyPermissions.somePermissionPermanentlyDenied(JobRightFrag.this, deniedList)) {
                    new AppSettingsDialog.Builder(getActivity()).setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting)).build().show();
                } else {
                    T.showLong(UIUtils.getString(R.string.permission_no));
                }
            }
        };

    }

}
