/*
 * Contract for downloading an update from a URL into a directory.
 */
package com.solvador.teachers.utils.update;

import java.io.File;

/**
 * 下载更新接口
 */

public interface IUpdateDownloader {

    void download(IDownloadAgent agent, String url, File dir, int appIcon);
}
