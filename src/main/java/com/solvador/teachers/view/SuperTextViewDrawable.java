/*
 * A TextView that only passes its two constructors through; its icons come from the standard
 * drawableLeft/Right XML attributes.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的文字（图标用 drawableLeft/Right 等属性）
 */
public class SuperTextViewDrawable extends TextView {

    public SuperTextViewDrawable(Context context) {
        super(context);
    }

    public SuperTextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
