package com.solvador.teachers.utils.update;

/**
 * 检测新版本的接口
 */

public interface IUpdateChecker {
    /**
     * 检测是否存在新版本。
     * 此方法一般为联网检测，可于异步进行检测。
     *
     * @param agent  代理
     * @param url    检测地址
     */
    void check(ICheckAgent agent, String url);
}
