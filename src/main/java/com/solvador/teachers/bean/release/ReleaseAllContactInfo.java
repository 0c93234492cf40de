package com.solvador.teachers.bean.release;

/**
 * 通讯录（发布对象）
 */
public class ReleaseAllContactInfo {
}
