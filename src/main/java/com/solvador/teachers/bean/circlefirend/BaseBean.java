/*
 * An empty Serializable type with a fixed serialVersionUID of 1 for stable serialization.
 */
package com.solvador.teachers.bean.circlefirend;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
