/*
 * Declares a public class with no fields or methods of its own.
 */
package com.solvador.teachers.utils;

public class BaseAuthData {

}
