/*
 * Labels MPAndroidChart Y-axis ticks with letters instead of numbers.
 */
package com.solvador.teachers.view;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class MyYAxisValueFormatter implements YAxisValueFormatter
{
    private String[] mLetters = new String[] {"E", "D", "C", "B", "A", ""};

    @Override
    public String getFormattedValue(float value, YAxis yAxis)
    {
        // The cast truncates toward zero: 2.7 gives index 2, "C", 5 gives "", and only values
        // above -1 and below 6 land inside the array.
        return mLetters[(int)value];
    }
}
