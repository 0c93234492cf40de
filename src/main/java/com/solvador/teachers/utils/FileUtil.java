/*
 * Deletes the file at a path; a directory or missing path is left alone.
 */
package com.solvador.teachers.utils;

import java.io.File;

public class FileUtil {

    /** 删除文件 */
    public static void delFile1(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
