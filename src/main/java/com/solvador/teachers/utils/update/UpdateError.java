package com.solvador.teachers.utils.update;

/**
 * 更新流程中的错误
 */
public class UpdateError extends Throwable {
}
