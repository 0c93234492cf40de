/*
 * An ImageView that, once enable() has been called, zooms by scaling the whole view around the
 * touch point. A double tap toggles between 1x and 2x, and a pinch multiplies the current scale;
 * both go through setZoom, which clamps the value and stores it in mScale. Until enable() is
 * called, touches get the normal ImageView handling.
 */
package com.solvador.teachers.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：enable() 后双击放大/还原，双指缩放（1~3倍）
 */
public class PhotoView extends ImageView {

    private boolean mEnable;
    /**
     * The pinch multiplies from this value, e.g. 2 × a factor of 1.2 gives 2.4.
     */
    private float mScale = 1f;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setPivotX(e.getX());
                setPivotY(e.getY());
                // Any scale above 1, such as 1.5 after a pinch, returns to 1; exactly 1 goes to 2.
                setZoom(mScale > 1f ? 1f : 2f);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setZoom(mScale * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** 打开缩放 */
    public void enable() {
        mEnable = true;
    }

    private void setZoom(float scale) {
        // A pinch reaching 3.6 stays at 3, and one dropping to 0.8 stays at 1.
        mScale = Math.max(1f, Math.min(3f, scale));
        setScaleX(mScale);
        setScaleY(mScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onTouchEvent(event);
        }
        // Returning true claims the whole gesture, so later move and up events keep reaching both
        // detectors.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
