package com.solvador.teachers.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The code and password formats the register and forgotten-password screens check before they send. */
public class StringUtilsTest {

    @Test
    public void verificationCodesAndPasswords() {
        // Six digits pass; nine digits or letters fail. Passwords of 6 characters pass; 5 or 13
        // fail.
        assertTrue(StringUtils.isVerfityNo("482913"));
        assertFalse(StringUtils.isVerfityNo("123456789"));
        assertFalse(StringUtils.isVerfityNo("12ab"));
        assertTrue(StringUtils.isPwdNo("abc123"));
        assertFalse(StringUtils.isPwdNo("abc12"));
        assertFalse(StringUtils.isPwdNo("abcdefghi1234"));
    }
}
