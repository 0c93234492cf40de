// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.formatter.PercentFormatter: "12.5 %".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public class PercentFormatter implements IValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, PieEntry entry) {
        return mFormat.format(value) + " %";
    }
}
