/*
 * A JZVideoPlayerStandard that only passes its two constructors through, so it can be created from
 * code and from XML layouts.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频播放控件（饺子播放器）
 */
public class MyVideoView extends JZVideoPlayerStandard {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
