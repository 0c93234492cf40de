// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieEntry: one slice (value, label, data).
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float mValue;
    private final String mLabel;
    private final Object mData;

    public PieEntry(float value, String label, Object data) {
        mValue = value;
        mLabel = label;
        mData = data;
    }

    public float getValue() {
        return mValue;
    }

    public String getLabel() {
        return mLabel;
    }

    public Object getData() {
        return mData;
    }
}
