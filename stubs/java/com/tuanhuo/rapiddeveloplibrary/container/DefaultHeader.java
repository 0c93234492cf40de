// Stand-in for com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader (SpringView's pull-down header).
package com.tuanhuo.rapiddeveloplibrary.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** 下拉刷新的头部：SpringView 按拉动状态改它的文字 */
public class DefaultHeader extends TextView {
    public static final String PULL = "下拉刷新";
    public static final String RELEASE = "松开刷新";
    public static final String REFRESHING = "正在刷新...";

    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText(PULL);
    }
}
