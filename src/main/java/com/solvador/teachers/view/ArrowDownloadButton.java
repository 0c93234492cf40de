/*
 * Circular progress ring: a grey circle is always drawn, and once startAnimating has run, a blue
 * arc shows progress out of 100.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度按钮：开始后画出 0-100 的进度
 */
public class ArrowDownloadButton extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private boolean mAnimating;
    private int mProgress;

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
    }

    public void startAnimating() {
        mAnimating = true;
        invalidate();
    }

    public void setProgress(int progress) {
        // Values above 100 are capped; negative values are kept as given.
        mProgress = Math.min(progress, 100);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the 8px stroke so the ring stays inside the view; a 200x100 view gives radius
        // 42, centred at (100, 50).
        float r = Math.min(getWidth(), getHeight()) / 2f - 8;
        mRect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawOval(mRect, mPaint);
        if (mAnimating) {
            mPaint.setColor(Color.rgb(0x3A, 0x8E, 0xE6));
            // Starts at the top and sweeps clockwise; progress 25 draws 90 degrees.
            canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
        }
    }
}
