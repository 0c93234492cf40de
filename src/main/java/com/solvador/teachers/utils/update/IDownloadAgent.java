package com.solvador.teachers.utils.update;

/**
 * 下载代理接口
 * <ul>
 *     <li>{@link OnDownloadListener} 负责通知非错误状态，以及进度。</li>
 *     <li>{@link IDownloadAgent#setError(UpdateError)} 负责通知错误情况。</li>
 * </ul>
 *
 * @see OnDownloadListener
 */
public interface IDownloadAgent extends OnDownloadListener {

    /**
     * 设置错误
     *
     * @param error 错误信息
     */
    void setError(UpdateError error);

    /**
     * 获取由解析模块解析的需要的信息
     *
     * @return 信息
     */
    UpdateInfo getInfo();
}
