/*
 * Binds notice records to the rows of a list that shows either sent or received notices, chosen
 * once by the constructor flag. Each bind in convert sets the header label from the message type
 * codes and fills the sender or recipient line with its tag chips. It also sets the time and the
 * text, and turns the semicolon-separated photo field into PhotoInfo entries through getPhotoInfo.
 * Click handlers on the name, the read-count area, each image and the release icon read the bound
 * item and open a dialog or another activity. Taps on file attachments go to the optional
 * OnFileUrlOnclic listener instead.
 */
package com.solvador.teachers.module.pagernotice.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.circlefirend.PhotoInfo;
import com.solvador.teachers.greendao.enty.NoticeData;
import com.solvador.teachers.module.isread.activity.ClassLookDetailTwoActivity;
import com.solvador.teachers.module.isread.activity.ClassesLookActivity;
import com.solvador.teachers.module.isread.activity.MessageLookActivity;
import com.solvador.teachers.module.isread.activity.TeacherLookActivity;
import com.solvador.teachers.module.pagernotice.releasenotice.ReleaseActivity;
import com.solvador.teachers.module.picture.ViewPagerActivity;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UrlUtils;
import com.solvador.teachers.view.AllSendDialog;
import com.solvador.teachers.view.FlowLayout;
import com.solvador.teachers.view.circlefriend.ExpandTextView;
import com.solvador.teachers.view.circlefriend.MultiImageView;

import java.util.ArrayList;
import java.util.List;

public class CommonNoticeAdapter extends BaseQuickAdapter<NoticeData, BaseViewHolder> {

    /**
     * Reassigned to the current row's flow layout on every bind; addTextView takes the layout as
     * an argument, so this field only refers to the last bound row.
     */
    private FlowLayout mFlowLayout;

    /**
     * Rebuilt from the bound item's photo field during every convert call and then handed to that
     * row's image grid.
     */
    List<PhotoInfo> photos = new ArrayList<>();
    //true:发送状态；false:接收状态
    Boolean selfFlag;

