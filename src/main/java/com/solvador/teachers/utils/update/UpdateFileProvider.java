/*
 * Subclasses FileProvider unchanged, giving the update code its own provider class.
 */
package com.solvador.teachers.utils.update;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
