/*
 * Plays a downloaded video file full screen and lets the user share it. initView reads the file
 * name and path from the launching intent, then builds the title bar and the player from them.
 * onPause, onResume, the back key and the title bar's left button all drive the player's
 * lifecycle. Leaving by either route sets mMyVideo to null before releasing all videos, which
 * turns the later pause and resume calls into no-ops.
 */
package com.solvador.teachers.module.pagernotice.downloader;

import android.content.Intent;
import android.graphics.PixelFormat;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.utils.ShareUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.MyVideoView;
import com.solvador.teachers.view.ShareDialog;
import com.solvador.teachers.view.TopView;

public class SeeVideoActivity extends SimpleActivity {

    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.my_video)
    MyVideoView mMyVideo;
    // 分享dia
    private ShareDialog mShareDialog;
    //文件名称
    private String fileNmae = "";
    //文件路径
    private String filePath = "";

    @Override
    protected int getLayoutId() {
        // Sets the window's pixel format to translucent as a side effect of supplying the layout
        // id.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.activity_see_video;
    }

    @Override
    protected void initView() {
        // These keys match those CommonNoticeFrag.setDownload puts into the bundle for a completed
        // video.
        fileNmae = getIntent().getStringExtra("fileNmae");
        filePath = getIntent().getStringExtra("filePath");
        // initListener attaches the share callback to this dialog.
        mShareDialog = new ShareDialog(this);
        initTop();
        initVideo();
    }

    private void initVideo() {
        // The file name doubles as the player's title.
        mMyVideo.setUp(filePath, JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN
                , fileNmae);
    }

    private void initTop() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleRightVisble(false);
        // Longer names are cut to their first 8 characters; for example, "lesson-recording.mp4"
        // shows as "lesson-r".
        if (fileNmae.length() > 8) {
            mTopview.setTitleCenterTv(fileNmae.substring(0, 8));
        } else {
            mTopview.setTitleCenterTv(StringUtils.StrNullHr(fileNmae));
        }
        mTopview.setTitleRightVisble(true);
        mTopview.setTitleRightTvVisble(true);
        mTopview.setTitleRightTv("分享");
        mTopview.setTitleRightTvColor(UIUtils.getColor(R.color.colorPrimary));
    }


    @Override
    protected void initListener() {
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                // Clearing the reference first makes onPause, which follows finish, skip
                // JZMediaManager.pause on a player that was already released.
                mMyVideo = null;
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        });
        mTopview.setOnClickRight(new TopView.OnClickRight() {
            @Override
            public void onClickRight() {
                mShareDialog.show();
            }
        });
        //分享
        mShareDialog.setOnClickShare(new ShareDialog.OnClickShare() {
            @Override
            public void onClickShare(int shareFlag) {
                // A non-null result is shown as a toast, and no share intent is built.
                String packFlag = ShareUtils.packageName(shareFlag);
                if (packFlag != null) {
                    showToast(packFlag);
                    mShareDialog.dismiss();
                } else {
                    // The intent is built from the file name rather than the full path, and a null
                    // intent gives the error toast; the dialog is dismissed in every branch.
                    Intent share = ShareUtils.ShareFile(shareFlag, fileNmae);
                    if (share != null) {
                        startActivity(share);
                    } else {
                        showToast("文件异常，无法分享~");
                    }
                    mShareDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        mMyVideo = null;
        JZVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts every time the activity returns to the foreground, unless the user is
        // already leaving and mMyVideo has been cleared.
        if (mMyVideo != null) {
            mMyVideo.startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMyVideo != null) {
            JZMediaManager.pause();
        }
    }
}
