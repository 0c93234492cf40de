// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.animation.Easing (the easing option the app passes).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    /**
     * Only four of the library's many easing options exist in this stub.
     */
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(final EasingOption option) {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                switch (option) {
                    case EaseInQuad:
                        return t * t;
                    case EaseOutQuad:
                        return -t * (t - 2f);
                    case EaseInOutQuad:
                        return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
                    default:
                        return t;
                }
            }
        };
    }
}
