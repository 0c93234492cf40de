/*
 * Application object that keeps itself in a static field and sets up shared services once per
 * process, in a fixed order.
 */
package com.solvador.teachers.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.GreenDaoManager;
import com.solvador.teachers.utils.ScreenHelper.RudenessScreenHelper;

import java.util.ArrayList;

public class MyApplication extends Application {

    private static MyApplication instance;

    /** 旧版首页当前的tab */
    public static int TABFLAG;

    /** 旧版登录时记下的界面 */
    public ArrayList<Activity> rerestlistActivity = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the static getters below return this object; before onCreate runs they
        // return null.
        instance = this;
        SpData.InitSpData(this);
        // greenDAO: 数据库初始化 (GreenDaoManager)
        GreenDaoManager.init(this);
        FileDownloader.setup(this);
        // pt 按 750 宽的设计图换算（pt2px：通知角标、邀请图片的字号）
        RudenessScreenHelper.resetDensity(this, 750);
    }

    /**
     * All three getters return the same instance.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getApplication() {
        return instance;
    }
}
