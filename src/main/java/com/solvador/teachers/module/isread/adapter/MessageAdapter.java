package com.solvador.teachers.module.isread.adapter;

/**
 * 年级阅读情况列表（MessageUnReadFragment 只声明，不使用；列表由 MessageNewAdapter 显示）
 */
public class MessageAdapter {
}
