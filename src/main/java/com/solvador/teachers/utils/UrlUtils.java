/*
 * Turns web addresses in text into clickable link spans.
 */
package com.solvador.teachers.utils;

import android.text.SpannableString;
import android.text.util.Linkify;

public class UrlUtils {

    /** 内容中的网址变为可点的链接 */
    public static CharSequence formatUrlString(String content) {
        // A null input returns an empty string instead of throwing.
        if (content == null) {
            return "";
        }
        SpannableString sp = new SpannableString(content);
        Linkify.addLinks(sp, Linkify.WEB_URLS);
        return sp;
    }
}
