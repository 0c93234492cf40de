/*
 * Holds a public PermissionListener field for callers to assign directly.
 */
package com.solvador.teachers.utils;

import com.solvador.teachers.common.listener.PermissionListener;

public class PermissionUtil {

    public PermissionListener mPermissionListener;

    public static void initPermissionUtil(){
        
    }
}
