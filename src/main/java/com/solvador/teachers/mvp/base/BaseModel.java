package com.solvador.teachers.mvp.base;

/** 模型基类 */
public class BaseModel {
}
