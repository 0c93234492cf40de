package com.solvador.teachers.utils.update;

/**
 * The download listener
 * <ul>
 * <li>{@link OnDownloadListener#onStart()} The be called when download be started.</li>
 * <li>{@link OnDownloadListener#onProgress(int)} The be called when download progress .</li>
 * <li>{@link OnDownloadListener#onFinish()} The be called when download be finish.</li>
 * </ul>
 * <p>
 * 此方法可在异步调用。
 */

public interface OnDownloadListener {

    /**
     * On download start.
     *
     */
    void onStart();

    /**
     * On download progress.
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * On download finish.
     *
     */
    void onFinish();

}
