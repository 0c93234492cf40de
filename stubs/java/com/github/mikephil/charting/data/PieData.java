// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieData: one data set plus value text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {
    private final PieDataSet mDataSet;
    IValueFormatter valueFormatter;
    float valueTextSize = 13f;
    int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public String format(float value, PieEntry entry) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, entry) : String.valueOf(value);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueLinePart1OffsetPercentage() {
        return mDataSet.valueLinePart1OffsetPercentage;
    }

    public float getValueLinePart1Length() {
        return mDataSet.valueLinePart1Length;
    }

    public float getValueLinePart2Length() {
        return mDataSet.valueLinePart2Length;
    }

    public int getValueLineColor() {
        return mDataSet.valueLineColor;
    }

    public boolean valuesOutside() {
        return mDataSet.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    public float getSliceSpace() {
        return mDataSet.sliceSpace;
    }
}
