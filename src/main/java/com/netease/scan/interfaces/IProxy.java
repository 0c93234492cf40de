package com.netease.scan.interfaces;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public interface IProxy {

    /**
     * 提示模糊处颜色
     *
     * @param resources
     * @return 提示模糊处颜色
     */
    int getMaskColor(Resources resources);

    /**
     * 识别框的4个角的高度长度的比例
     *
     * @return 识别框的4个角的高度长度的比例
     */
    float getScanFrameRectRate();

    /**
     * 识别框的4个角的颜色
     *
     * @param resources
     * @return
     */
    int getAngleColor(Resources resources);

    /**
     * 上下划动的线
     *
     * @param resources
     * @return
     */
    Drawable getSlideIcon(Resources resources);

    /**
     * 设置机框的提示文字
     *
     * @param resources
     * @return
     */

    String getTipText(Resources resources);

    /**
     * 设置机框的提示文字颜色
     *
     * @param resources
     * @return
     */
    int getTipTextColor(Resources resources);

    /**
     * 设置机框的提示文字大小
     *
     * @return
     */
    int getTipTextSize();

    /**
     * 设置机框的提示文字距离识别框的高度
     *
     * @return
     */
    int getTipMarginTop();

    /**
     * 设置标题的高度
     *
     * @return
     */
    int getTitleHeight();

    /**
     * 获取标题的名字
     */
    String getTitleText(Resources resources);


    /**
     * 设置标题的字体颜色
     *
     * @param resources
     * @return
     */
    int getTitleTextColor(Resources resources);

    /**
     * 获取字体的大小
     *
     * @return
     */
    int getTitleTextSize();

}
