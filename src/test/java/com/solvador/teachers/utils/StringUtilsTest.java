package com.solvador.teachers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the login, register and password screens run before they send, and the server URL rule. */
public class StringUtilsTest {

    @Test
    public void md5IsTheLowerCaseHexTheServerStores() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtils.md5("123456"));
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWith1() {
        assertTrue(StringUtils.isMobileNO("13800000001"));
        assertFalse(StringUtils.isMobileNO("1380000000"));
        assertFalse(StringUtils.isMobileNO("23800000001"));
        assertFalse(StringUtils.isMobileNO("1380000000a"));
    }

    @Test
    public void verificationCodesAndPasswords() {
        assertTrue(StringUtils.isVerfityNo("482913"));
        assertFalse(StringUtils.isVerfityNo("123456789"));
        assertFalse(StringUtils.isVerfityNo("12ab"));
        assertTrue(StringUtils.isPwdNo("abc123"));
        assertFalse(StringUtils.isPwdNo("abc12"));
        assertFalse(StringUtils.isPwdNo("abcdefghi1234"));
    }

    @Test
    public void urlWipeDropsTheTrailingSlashSoPathsJoin() {
        assertEquals("http://school1.example:8080", StringUtils.UrlWipe("http://school1.example:8080/"));
        assertEquals("http://school1.example:8080", StringUtils.UrlWipe("http://school1.example:8080"));
    }
}
