// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieDataSet: the slices, their colours
// and the value-line settings PieChart draws with.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    float sliceSpace;
    float valueLinePart1OffsetPercentage = 75f, valueLinePart1Length = 0.3f, valueLinePart2Length = 0.4f;
    int valueLineColor = Color.BLACK;
    ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        mEntries = entries == null ? new ArrayList<PieEntry>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public float getYValueSum() {
        float sum = 0;
        for (PieEntry e : mEntries) {
            sum += Math.abs(e.getValue());
        }
        return sum;
    }

    /** The colour of slice index, repeating the list as MPAndroidChart does. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setSliceSpace(float degrees) {
        // The degrees are stored as given; MPAndroidChart's setSliceSpace clamps the value to 0–20
        // and converts it from dp to pixels.
        sliceSpace = degrees;
    }

    public void setValueLinePart1OffsetPercentage(float value) {
        valueLinePart1OffsetPercentage = value;
    }

    public void setValueLinePart1Length(float value) {
        valueLinePart1Length = value;
    }

    public void setValueLinePart2Length(float value) {
        valueLinePart2Length = value;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }
}
