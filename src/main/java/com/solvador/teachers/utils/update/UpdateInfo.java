package com.solvador.teachers.utils.update;

/**
 * 解析得到的新版本信息
 */
public class UpdateInfo {
}
