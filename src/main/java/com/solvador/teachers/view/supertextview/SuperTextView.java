/*
 * A RelativeLayout row that builds two TextViews in code, both vertically centred: sLeftTextString
 * at the left and sRightTextString pinned to the right edge. Only the right text can be changed
 * later, through setRightString.
 */
package com.solvador.teachers.view.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvador.teachers.R;

/**
 * 设置项：左边标题，右边内容
 */
public class SuperTextView extends RelativeLayout {

    private TextView mLeftTv;
    private TextView mRightTv;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        // A missing attribute gives null, which leaves that TextView empty.
        String left = ta.getString(R.styleable.SuperTextView_sLeftTextString);
        String right = ta.getString(R.styleable.SuperTextView_sRightTextString);
        ta.recycle();
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftTv = new TextView(context);
        mLeftTv.setText(left);
        addView(mLeftTv);
        mRightTv = new TextView(context);
        mRightTv.setText(right);
        // Both views wrap their content and nothing keeps them apart, so long texts can overlap.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightTv, lp);
    }

    public void setRightString(String text) {
        mRightTv.setText(text);
    }
}
