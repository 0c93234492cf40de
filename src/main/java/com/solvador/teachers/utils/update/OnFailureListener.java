package com.solvador.teachers.utils.update;

/**
 * The general listener event
 *
 */

public interface OnFailureListener {

    /**
     * Notification failure tag.
     * 通知失败错误码
     * @param error 错误信息
     */
    void onFailure(UpdateError error);
}
