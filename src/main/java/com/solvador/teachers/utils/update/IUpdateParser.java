/*
 * Contract for turning update-check text into an UpdateInfo, possibly throwing.
 */
package com.solvador.teachers.utils.update;

/**
 * 解析新版本，获取更新信息的接口。
 */

public interface IUpdateParser {
    UpdateInfo parse(String content) throws Exception;
}
