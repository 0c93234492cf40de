/*
 * Single-method callback that an implementer receives when a retry click happens.
 */
package com.solvador.teachers.view;

public interface LoadingListener {
 
    public void OnRetryClick();
 
}
