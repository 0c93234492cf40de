package com.solvador.teachers.utils.Cropim.shape;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Image mask that will take a bitmap and apply a mask to create a certain shape.
 */
public interface CropIwaShapeMask extends Serializable {
    /**
     * Apply the mask to the provided bitmap and return the result.
     *
     * @param bitmap the bitmap without the mask applied
     * @return the masked bitmap
     */
    Bitmap applyMaskTo(Bitmap bitmap);
}
