/*
 * Binds finished job notices to the same row layout as the pending list, with the reply button
 * hidden and no reply action on comments. For the current user's own notices, the popup action
 * calls dealJobNotice. That method sends the unfinished flag to the server with a PUT request. If
 * the result code is 0, it writes that flag to the local job notice record and asks the host to
 * refresh the row. Taps on photos open the image viewer, while attachments marked by
 * StringUtils.DownloadFileFlag are passed to the host's file listener instead.
 */
package com.solvador.teachers.module.pagernotice.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.bean.circlefirend.CircleItem;
import com.solvador.teachers.bean.circlefirend.CommentItem;
import com.solvador.teachers.bean.circlefirend.PhotoInfo;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.greendao.enty.JobNoticeData;
import com.solvador.teachers.module.picture.ViewPagerActivity;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UrlUtils;
import com.solvador.teachers.view.LoadingDialog;
import com.solvador.teachers.view.ToastView;
import com.solvador.teachers.view.circlefriend.CommentListView;
import com.solvador.teachers.view.circlefriend.ExpandTextView;
import com.solvador.teachers.view.circlefriend.MultiImageView;
import com.solvador.teachers.view.custompopu.SimpleCustomPop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.RequestBody;

public class JobOverNoticeAdapter extends BaseQuickAdapter<CircleItem, BaseViewHolder> {

    /**
     * Supplies the relation id that decides who sees the popup button and fills the userId query
     * parameter, plus the server base URL.
     */
    SpData mSpData = SpData.getInstance();
    public OnClickFlush mOnClickFlush;
    public OnFileUrlOnclic mOnFileUrlOnclic;
    /**
     * Updated only after the server reports result code 0, so local state does not change when the
     * request fails.
     */
    DbHelper mDbHelper = new DbHelper();
    /**
     * Shared across all rows; shown when the popup item is selected and dismissed in both request
     * callbacks.
     */
    private LoadingDialog loadingDialog;

