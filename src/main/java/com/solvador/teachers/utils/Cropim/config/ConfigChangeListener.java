package com.solvador.teachers.utils.Cropim.config;

/**
 * Listener for config changes.
 */
public interface ConfigChangeListener {
    /**
     * The configuration has been changed.
     */
    void onConfigChanged();
}
