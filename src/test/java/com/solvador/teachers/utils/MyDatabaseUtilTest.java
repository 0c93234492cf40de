package com.solvador.teachers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvador.teachers.bean.TransMessageInfo;
import com.solvador.teachers.dbhelper.DBHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The migration reads the history the older version (dbhelper.DBHelper, schema v2) left in "sigma_teacher". */
@RunWith(RobolectricTestRunner.class)
public class MyDatabaseUtilTest {

    /** DBHelper's singleton outlives one test's application (and its data folder). */
    @Before
    @After
    public void resetOldHelper() throws Exception {
        Field f = DBHelper.class.getDeclaredField("mDatabaseHelper");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void readsHistoryWrittenByTheOlderVersion() {
        Context context = RuntimeEnvironment.getApplication();
        TransMessageInfo old = new TransMessageInfo();
        old.setTargetId(501);
        old.setMessageType("03001");
        old.setContent("明天放假");
        old.setSenderName("王老师");
        old.setIndbtime("2017-08-01 10:00:00");
        old.setForceReadFlag(1);
        old.setAccessoryUrls(new ArrayList<>(Arrays.asList("http://static1.example/a.jpg", "http://static1.example/b.jpg")));
        DBHelper oldDb = DBHelper.getDatabaseHelper(context);
        oldDb.insertDrawHistoryList(old, "13800000001", "T001");
        oldDb.close();

        MyDatabaseUtil util = new MyDatabaseUtil(context);
        assertTrue(util.tabIsExist("history_msg"));
        assertTrue(util.querDbFlag("T001"));
        assertFalse(util.querDbFlag("T002"));

        ArrayList<TransMessageInfo> rows = util.querDbData("T001");
        assertEquals(1, rows.size());
        TransMessageInfo row = rows.get(0);
        assertEquals(501, row.getId());
        assertEquals("明天放假", row.getContent());
        assertEquals(1, row.getForceReadFlag());
        assertEquals(2, row.getAccessoryUrls().size());
        assertEquals(0, row.getFeedBackInfo().getTotalCount());

        assertTrue(util.deleteDatabase(context));
        assertFalse(context.getDatabasePath("sigma_teacher").exists());
    }
}
