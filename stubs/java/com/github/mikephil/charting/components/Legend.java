// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Legend: the settings the app
// makes; PieChart lays out and draws the legend from them.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public LegendForm form = LegendForm.SQUARE;
    public LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    public boolean drawInside;
    public boolean wordWrap;
    public float xEntrySpace = 6f, yEntrySpace, yOffset = 3f, formToTextSpace = 5f, formSize = 8f, textSize = 10f;
    public int textColor = Color.BLACK;

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setForm(LegendForm value) {
        form = value;
    }

    public void setDirection(LegendDirection value) {
        direction = value;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }

    public void setXEntrySpace(float value) {
        xEntrySpace = value;
    }

    public void setYEntrySpace(float value) {
        yEntrySpace = value;
    }

    public void setYOffset(float value) {
        // Kept as given here, while MPAndroidChart's setYOffset converts the dp value to pixels.
        yOffset = value;
    }

    public void setFormToTextSpace(float value) {
        formToTextSpace = value;
    }

    public void setFormSize(float value) {
        formSize = value;
    }

    public void setTextSize(float value) {
        // The size is kept as given in this stub, unlike MPAndroidChart, whose setTextSize clamps
        // it to between 6 and 24 and converts it from dp to pixels.
        textSize = value;
    }

    public void setTextColor(int value) {
        textColor = value;
    }

    public void setWordWrapEnabled(boolean value) {
        wordWrap = value;
    }
}
