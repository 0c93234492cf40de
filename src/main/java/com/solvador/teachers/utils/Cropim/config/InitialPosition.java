package com.solvador.teachers.utils.Cropim.config;

/**
 * Initial placement of the image.
 */

public enum InitialPosition {
    /**
     * The image is scaled to fit inside the cropping frame.
     */
    CENTER_INSIDE,
    /**
     * The image is scaled to fill the cropping frame.
     */
    CENTER_CROP
}
