// Stand-in for FlycoAnimation SlideExit.SlideTopExit (not served): the view slides up and fades out.
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, -250 * dp),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
