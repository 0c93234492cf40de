// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Description (enabled flag only).
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
