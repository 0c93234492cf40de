package com.solvador.teachers.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solvador.teachers.bean.LoginRespInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SpData as MyApplication sets it up: what login and bind save, what unbind and logout clear. */
@RunWith(RobolectricTestRunner.class)
public class SpDataTest {

    private SpData sp;

    @Before
    public void setUp() {
        sp = SpData.getInstance();
        sp.clearLoginName();
        sp.clearData();
    }

    private void login() {
        LoginRespInfo resp = new Gson().fromJson("{\"resultCode\":0,\"activeFlag\":true,"
                + "\"serverUrl\":\"http://school1.example:8080/\",\"relationId\":\"T001\",\"schoolId\":\"S1\","
                + "\"schoolName\":\"一中\",\"schoolType\":2}", LoginRespInfo.class);
        sp.saveLogin(resp);
        sp.setLoginName("13800000001");
        sp.setLoginPwd("e10adc3949ba59abbe56e057f20f883e");
        sp.saveAutoLogin(true);
    }

    @Test
    public void loginSavesTheSchoolAndTrimsTheServerUrl() {
        login();
        assertTrue(sp.getBinddingFlag());
        assertEquals("http://school1.example:8080", sp.getServerUrl());
        assertEquals("T001", sp.getRelationId());
        assertEquals("S1", sp.getSchoolId());
        assertEquals("一中", sp.getSchoolName());
        assertEquals(2, sp.getSchoolType());
        assertFalse(sp.getFirstLoginState());
        assertTrue(sp.getAutoLogin());
    }

    @Test
    public void unbindClearsTheIdentityButKeepsTheAccount() {
        login();
        sp.setHistoryContracListS("[\"c1\"]");
        sp.saveOssToken("tok");
        sp.clearUnBindData();

        assertFalse(sp.getBinddingFlag());
        assertFalse(sp.getAutoLogin());
        assertEquals("", sp.getRelationId());
        assertEquals("", sp.getServerUrl());
        assertEquals("", sp.getSchoolId());
        assertEquals("", sp.getOssToken());
        assertEquals("13800000001", sp.getLoginName());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", sp.getLoginPwd());
        // the contact history kept under the old identity is gone too
        sp.setRelationId("T001");
        assertNull(sp.getHistoryContracListS());
    }

    @Test
    public void logoutAlsoForgetsThePassword() {
        login();
        sp.clearData();
        assertEquals("", sp.getLoginPwd());
        assertEquals("13800000001", sp.getLoginName());
        assertEquals("", sp.getRelationId());
        assertFalse(sp.getAutoLogin());
    }
}
