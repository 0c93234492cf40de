/*
 * Keeps one DaoSession for the on-disk database. The init call opens a writable database and
 * builds the session, and getInstance returns the stored manager afterwards.
 */
package com.solvador.teachers.greendao;

import android.content.Context;

import com.solvador.teachers.greendao.dao.DaoMaster;
import com.solvador.teachers.greendao.dao.DaoSession;

/**
 * greenDAO数据库管理（单例，MyApplication启动时初始化）
 */
public class GreenDaoManager {

    private static GreenDaoManager mInstance;
    private DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "teacher-notice-db", null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        mDaoSession = daoMaster.newSession();
    }

    public static void init(Context context) {
        // Each call builds a new manager and session in place of the old one.
        mInstance = new GreenDaoManager(context);
    }

    public static GreenDaoManager getInstance() {
        // Returns null when init has not run yet.
        return mInstance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
