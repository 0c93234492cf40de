/*
 * Declares a class with no fields, methods or explicit supertype.
 */
package com.solvador.teachers.module.pagernotice.adapter;

public class FragNoticeAdapter {
}
