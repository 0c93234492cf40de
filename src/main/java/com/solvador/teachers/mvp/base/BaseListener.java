/*
 * Result callback from a model: data with a total, a warning message, or an error.
 */
package com.solvador.teachers.mvp.base;

/** 模型请求结果回调 */
public interface BaseListener<T> {

    void onSuccess(T data, int total);

    void onFailure(Throwable e);

    void onSuccessWarn(String msg);
}