    /**
     * selfFlag is unboxed in convert and in the name click handler, so it must be non-null; true
     * selects sent mode with recipients and read counts, false selects received mode with sender
     * and duties.
     */
    public CommonNoticeAdapter(List<NoticeData> data, Boolean selfFlag) {
        super(R.layout.item_common_notice, data);
        this.selfFlag = selfFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeData item) {
        mFlowLayout = helper.getView(R.id.fl_duty);
        String titleTv = "";
        // Extended types only matter under message type 0000004; any unmatched combination leaves
        // the header label empty.
        if ("0000004".equals(item.getMsgType())) {
            if ("03001".equals(item.getMsgExtendType())) {
                titleTv = "学校";
            } else if ("03002".equals(item.getMsgExtendType())) {
                titleTv = "年级";
            }
        } else if ("03003".equals(item.getMsgType())) {
            titleTv = "班级";
        } else if ("030031".equals(item.getMsgType())) {
            titleTv = "个性";
        }

        helper.setText(R.id.stv_head, titleTv);
        if (selfFlag) {
            helper.setText(R.id.tv_hint, "发给：");
            if (!StringUtils.isBlank(item.getTargeObjectName())) {
                // Shows the recipient string without its final character, e.g. a stored value of
                // "abc;" displays as "abc".
                helper.setText(R.id.tv_name, item.getTargeObjectName().substring(0, item.getTargeObjectName().length() - 1));
            } else {
                helper.setText(R.id.tv_name, "--");
            }
            helper.setVisible(R.id.ll_look, true);
            // Read progress as read count over total, e.g. 12 and 30 display as "12/30".
            helper.setText(R.id.tv_look, item.getFeedBackReadCount() + "/" + item.getFeedBackTotalCount());
            mFlowLayout.removeAllViews();
            // Concatenating with an empty string turns the target type into text, so a null type
            // becomes "null" and gets the teacher chip; only a value of 1 shows the parent chip.
            if ("1".equals(item.getTargeType() + "")) {
                addTextView("家长", mFlowLayout);
            } else {
                addTextView("教师", mFlowLayout);
            }
            mFlowLayout.setClickNone(true);
        } else {
            helper.setText(R.id.tv_hint, "来自：");
            helper.setText(R.id.tv_name, StringUtils.StrNullHr(item.getSendName()));
            helper.setVisible(R.id.ll_look, false);
            mFlowLayout.removeAllViews();
            // Each comma-separated duty of the sender becomes one chip; a blank field leaves the
            // layout empty after the clear above.
            if (!StringUtils.isBlank(item.getSendDuty())) {
                String[] sourceStrArray = item.getSendDuty().split(",");
                for (int i = 0; i < sourceStrArray.length; i++) {
                    addTextView(sourceStrArray[i], mFlowLayout);
                }
            }
            mFlowLayout.setClickNone(true);
        }

        // Only in sent mode does tapping the name do anything: the untrimmed recipient string is
        // split on "、" and the dialog lists one entry per piece.
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selfFlag) {
                    if (!StringUtils.isBlank(item.getTargeObjectName())) {
                        String[] nameArr = item.getTargeObjectName().split("、");
                        if (nameArr != null) {
                            if (nameArr.length > 0) {
                                List<String> nameList = new ArrayList<>();
                                for (int i = 0; i < nameArr.length; i++) {
                                    nameList.add(nameArr[i]);
                                }
                                new AllSendDialog(mContext, nameList).show();
                            }
                        }
                    }
                }
            }
        });

        // Nothing happens without a target type; message type 030031 or target type 2 opens the
        // teacher view; otherwise feedback type 0, 1 or 2 picks the activity, and a null or other
        // feedback type does nothing.
        helper.getView(R.id.ll_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getTargeType() != null) {
                    if ("030031".equals(item.getMsgType()) || item.getTargeType() == 2) {
                        Intent intentTea = new Intent(mContext, TeacherLookActivity.class);
                        intentTea.putExtra("msgId", item.getMsgId());
                        intentTea.putExtra("msgType", item.getMsgType());
                        intentTea.putExtra("subject", item.getSubject());
                        mContext.startActivity(intentTea);
                    } else {
                        if (item.getFeedBackType() != null) {
                            switch (item.getFeedBackType()) {
                                case 0:
                                    Intent intentTea = new Intent(mContext, ClassLookDetailTwoActivity.class);
                                    // Passes the same trimmed recipient text as the row label, or
                                    // "--" when it is blank.
                                    intentTea.putExtra("topName", StringUtils.isBlank(item.getTargeObjectName()) ? "--" : item.getTargeObjectName().substring(0, item.getTargeObjectName().length() - 1));
                                    intentTea.putExtra("msgId", item.getMsgId());
                                    intentTea.putExtra("classId", item.getFeedBackId());
                                    mContext.startActivity(intentTea);
                                    break;
                                case 1:
                                    // Arguments travel in a Bundle under ClassesLookActivity's key
                                    // constants, with the feedback id and name identifying the
                                    // group.
                                    Intent intentG = new Intent(mContext, ClassesLookActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(ClassesLookActivity.MSG_ID, item.getMsgId());   //消息ID
                                    bundle.putString(ClassesLookActivity.GRADE_ID, item.getFeedBackId());//班id  年级Id 学校
                                    bundle.putString(ClassesLookActivity.GRADE_NAME, item.getFeedBackName());//班名  年级名 学校名
                                    bundle.putInt(ClassesLookActivity.MSG_TYPE, item.getFeedBackType());
                                    intentG.putExtras(bundle);
                                    mContext.startActivity(intentG);
                                    break;
                                case 2:
                                    Intent intentS = new Intent(mContext, MessageLookActivity.class);
                                    intentS.putExtra("msgId", item.getMsgId());
                                    intentS.putExtra("type", item.getFeedBackType());
                                    mContext.startActivity(intentS);
                                    break;
                            }
                        }
                    }
                }
            }
        });

        helper.setText(R.id.tv_time, DataUtils.judgeTime(item.getMsgIndbTime()));
        ExpandTextView expandTextView = helper.getView(R.id.contentTv);
        MultiImageView multiImagView = helper.getView(R.id.multiImagView);
        if (!TextUtils.isEmpty(item.getMsgContent())) {
            // Collapses the text before setting new content, because the view is reused across
            // rows and may still be expanded from an earlier item.
            expandTextView.setExpand(false);
            expandTextView.setText(UrlUtils.formatUrlString(item.getMsgContent()));
        }
        // Hidden for null or empty content, so the text view only shows when there is text to
        // display.
        expandTextView.setVisibility(TextUtils.isEmpty(item.getMsgContent()) ? View.GONE : View.VISIBLE);

        // Cleared first so entries from the previously bound item don't remain; every entry of the
        // photo field, file or image, then adds one PhotoInfo in field order.
        photos.clear();
        if (!StringUtils.isBlank(item.getMsgPhoto())) {
            String[] urlList = item.getMsgPhoto().split(";");
            for (int i = 0; i < urlList.length; i++) {
                photos.add(getPhotoInfo(urlList[i]));
            }
        }

        if (photos.size() > 0) {

            multiImagView.setVisibility(View.VISIBLE);
            multiImagView.setList(photos);
            // The position indexes the same semicolon split that built photos, so it maps back to
            // the raw entry.
            multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<String> photoUrls = new ArrayList<>();
                    String[] urlList = item.getMsgPhoto().split(";");
                    String selectUrl = urlList[position];
                    // Same host prefix rule as getPhotoInfo, so the tapped URL matches the strings
                    // collected for the viewer below.
                    if (!selectUrl.contains("http://")) {
                        selectUrl = "http://media-storage.example/" + selectUrl;
                    }
                    if (StringUtils.DownloadFileFlag(selectUrl)) {
                        //文件
                        Log.e(TAG, "我是文件: " + selectUrl);
                        if (mOnFileUrlOnclic != null) {
                            mOnFileUrlOnclic.onFileUrlOnlic(selectUrl);

                        }
                    } else {
                        // The viewer gets only non-file entries, so the index is looked up in that
                        // filtered list: with entries image, file, image, tapping position 2
                        // yields two URLs and index 1.
                        for (int i = 0; i < urlList.length; i++) {
                            if (!StringUtils.DownloadFileFlag(urlList[i])) {
                                photoUrls.add(getPhotoInfo(urlList[i]).getUrl());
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

        //含文件附件时不显示 iv_release
        if (!StringUtils.isBlank(item.getMsgPhoto())) {
            String[] urlList = item.getMsgPhoto().split(";");
            // Set when any entry is a file; one file is enough to hide the release icon, while a
            // blank photo field keeps it visible.
            Boolean fileFlag = false;
            for (int i = 0; i < urlList.length; i++) {
                if (StringUtils.DownloadFileFlag(urlList[i])) {
                    fileFlag = true;
                }
            }
            if (fileFlag) {
                helper.setVisible(R.id.iv_release, false);
            } else {
                helper.setVisible(R.id.iv_release, true);
            }
        } else {
            helper.setVisible(R.id.iv_release, true);
        }

        helper.getView(R.id.iv_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the release screen pre-filled with this notice's content and every entry's
                // URL; blank pieces between semicolons are skipped.
                Intent intent = new Intent(mContext, ReleaseActivity.class);
                ArrayList<String> photoUrls = new ArrayList<>();
                if (!StringUtils.isBlank(item.getMsgPhoto())) {
                    String[] urlList = item.getMsgPhoto().split(";");
                    for (int i = 0; i < urlList.length; i++) {
                        if (!StringUtils.isBlank(urlList[i])) {
                            photoUrls.add(getPhotoInfo(urlList[i]).getUrl());
                        }
                    }
                }
                intent.putStringArrayListExtra("notice_url", photoUrls);
                intent.putExtra("content", item.getMsgContent());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Inflates a chip with the flow layout as parent so it gets that layout's params, without
     * attaching, then appends it explicitly.
     */
    public void addTextView(String tvName, FlowLayout mFlow) {
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_tv, mFlow, false);
        tv.setText(tvName);
        mFlow.addView(tv);
    }

    private PhotoInfo getPhotoInfo(String url) {
        final PhotoInfo photoInfo = new PhotoInfo();
        if (StringUtils.DownloadFileFlag(url)) {
            final int locaPic = StringUtils.DownloadFilePic(url);
            Glide.with(mContext)
                    .load(locaPic)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            Log.d(TAG, "width " + width);
                            Log.d(TAG, "height " + height);
                            photoInfo.setH(height);
                            photoInfo.setW(width);
                        }
                    });

            photoInfo.setUrl(url);
            photoInfo.setLocaFlag(true);
            photoInfo.setLocaUrl(locaPic);
        } else {
            String urlInfo = url;
            if (!url.contains("http://")) {
                urlInfo = "http://media-storage.example/" + url;
            }
            Glide.with(mContext)
                    .load(urlInfo)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            Log.d(TAG, "width " + width);
                            Log.d(TAG, "height " + height);
                            photoInfo.setH(height);
                            photoInfo.setW(width);
                        }
                    });

            // Stores the prefixed form, which is what the image viewer and the release screen
            // receive.
            photoInfo.setUrl(urlInfo);
            photoInfo.setLocaFlag(false);
        }
        return photoInfo;
    }

    /**
     * Receives taps on file attachments with their prefixed URL; while it is null such taps are
     * ignored.
     */
    public OnFileUrlOnclic mOnFileUrlOnclic;

    public void setOnFileUrlOnclic(CommonNoticeAdapter.OnFileUrlOnclic onclic) {
        this.mOnFileUrlOnclic = onclic;
    }

    public interface OnFileUrlOnclic {
        void onFileUrlOnlic(String url);
    }
}
