// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.highlight.Highlight: a highlighted slice index.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int mIndex;

    public Highlight(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
