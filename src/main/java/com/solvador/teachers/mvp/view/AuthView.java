/*
 * Screen callback interface with one no-argument method, authScess.
 */
package com.solvador.teachers.mvp.view;

public interface AuthView {

    void authScess();
}