    public JobOverNoticeAdapter(Context mContext, List<CircleItem> data) {
        super(R.layout.item_job_adapter, data);
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CircleItem item) {
        // Recorded at bind time and passed on later from the popup action to dealJobNotice and the
        // refresh listener.
        final int circlePosition = helper.getLayoutPosition();//在列表中的位置

        String name = item.getUser().getName();//发布人
        String content = item.getContent();//消息主体
        String timeString = item.getCreateTime();//消息发布日期
        final List<CommentItem> commentsDatas = item.getComments();//评论点赞

        boolean isHasFavort = item.hasComment();//是否存在评论
        ExpandTextView contentTv = helper.getView(R.id.contentTv);//文字主体
        CommentListView commentList = helper.getView(R.id.commentList);//评论list
        MultiImageView multiImagView = helper.getView(R.id.multiImagView);//多图片控件

        helper.setText(R.id.stv_head, StringUtils.TwoEnd(name));//头像
        helper.setText(R.id.tv_name, StringUtils.StrNullHr(name));//名称


        helper.setText(R.id.tv_time, DataUtils.judgeTime(timeString));//时间
        // This list has no public comment entry point, so the reply button is hidden on every row.
        helper.setVisible(R.id.iv_release, false);
        // The popup is built with mode 1 here, where the pending list uses 0; it is recreated on
        // each bind so its listener holds this row's item.
        final SimpleCustomPop customPop = new SimpleCustomPop(mContext, 1);
        if (!TextUtils.isEmpty(content)) {
            // Restores the expand state kept on the item, and the listener writes any change back,
            // so reused views keep each notice's state.
            contentTv.setExpand(item.isExpand());
            contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    item.setExpand(isExpand);
                }
            });
            contentTv.setText(UrlUtils.formatUrlString(content));
        }
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // Only the poster's own notices get the more button, and with it the way back to
        // unfinished.
        if (mSpData.getRelationId().equals(item.getUser().getId())) {
            helper.setVisible(R.id.ll_more, true);
        } else {
            helper.setVisible(R.id.ll_more, false);
        }


        helper.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPop.alignCenter(true).anchorView(helper.getView(R.id.ll_more))
                        .gravity(Gravity.BOTTOM)
                        .offset(-20, 0)
                        .dimEnabled(false)
                        .show();
            }
        });

        customPop.setOnClickSelect(new SimpleCustomPop.OnClickSelect() {

            @Override
            public void onClickSelect() {
                loadingDialog.show();
                customPop.dismiss();
                dealJobNotice(item, circlePosition);
            }
        });

        // The text form of the flag is compared: "0" gives the orange 私聊 label, and anything else,
        // including "null", gives the green 群聊 label.
        if ("0".equals("" + item.getIsPublicFlag())) {
            helper.setBackgroundRes(R.id.tv_privacy, R.drawable.round_orange);
            helper.setText(R.id.tv_privacy, "私聊");
        } else {
            helper.setBackgroundRes(R.id.tv_privacy, R.drawable.round_green);
            helper.setText(R.id.tv_privacy, "群聊");

        }


        //评论或者点赞
        if (isHasFavort) {
            // Comments are shown without a user click listener, so tapping a commenter does
            // nothing in this list.
            commentList.setDatas(commentsDatas);
            helper.setVisible(R.id.digCommentBody, true);
        } else {
            helper.setVisible(R.id.digCommentBody, false);
        }

        List<PhotoInfo> photos = item.getPhotos();
        //图片
        if (photos != null && photos.size() > 0) {
            multiImagView.setVisibility(View.VISIBLE);
            multiImagView.setList(photos);
            multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<String> photoUrls = new ArrayList<String>();
                    String selectUrl = photos.get(position).getUrl();
                    if (!selectUrl.contains("http://")) {
                        selectUrl = "http://media-files.example/" + selectUrl;
                    }
                    if (StringUtils.DownloadFileFlag(selectUrl)) {
                        if (mOnFileUrlOnclic != null) {
                            mOnFileUrlOnclic.onFileUrlOnlic(selectUrl);
                        }
                        Log.e(TAG, "我是文件: " + photos.get(position).getUrl());
                    } else {
                        // Flagged entries are left out of the viewer list. Example: entries A,
                        // flagged F, B give [A, B], and tapping B opens the viewer at index 1.
                        for (PhotoInfo photoInfo : item.getPhotos()) {
                            if (!StringUtils.DownloadFileFlag(photoInfo.url)) {
                                photoUrls.add(photoInfo.url);
                            }
                        }
                        Intent intent = new Intent(mContext, ViewPagerActivity.class);
                        intent.putExtra("image_urls", photoUrls);
                        intent.putExtra("image_index", photoUrls.indexOf(selectUrl));
                        mContext.startActivity(intent);
                    }

                }
            });
        } else {
            multiImagView.setVisibility(View.GONE);
        }


    }

    //修改状态
    public void dealJobNotice(final CircleItem item, final int position) {


        // Reverts a notice to unfinished for the current user. This mirrors the finishing request
        // but sends JOB_UN_FINISH and stores that same value locally once the server returns
        // result code 0.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastView toastview = new ToastView(MyApplication.getInstance(), R.string.http_error);
                toastview.setGravity(Gravity.CENTER, 0, 0);
                toastview.show();

            }


            @Override
            public void onResponse(final String s, int i) {
                Gson gson = new Gson();
                CommonRespInfo commonRespInfo = gson.fromJson(s, CommonRespInfo.class);
                loadingDialog.dismiss();
                // A nonzero result code shows the server's description in a toast and leaves the
                // local record unchanged.
                if (commonRespInfo.getResultCode() == 0) {
                    JobNoticeData jobNoticeData = mDbHelper.getJobNotice(item.getId());
                    // The local flag matches the one sent in the request, so the local record and
                    // the server agree after a success.
                    jobNoticeData.setFinishedFlag(Constant.JOB_UN_FINISH);
                    mDbHelper.upJobNotice(jobNoticeData);//更新
                    if (mOnClickFlush != null) {
                        mOnClickFlush.onClickFlush(position);
                    }
                } else {
                    ToastView toastview = new ToastView(MyApplication.getInstance(), commonRespInfo.getResultDesc());
                    toastview.setGravity(Gravity.CENTER, 0, 0);
                    toastview.show();
                }


            }
        };

        // The query string carries the user, school, message and flag; OkHttp needs a body for
        // PUT, so an empty one is attached.
        OkHttpUtils
                .put()
                .url(mSpData.getServerUrl() + "/isccloudnotify/v1/notification/operatejobmsg?userId=" + mSpData.getRelationId()
                        + "&schoolId=" + item.getSchoolId() + "&messageId=" + item.getId() + "&finishedFlag=" + Constant.JOB_UN_FINISH)
                .requestBody(RequestBody.create(null, ""))
                .build()
                .execute(callback);

    }

    /**
     * Without this listener, a successful change updates the database, but the list is not asked
     * to refresh.
     */
    public void setOnClickFlush(OnClickFlush mOnClickFlush) {
        this.mOnClickFlush = mOnClickFlush;
    }

    /**
     * Flagged attachments are only logged until this listener is set.
     */
    public void setOnFileUrlOnclic(OnFileUrlOnclic onFileUrlOnclic) {
        mOnFileUrlOnclic = onFileUrlOnclic;
    }

    public interface OnClickFlush {
        void onClickFlush(int position);//刷新
    }
    public interface OnFileUrlOnclic {
        void onFileUrlOnlic(String url);//点击文件
    }
}
