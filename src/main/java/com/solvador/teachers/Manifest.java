/*
 * Holds permission name strings as constants, each prefixed with the app package, so code can
 * refer to them without repeating string literals.
 */
package com.solvador.teachers;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.solvador.teachers.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.solvador.teachers.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.solvador.teachers.permission.MIPUSH_RECEIVE";
    }
}
