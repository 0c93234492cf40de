/*
 * Holds one ARGB color that ShapeTextView uses as its pressed-state fill.
 */
package com.solvador.teachers.view.shapetextview;

/**
 * 按下时的颜色
 */
public class RippleAdjuster {

    private int mPressedColor;

    public RippleAdjuster(int pressedColor) {
        mPressedColor = pressedColor;
    }

    public int getPressedColor() {
        return mPressedColor;
    }
}
