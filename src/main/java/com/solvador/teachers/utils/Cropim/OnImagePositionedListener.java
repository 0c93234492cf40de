package com.solvador.teachers.utils.Cropim;

import android.graphics.RectF;

/**
 * A simple interface to notify when the image has been positioned.
 */
interface OnImagePositionedListener {
    /**
     * Called when the image has been positioned.
     *
     * @param position the position of the image
     */
    void onImagePositioned(RectF position);
}
