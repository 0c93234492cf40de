/*
 * String helpers for blank checks, input validation, md5 and file names taken from URLs.
 */
package com.solvador.teachers.utils;

import com.solvador.teachers.R;

import java.security.MessageDigest;
import java.util.Locale;

public class StringUtils {

    public static boolean isBlank(String str) {
        // A string of only whitespace counts as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** 空值显示为"" */
    public static String StrNullHr(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /** 名称的后两个字（头像） */
    public static String TwoEnd(String str) {
        if (isBlank(str)) {
            return "";
        }
        // Example: a three-character name keeps its last two characters; names of two or fewer are
        // returned whole.
        return str.length() > 2 ? str.substring(str.length() - 2) : str;
    }

    /** 32位小写md5 */
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, giving 32 characters. Any exception,
                // including one from a null input, yields null.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** 手机号 */
    public static boolean isMobileNO(String mobiles) {
        // Accepts 11 digits that start with 1, with a second digit from 3 to 9.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /** 验证码：数字，不超过8位 */
    public static boolean isVerfityNo(String code) {
        // Accepts 4 to 8 digits.
        return code != null && code.matches("^\\d{4,8}$");
    }

    /** 密码：6-12位 */
    public static boolean isPwdNo(String pwd) {
        // Accepts 6 to 12 characters, none of them whitespace.
        return pwd != null && pwd.matches("^\\S{6,12}$");
    }

    /** 去掉地址末尾的"/" */
    public static String UrlWipe(String url) {
        if (url == null) {
            return null;
        }
        // Strips every trailing slash, so "a//" becomes "a".
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** 地址中的文件名 */
    public static String DownloadFileName(String url) {
        if (isBlank(url)) {
            return "";
        }
        String name = url;
        // The query is cut first so its slashes are not read as path separators;
        // ".../docs/a.pdf?v=1" gives "a.pdf". With no slash, the whole string is returned.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    private static String postfix(String name) {
        String fileName = DownloadFileName(name);
        int dot = fileName.lastIndexOf('.');
        // Lowercased text after the last dot of the file name, or "" when there is no dot; "A.PDF"
        // gives "pdf".
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** 0 文档，1 视频，2 其他 */
    public static int DownloadFilePostfix(String name) {
        String postfix = postfix(name);
        // matches needs the whole extension to equal one alternative, so "docx" is a document but
        // "docxx" falls through to 2.
        if (postfix.matches("doc|docx|xls|xlsx|ppt|pptx|pdf|txt")) {
            return 0;
        } else if (postfix.matches("mp4|3gp|avi|mov|rmvb|flv|wmv|mkv")) {
            return 1;
        }
        return 2;
    }

    /** 是否为图片以外的文件 */
    public static boolean DownloadFileFlag(String url) {
        // An empty extension also counts as a non-image.
        return !postfix(url).matches("jpg|jpeg|png|gif|bmp|webp");
    }

    /** 文件类型的图标 */
    public static int DownloadFilePic(String name) {
        switch (DownloadFilePostfix(name)) {
            case 0:
                return R.mipmap.icon_file_doc;
            case 1:
                return R.mipmap.icon_file_video;
            default:
                return R.mipmap.icon_file_other;
        }
    }

    /** 文件大小 */
    public static String FormatDownload(int size) {
        // Example: 1536 gives "1.5KB" and 3145728 gives "3.0MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    /** 保存图片的文件名 */
    public static String picFileName(String url) {
        String name = DownloadFileName(url);
        // Non-image names get ".jpg" appended, so "a.pdf" becomes "a.pdf.jpg" while "a.png" stays
        // unchanged.
        if (DownloadFileFlag(name)) {
            name = name + ".jpg";
        }
        return name;
    }
}
