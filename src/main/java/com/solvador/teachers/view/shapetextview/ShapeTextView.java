/*
 * A TextView that draws its own background as a GradientDrawable with fill, stroke and corner
 * radius, read from stv_* XML attributes and changeable through setters. Each setter stores its
 * value and calls updateBackground, which rebuilds the drawable from all fields. When a
 * RippleAdjuster is set, updateBackground wraps two such shapes in a StateListDrawable, so the
 * pressed state shows the adjuster's color.
 */
package com.solvador.teachers.view.shapetextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvador.teachers.R;

/**
 * 圆角/描边/填充背景的文字，可设按下颜色
 */
public class ShapeTextView extends TextView {

    private int mSolid = Color.TRANSPARENT;
    private int mStrokeColor = Color.TRANSPARENT;
    private int mStrokeWidth;
    private float mRadius;
    private RippleAdjuster mAdjuster;

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        // Only a solid or stroke color in XML replaces the background. A stroke width or radius
        // alone leaves whatever background the TextView already had until a setter runs.
        boolean shaped = ta.hasValue(R.styleable.ShapeTextView_stv_solid)
                || ta.hasValue(R.styleable.ShapeTextView_stv_stroke_color);
        mSolid = ta.getColor(R.styleable.ShapeTextView_stv_solid, Color.TRANSPARENT);
        mStrokeColor = ta.getColor(R.styleable.ShapeTextView_stv_stroke_color, Color.TRANSPARENT);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.ShapeTextView_stv_stroke_width, 0);
        mRadius = ta.getDimension(R.styleable.ShapeTextView_stv_radius, 0);
        ta.recycle();
        if (shaped) {
            updateBackground();
        }
    }

    public void setSolid(int color) {
        mSolid = color;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        updateBackground();
    }

    public void setAdjuster(RippleAdjuster adjuster) {
        mAdjuster = adjuster;
        updateBackground();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mRadius);
        drawable.setStroke(mStrokeWidth, mStrokeColor);
        return drawable;
    }

    private void updateBackground() {
        if (mAdjuster == null) {
            setBackgroundDrawable(shape(mSolid));
        } else {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, shape(mAdjuster.getPressedColor()));
            // The empty state set matches every state, so it has to come after the pressed entry;
            // otherwise the pressed shape would never be chosen.
            states.addState(new int[]{}, shape(mSolid));
            setBackgroundDrawable(states);
        }
    }
}
