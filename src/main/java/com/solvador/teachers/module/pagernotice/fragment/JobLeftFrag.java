/*
 * Shows the current teacher's unfinished job notices as a paged, pull-to-refresh list, and lets
 * the user reply to them through an inline input bar. getJobData fetches a page, turns each
 * message into a CircleItem with CommentItems and PhotoInfos, and caches new messages through
 * DbHelper. It then hands the page to onLoadMoreRecycle, which advances the pager field and drives
 * the adapter's load-more state. Adapter callbacks set commentConfig, the shared record of which
 * row (and which comment) is being answered and whom it mentions; the input bar, the "@" picker
 * result, the scroll arithmetic and the reply request all read it. A reply is posted by
 * replyJobNotice, after which getItemJobNotice reloads that message's replies into both the
 * database and the list row. Attachment clicks go through a storage permission request before
 * setDownload opens a viewer or the download screen.
 */
package com.solvador.teachers.module.pagernotice.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.bean.circlefirend.CircleItem;
import com.solvador.teachers.bean.circlefirend.CommentConfig;
import com.solvador.teachers.bean.circlefirend.CommentItem;
import com.solvador.teachers.bean.circlefirend.PhotoInfo;
import com.solvador.teachers.bean.circlefirend.User;
import com.solvador.teachers.bean.notice.GetItemReplyJobInfo;
import com.solvador.teachers.bean.notice.NoticeJobHisRespInfo;
import com.solvador.teachers.bean.notice.ReplyJobInfo;
import com.solvador.teachers.bean.release.ReplyJobTargetRespInfo;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.greendao.enty.JobNoticeData;
import com.solvador.teachers.module.pagernotice.activity.NoticeJobActivity;
import com.solvador.teachers.module.pagernotice.adapter.JobNoticeAdapter;
import com.solvador.teachers.module.pagernotice.downloader.DownloadActivity;
import com.solvador.teachers.module.pagernotice.downloader.SeeFileActivity;
import com.solvador.teachers.module.pagernotice.downloader.SeeVideoActivity;
import com.solvador.teachers.module.pagernotice.releasenotice.ReplyJobTargetActivity;
import com.solvador.teachers.utils.CommonUtils;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.T;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.CustomLoadMoreView;
import com.solvador.teachers.view.ProgressActivity;
import com.solvador.teachers.view.circlefriend.CommentListView;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class JobLeftFrag extends BaseFragment implements SpringView.OnFreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in onCreateView and released in onDestroyView; after unbinding the bound views are null,
     * which is why several methods check mProgress, mLlBody or mRecycler for null before using
     * them.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_layout)
    RelativeLayout mLlLayout;
    @BindView(R.id.tv_send_user)
    TextView mTvSendUser;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.ll_body)
    LinearLayout mLlBody;
    @BindView(R.id.progress)
    ProgressActivity mProgress;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.springview)
    SpringView mSpringview;

    private Context mContext;
    /**
     * Backing list handed to JobNoticeAdapter in initRecycle; the fragment adds to, removes from
     * and clears it directly, and its indices are the positions that
     * CommentConfig.getCirclePosition refers to.
     */
    List<CircleItem> mCircleItems;
    private JobNoticeAdapter mNoticeAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Next page number to request; starts at 1, is reset to 1 by onRefresh and is advanced only
     * inside onLoadMoreRecycle.
     */
    private int pager = 1;
    private int pagerSize = 10;
    private DbHelper mDbHelper;

    /**
     * Derived by stripping etUserContent from the input; it is kept across the trip to the "@"
     * picker so showBody and updateEditTextBodyVisible can append it after the rebuilt mentions.
     */
    private String etContent = "";  //回复内容
    /**
     * These measurements are cached by the global layout listener and by
     * measureCircleItemHighAndCommentItemOffset, and getListviewOffset combines them, so they only
     * make sense after a layout pass with the input bar shown.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * Set by the adapter's show-input callback and cleared when the bar is dismissed by a list
     * touch or by onHintBody; the send and "@" buttons and onActivityResult dereference it, so
     * they assume the bar was opened through the adapter first.
     */
    private CommentConfig commentConfig;
    private Gson mGson;

    private int mEtContentBodyHeight;
    private String etUserContent = "";
    private SpData mSpData;
    /**
     * Set by the attachment click callback just before the permission request and read by
     * setDownload once permission is granted; fileNmae is derived from it there.
     */
    String downloadUrl;
    String fileNmae;

    /**
     * Returns a new fragment on each call, with no arguments attached.
     */
    public static JobLeftFrag getInstance() {
        return new JobLeftFrag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes that need a container are not applied;
        // the ButterKnife binding is kept so onDestroyView can release it.
        View v = inflater.inflate(R.layout.frag_job_left, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the permission listener, DbHelper, Gson and SpData must exist before
        // initData sends its first request, and initRecycle must create the adapter before
        // initListener registers callbacks on it.
        mContext = getActivity();
        setPermissionListener();
        mDbHelper = new DbHelper();
        mGson = new Gson();
        mSpData =SpData.getInstance();
        initView();
        initRecycle();
        initData();
        initListener();
        setViewTreeObserver();
    }

    private void initView() {
        mCircleItems = new ArrayList<>();
        // The "@" label opens the mention picker; its click handler is set in initListener.
        mTvSendUser.setText("@");
    }

    private void initRecycle() {
        mSpringview.setListener(this);
        mSpringview.setHeader(new DefaultHeader(mContext));
        layoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        // The adapter shares mCircleItems, so rows are updated by changing that list and then
        // calling a notify method.
        mNoticeAdapter = new JobNoticeAdapter(mContext, mCircleItems);
        mNoticeAdapter.setLoadMoreView(new CustomLoadMoreView());
        mNoticeAdapter.openLoadAnimation(819);
        mRecycler.setAdapter(mNoticeAdapter);
    }

    private void initData() {
        // Without a relation id no request is made and the empty state is shown; the same id is
        // later sent as the user id in replies and as the user code in item reloads.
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
        // Paging is driven by the adapter's load-more callback, onLoadMoreRequested, not by the
        // SpringView.
        mNoticeAdapter.setOnLoadMoreListener(this);
        //监听事件
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean falg = false;
                // Returning true while the bar is visible consumes the touch, so a tap on the list
                // only closes the input bar and drops the reply target instead of also reaching
                // the rows.
                if (mLlBody != null && mLlBody.getVisibility() == View.VISIBLE) {
                    commentConfig = null;
                    etContent = "";
                    etUserContent = "";
                    updateEditTextBodyVisible(View.GONE, null);
                    falg = true;
                } else {
                    falg = false;
                }
                return falg;
            }
        });
        // 发送评论
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtContent.getText().toString();

                // Strips the mention prefix to see whether anything else was typed. Example:
                // etUserContent "@A " and input "@A thanks" give etContent "thanks"; an input of
                // just "@A " gives an empty string and the toast.
                if (content.contains(etUserContent)) {
                    etContent = content.replace(etUserContent, "");
                } else {
                    etContent = content;
                }
                if (!StringUtils.isBlank(etContent)) {
                    updateEditTextBodyVisible(View.GONE, null);
                    // The full trimmed text is passed only so replyJobNotice can keep the mentions
                    // whose names still appear in it; the posted body is etContent. The target row
                    // is taken from mCircleItems at commentConfig's position.
                    replyJobNotice(mEtContent.getText().toString().trim(), mCircleItems.get(commentConfig.getCirclePosition()));
                } else {
                    showToast("评论内容不能为空...");
                }

            }
        });
        mTvSendUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same stripping as the send button, so the typed text survives the trip to the
                // picker and is re-appended after the new mentions when the bar is shown again.
                String content = mEtContent.getText().toString();
                if (content.contains(etUserContent)) {
                    etContent = content.replace(etUserContent, "");
                } else {
                    etContent = content;
                }
                Log.e("etContent", "etContent==:" + etContent);
                Bundle bundle = new Bundle();
                // The picker receives 10 under "resultCode", the same value onActivityResult
                // checks for; the request code 1 is not checked there.
                bundle.putInt("resultCode", 10);
                bundle.putString("jobMsgId", commentConfig.getMsgId());
                bundle.putString("isPublicFlag", commentConfig.getIsPublicFlag().toString());
                startActivityForResult(ReplyJobTargetActivity.class, bundle, 1);
                // The bar is hidden while the picker is open, but commentConfig and etContent are
                // kept so onShowBody can restore it.
                updateEditTextBodyVisible(View.GONE, null);
            }
        });
        mNoticeAdapter.setShowEditTextBody(new JobNoticeAdapter.OnShowEditTextBody() {
            @Override
            public void onShowBodu(CommentConfig config) {
                // Opening the bar for a new target resets the typed text and mention prefix. If
                // the bar is already open, showBody only refreshes the text and the scroll
                // position, without raising the keyboard again.
                commentConfig = config;
                etContent = "";
                etUserContent = "";
                if (mLlBody != null && mLlBody.getVisibility() == View.VISIBLE) {
                    showBody(config);
                    if (layoutManager != null && commentConfig != null) {
                        layoutManager.scrollToPositionWithOffset(commentConfig.getCirclePosition(), getListviewOffset(commentConfig));
                    }
                } else {
                    updateEditTextBodyVisible(View.VISIBLE, config);
                }

            }
        });
        mNoticeAdapter.setOnClickFlush(new JobNoticeAdapter.OnClickFlush() {
            @Override
            public void onClickFlush(int position) {
                // Sends a local "done_job" broadcast, then drops that row from the list and
                // redraws the whole list.
                Intent intent = new Intent("done_job");
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);

                Log.e("position", "position==:" + position);
                mCircleItems.remove(position);
                mNoticeAdapter.notifyDataSetChanged();
            }
        });
        mNoticeAdapter.setOnFileUrlOnclic(new JobNoticeAdapter.OnFileUrlOnclic() {
            @Override
            public void onFileUrlOnlic(String fileUrl) {
                // Stored for setDownload, which runs from the permission listener only after both
                // storage permissions are granted.
                downloadUrl = fileUrl;
                requestPermissions(1, storagePermission, mPermissionListener);
            }
        });
    }

    /**
     * Hides the input bar only while the soft keyboard is not showing, so the bar stays while the
     * user is typing. Clearing commentConfig here means a later onShowBody opens the bar with no
     * mentions and an empty input.
     */
    public void onHintBody(){

        if (mLlBody != null && mLlBody.getVisibility() == View.VISIBLE) {
            if (CommonUtils.isShowSoftInput(mContext)) {
            } else {
                commentConfig = null;
                etContent = "";
                etUserContent = "";
                updateEditTextBodyVisible(View.GONE, null);
            }
        }
    }
    /**
     * Re-opens the bar with the retained commentConfig, so mentions added by onActivityResult and
     * the saved etContent are written back into the input.
     */
    public void onShowBody(){
        updateEditTextBodyVisible(View.VISIBLE,commentConfig);
    }
    /**
     * Triggers the SpringView's refresh from code instead of from a pull gesture.
     */
    public void flushPage(){
        mSpringview.callFresh();
    }
    /**
     * True exactly when the input bar is bound and visible.
     */
    public Boolean getKeyBodyFlag() {
        if (mLlBody != null && mLlBody.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    private void setViewTreeObserver() {
        // Each layout pass re-measures the keyboard and the input bar; when either height changes,
        // the selected row is scrolled again so it stays just above the bar.
        final ViewTreeObserver swipeRefreshLayoutVTO = mLlLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mLlLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = UIUtils.getStatusBarHeight();//状态栏高度
                int screenH = mLlLayout.getRootView().getHeight();
                // Pinning the top edge to the status bar height makes the visible height count
                // from below the status bar, whatever the frame reports for its top.
                if (r.top != statusBarH) {
                    //以状态栏高度作为r.top
                    r.top = statusBarH;
                }
                // Whatever part of the root view's height the visible frame does not cover counts
                // as keyboard. Example: root 1920, top pinned to 60 and bottom 1100 give 1920 -
                // 1040 = 880.
                int keyboardH = screenH - (r.bottom - r.top);
                int bodyView = mLlBody.getHeight();
                Log.d("测量", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH + " $bodyView=" + bodyView);
                // This listener fires on every layout pass; comparing against the cached values
                // limits the cache update and scroll to real size changes.
                if (keyboardH != currentKeyboardH || bodyView != mEtContentBodyHeight) {
                    currentKeyboardH = keyboardH;
                    screenHeight = screenH;//应用屏幕的高度
                    mEtContentBodyHeight = bodyView;
                    if (layoutManager != null && commentConfig != null) {
                        layoutManager.scrollToPositionWithOffset(commentConfig.getCirclePosition(), getListviewOffset(commentConfig));
                    }
                }
            }
        });
    }

    /**
     * Returns the offset passed to scrollToPositionWithOffset so the selected row's bottom (or,
     * for a comment reply, the chosen comment's bottom) lines up with the top of the input bar.
     * Example: screen 1920, row 400, keyboard 880, bar 120, top view 150 and tab 100 give 270; a
     * REPLY with selectCommentItemOffset 60 gives 330. A null config gives 0.
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        final int listviewOffset;
        if (commentConfig == null) {
            listviewOffset = 0;
            return listviewOffset;
        }
        listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - mEtContentBodyHeight - NoticeJobActivity.topViewHeight - NoticeJobActivity.tabViewHeight;
        if (commentConfig.getCommentType() == CommentConfig.Type.REPLY) {
            return listviewOffset + selectCommentItemOffset;
        } else {
            return listviewOffset;
        }
    }

    /**
     * Used while the bar is already open: rebuilds the input as the mention prefix followed by
     * etContent, records the prefix in etUserContent and re-measures; it does nothing when the
     * config is null.
     */
    private void showBody(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        StringBuffer buffer = new StringBuffer();
        if (commentConfig != null) {
            List<CommentConfig.sendUser> sendUsers = commentConfig.getSendUsers();
            if (sendUsers != null && sendUsers.size() > 0) {
                for (int j = 0; j < sendUsers.size(); j++) {
                    buffer.append("@").append(sendUsers.get(j).getUserName()).append(" ");
                }
            }

            etUserContent = buffer.toString();
            buffer.append(etContent);
            mEtContent.setText(buffer.toString());
            setCursorToEnd(buffer.toString());

            measureCircleItemHighAndCommentItemOffset(commentConfig);
        }
    }

    /**
     * Shows or hides the input bar. Showing rebuilds the text from the mentions and etContent,
     * focuses the field and raises the keyboard; hiding only hides the keyboard and leaves the
     * text in place. Measuring runs in both cases but returns at once for a null config.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        mLlBody.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            StringBuffer buffer = new StringBuffer();
            if (commentConfig != null) {
                List<CommentConfig.sendUser> sendUsers = commentConfig.getSendUsers();
                if (sendUsers != null && sendUsers.size() > 0) {
                    for (int j = 0; j < sendUsers.size(); j++) {
                        buffer.append("@").append(sendUsers.get(j).getUserName()).append(" ");
                    }
                }

            }
            etUserContent = buffer.toString();
            buffer.append(etContent);
            mEtContent.setText(buffer.toString());
            setCursorToEnd(buffer.toString());
        }
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        //弹出键盘
        if (View.VISIBLE == visibility) {
            mEtContent.requestFocus();
            CommonUtils.showSoftInput(mEtContent.getContext(), mEtContent);
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(mEtContent.getContext(), mEtContent);
        }
    }

    /**
     * Records the selected row's height and, for a comment reply, how far the chosen comment's
     * bottom sits above the row's bottom; getListviewOffset uses both.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // getChildAt takes an index among the attached children, so the adapter position is
        // shifted by the first visible position; for a row that is off screen the lookup gives
        // null and the previous height stays in selectCircleItemH.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.getCirclePosition() - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.getCommentType() == CommentConfig.Type.REPLY) {
            //回复评论的时候
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            // For a REPLY the offset starts at 0 and stays 0 unless both the comment list and the
            // chosen comment view are found.
            selectCommentItemOffset = 0;
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.getCommentPosition());
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    // Climbs from the comment view up to the row, adding at each level the gap
                    // between the child's bottom and its parent's height. Example: a comment
                    // ending at 200 in a list 300 high adds 100, and that list ending at 500 in a
                    // row 520 high adds 20, for a total of 120.
                    View parentView = selectCommentItem;
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    //接收@人的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only result code 10 is handled. Picked users are merged into commentConfig's send users
        // by user code, so someone already mentioned is not added twice. Example: existing [A] and
        // picked [A, B] append only B, and the existing entries keep their order first.
        if (resultCode == 10) {
            List<ReplyJobTargetRespInfo.ReplyJobTarget> selseData = (List<ReplyJobTargetRespInfo.ReplyJobTarget>) intent.getSerializableExtra("selectData");
            List<String> selseUserCode = new ArrayList<>();
            List<String> sendUserCode = new ArrayList<>();
            List<CommentConfig.sendUser> sendUserList ;
            for (int i = 0; i < selseData.size(); i++) {
                selseUserCode.add(selseData.get(i).getUserCode());
            }
            if (selseData != null && selseData.size() > 0) {
                if (commentConfig.getSendUsers() != null) {
                    sendUserList = commentConfig.getSendUsers();
                    for (int j = 0; j < sendUserList.size(); j++) {
                        sendUserCode.add(sendUserList.get(j).getUserID());
                    }
                } else {
                    sendUserList = new ArrayList<>();
                }
                for (int i = 0; i < selseData.size(); i++) {

                    if (!sendUserCode.contains(selseUserCode.get(i))) {
                        sendUserCode.add(selseUserCode.get(i));
                        CommentConfig.sendUser sendUser = new CommentConfig.sendUser();
                        sendUser.setUserName(selseData.get(i).getUserName());
                        sendUser.setUserID(selseData.get(i).getUserCode());
                        sendUserList.add(sendUser);
                    }
                }
                commentConfig.setSendUsers(sendUserList);

            }

            // The local "show_board" broadcast goes out after any result with code 10, even when
            // nothing new was picked.
            Intent intent1 = new Intent("show_board");
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent1);

        }
    }

    /**
     * Puts the caret after the last character, so typing continues after the mentions and the
     * restored text.
     */
    public void setCursorToEnd(String text) {
        mEtContent.setSelection(text.length());
    }

    //处理图片，获取文件信息
    private PhotoInfo getPhotoInfo(String url) {
        final PhotoInfo photoInfo = new PhotoInfo();
        //获取长宽
        if (StringUtils.DownloadFileFlag(url)) {
            // For URLs that StringUtils.DownloadFileFlag accepts, the size comes from a local
            // image resource chosen by DownloadFilePic, and that resource id is stored in the
            // PhotoInfo along with the original URL.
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
            // Other URLs get the file host's base address prepended unless they already contain
            // it, so a full address is not prefixed twice.
            if (url.contains("http://static-files.example/")) {
                urlInfo = url;
            } else {
                urlInfo = "http://static-files.example/" + url;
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


    /**
     * Posts a reply as JSON. specialUserList keeps only the mentioned users whose name still
     * occurs in content, each as "userId:userName", so a mention deleted from the input is
     * dropped. On a zero resultCode it reloads that message's replies, and the loading indicator
     * stays up until getItemJobNotice finishes.
     */
    public void replyJobNotice(String content, final CircleItem circleItem) {
        ReplyJobInfo replyJobInfo = new ReplyJobInfo();
        replyJobInfo.setContent(etContent);
        // Integer.valueOf needs a numeric id; getJobData builds the id from the server's message
        // id.
        replyJobInfo.setMsgId(Integer.valueOf(circleItem.getId()));
        replyJobInfo.setSchoolId(circleItem.getSchoolId());
        replyJobInfo.setUserId(mSpData.getRelationId());
        replyJobInfo.setUserName(mSpData.getTeacherName());

        Log.e("et", "etContent==:" + etContent);
        List<CommentConfig.sendUser> sendUsers = commentConfig.getSendUsers();
        List<String> userList = new ArrayList<>();
        if (sendUsers != null && sendUsers.size() > 0) {

            for (int i = 0; i < sendUsers.size(); i++) {
                if (content.contains(sendUsers.get(i).getUserName())) {
                    Log.e("et", "getUserName==:" + sendUsers.get(i).getUserName());
                    userList.add(sendUsers.get(i).getUserID() + ":" + sendUsers.get(i).getUserName());
                }
            }
        }
        replyJobInfo.setSpecialUserList(userList);

        showLoging();
        OkHttpUtils
                .postString()
                .url(mSpData.getServerUrl() + "/isccloudnotify/v1/msg/replyjob")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(replyJobInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disLoding();
                        showToast(R.string.http_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CommonRespInfo commonRespInfo = gson.fromJson(response, CommonRespInfo.class);
                        if (commonRespInfo.getResultCode() == 0) {

                            getItemJobNotice(circleItem.getId(), circleItem.getIsPublicFlag().toString());
                        } else {
                            disLoding();
                            showToast(commonRespInfo.getResultDesc());
                        }
                    }
                });

    }

    /**
     * Fetches the replies of one message (page "1" and page size "0" as sent), stores them as JSON
     * on the message's local JobNoticeData record, then rebuilds the comments of the row at
     * commentConfig's position and redraws only that row.
     */
    public void getItemJobNotice(final String msgId, String ispublicFlag) {
        String userId = mSpData.getRelationId();
        OkHttpUtils
                .get()
                .addParams("messageId", msgId)
                .addParams("userCode", userId)
                .addParams("isPublicFlag", ispublicFlag)
                .addParams("page", "1")
                .addParams("page-size", "0")

                .url(mSpData.getServerUrl() + "/isccloudnotify/v1/msg/getspecialjobmsgreplys")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disLoding();
                        showToast(R.string.http_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        GetItemReplyJobInfo replyJobInfo = gson.fromJson(response, GetItemReplyJobInfo.class);
                        if (replyJobInfo.getResultCode() == 0) {
                            // getJobNotice looks up the record that getJobData cached for this
                            // msgId; insertJobNotice writes it back with the new reply JSON.
                            JobNoticeData jobNoticeData = mDbHelper.getJobNotice(msgId);
                            jobNoticeData.setReplyInfo(gson.toJson(replyJobInfo.getList()));
                            mDbHelper.insertJobNotice(jobNoticeData);

                            disLoding();
                            CircleItem circleItem = mCircleItems.get(commentConfig.getCirclePosition());
                            List<CommentItem> itemCommon = new ArrayList<>();
                            List<NoticeJobHisRespInfo.JobMsgReplyInfo> replyUserList = replyJobInfo.getList();
                            if (replyUserList != null && replyUserList.size() > 0) {
                                for (int j = 0; j < replyUserList.size(); j++) {
                                    CommentItem item = new CommentItem();
                                    item.setContent(replyUserList.get(j).getContent());
                                    item.setSendTime(replyUserList.get(j).getSendTime());
                                    item.setUserId(replyUserList.get(j).getUserId());
                                    item.setUserName(replyUserList.get(j).getUserName());
                                    // Target user names are stored in the comment item as a JSON
                                    // string, the same way getJobData does it.
                                    item.setToReplyUser(mGson.toJson(replyUserList.get(j).getTargetUserNames()));
                                    itemCommon.add(item);

                                }
                            }
                            circleItem.setComments(itemCommon);
                            mNoticeAdapter.notifyItemChanged(commentConfig.getCirclePosition());
                        } else {
                            disLoding();
                            showToast(replyJobInfo.getResultDesc());
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; callbacks that arrive afterwards depend on the null
        // checks in onLoadMoreRecycle and elsewhere.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 and empties the list before the request, so the first-page
        // branch of onLoadMoreRecycle refills it.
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

    /**
     * Requests the page held in pager; onLoadMoreRecycle advances pager when that page brings
     * data.
     */
    @Override
    public void onLoadMoreRequested() {
        getJobData();
    }

    /**
     * Applies one page. On page 1, pager always moves to 2, and the result either fills the list
     * or, when null or empty, shows the empty state; loadOver is ignored there. On later pages,
     * rows are appended through the adapter, and one second later the load-more footer is ended
     * when loadOver is true or otherwise marked complete so another load can follow.
     */
    private void onLoadMoreRecycle(List<CircleItem> mCircleData, final Boolean loadOver) {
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
                    if (loadOver) {
                        mNoticeAdapter.loadMoreEnd(false);
                    } else {
                        mNoticeAdapter.loadMoreComplete();
                    }
                }
            }, 1000);
        }

    }

    /**
     * Requests one page of job messages for the logged-in teacher's school with finishedFlag
     * JOB_UN_FINISH, the current pager as page and pagerSize (10) as page size.
     */
    private void getJobData() {

        HashMap<String, String> mParamMap = new HashMap<>();
        mParamMap.put("userLoginId", mSpData.getLoginName());
        mParamMap.put("systemType", "3");
        mParamMap.put("schoolId", mSpData.getSchoolId());
        mParamMap.put("finishedFlag", Constant.JOB_UN_FINISH + "");
        mParamMap.put("page", pager + "");
        mParamMap.put("page-size", pagerSize + "");

        OkHttpUtils
                .get()
                .params(mParamMap)
                .url(mSpData.getServerUrl() + "/isccloudnotify/v1/msg/gethisjobmsg")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("jobhismsg", "e=11=:" + e);
                        showToast(R.string.http_over_time);
                        // Errors and non-zero result codes pass null with loadOver false, so the
                        // footer is marked complete rather than ended; only a successful but empty
                        // list passes loadOver true.
                        onLoadMoreRecycle(null, false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        Log.e("jobhismsg", "jobhismsg=11=:" + response);

                        NoticeJobHisRespInfo historyRespInfo = gson.fromJson(response, NoticeJobHisRespInfo.class);
                        if (historyRespInfo.getResultCode() == 0) {
                            ArrayList<NoticeJobHisRespInfo.JobMessageInfo> jobFinish = historyRespInfo.getList();
                            if (jobFinish != null && jobFinish.size() > 0) {
                                List<CircleItem> mCircleData = new ArrayList<>();
                                for (int i = 0; i < jobFinish.size(); i++) {
                                    List<CommentItem> itemCommon = new ArrayList<>();
                                    List<PhotoInfo> photos = new ArrayList<>();
                                    List<String> fileUrls = new ArrayList<>();
                                    CircleItem circleItem = new CircleItem();
                                    circleItem.setId(jobFinish.get(i).getId() + "");
                                    circleItem.setFinishedFlag(Constant.JOB_UN_FINISH);
                                    circleItem.setIsPublicFlag(jobFinish.get(i).getIsPublicFlag());
                                    circleItem.setSchoolId(jobFinish.get(i).getSchoolId());
                                    User user = new User(jobFinish.get(i).getUserId(), jobFinish.get(i).getUserName());
                                    circleItem.setUser(user);
                                    circleItem.setContent(jobFinish.get(i).getContent());
                                    String sendTime = jobFinish.get(i).getSendTime();
                                    // Send times are cut to at most their first 19 characters,
                                    // both for the row and for the cached record.
                                    if (sendTime.length() > 19) {
                                        circleItem.setCreateTime(sendTime.substring(0, 19));
                                    } else {
                                        circleItem.setCreateTime(sendTime);
                                    }
                                    // Each reply becomes a CommentItem; a message without replies
                                    // gets an empty comment list rather than null.
                                    if (jobFinish.get(i).getReplyInfos() != null && jobFinish.get(i).getReplyInfos().size() > 0) {
                                        List<NoticeJobHisRespInfo.JobMsgReplyInfo> replyUserList = jobFinish.get(i).getReplyInfos();
                                        if (replyUserList != null && replyUserList.size() > 0) {
                                            for (int j = 0; j < replyUserList.size(); j++) {
                                                CommentItem item = new CommentItem();
                                                item.setContent(replyUserList.get(j).getContent());
                                                item.setSendTime(replyUserList.get(j).getSendTime());
                                                item.setUserId(replyUserList.get(j).getUserId());
                                                item.setUserName(replyUserList.get(j).getUserName());
                                                item.setToReplyUser(mGson.toJson(replyUserList.get(j).getTargetUserNames()));
                                                itemCommon.add(item);
                                            }
                                        }
                                    }
                                    circleItem.setComments(itemCommon);

                                    ArrayList<String> urlList = jobFinish.get(i).getAccessoryUrls();

                                    if (urlList != null && urlList.size() > 0) {
                                        for (int j = 0; j < urlList.size(); j++) {
                                            // One PhotoInfo per accessory URL, in server order;
                                            // their sizes fill in as getPhotoInfo's image loads
                                            // finish.
                                            photos.add(getPhotoInfo(urlList.get(j)));
                                        }

                                    }
                                    circleItem.setPhotos(photos);


                                    // A message is written to the local database only if
                                    // queryJobMsgFlag reports it absent, so refreshes do not
                                    // insert it again.
                                    mCircleData.add(circleItem);

                                    //添加数据库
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

    /**
     * Decides what to open for the stored downloadUrl. Only when the FileDownloader service is
     * connected does it derive the file path and id from the URL and file name and read the
     * download status and progress. A completed file with type code 0 from DownloadFilePostfix
     * opens SeeFileActivity, code 1 opens SeeVideoActivity, and other codes except 2 show a toast;
     * code 2 or any unfinished status goes to DownloadActivity with the status and byte counts.
     */
    private void setDownload() {

        fileNmae = StringUtils.DownloadFileName(Uri.decode(downloadUrl));
        if (FileDownloader.getImpl().isServiceConnected()) {
            final String filePath = FileDownloadUtils.generateFilePath(FileUtils.DOWNLOAD_FILE_PATH, fileNmae);
            final int fileId = FileDownloadUtils.generateId(downloadUrl, filePath);
            final int status = FileDownloader.getImpl().getStatus(fileId, filePath);
            // Progress values from the downloader are cast to int for the bundle.
            int sofar = (int) FileDownloader.getImpl().getSoFar(fileId);
            int total = (int) FileDownloader.getImpl().getTotal(fileId);
            Log.e("测试下载", "status: " + status);
            Log.e("测试下载", "sofar: " + sofar);
            Log.e("测试下载", "total: " + total);
            Log.e("测试下载", "fileNmae: " + fileNmae);

            // Equivalent to: type code is not 2 and the status is completed.
            if (!(StringUtils.DownloadFilePostfix(fileNmae) == 2 || status != FileDownloadStatus.completed)) {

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

            } else {

                Bundle bundle = new Bundle();
                bundle.putString("fileNmae", fileNmae);
                bundle.putString("fileUrl", downloadUrl);
                bundle.putInt("downloadState", status);
                bundle.putInt("downloadSofar", sofar);
                bundle.putInt("downloadTotal", total);
                startActivity(DownloadActivity.class, bundle);
            }

        } else {
            showToast("文件信息加载中，请稍后~");
        }

    }

    /**
     * Both storage permissions are requested together; the listener acts only if all of them are
     * granted.
     */
    private String[] storagePermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionListener mPermissionListener;

    /**
     * Created in onActivityCreated before any permission request can use it. On grant,
     * FileUtils.init and initEnv run before setDownload, which builds paths under
     * FileUtils.DOWNLOAD_FILE_PATH. On denial, a permanent refusal shows a dialog that leads to
     * the app settings; otherwise a long toast is shown.
     */
    private void setPermissionListener() {
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> grantedList) {
                if (allPermitFlag) {
                    FileUtils.init();
                    FileUtils.initEnv();
                    setDownload();
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                if (EasyPermissions.somePermissionPermanentlyDenied(JobLeftFrag.this, deniedList)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting))
                            .build()
                            .show();
                } else {
                    T.showLong(UIUtils.getString(R.string.permission_no));
                }

            }
        };
    }

}
