// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Description: the stand-in chart draws no description.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
