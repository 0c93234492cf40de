package com.solvador.teachers.utils.Cropim;

import android.graphics.RectF;

/**
 * A simple interface to notify when cropping bounds have changed
 */
interface OnNewBoundsListener {
    /**
     * The bounds have been changed to the provided value.
     *
     * @param bounds the new bounds
     */
    void onNewBounds(RectF bounds);
}
