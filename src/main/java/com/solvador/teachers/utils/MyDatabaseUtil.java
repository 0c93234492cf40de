/*
 * Opens the SQLite database sigma_teacher at schema version 5 and reads the history_msg message
 * table into TransMessageInfo objects. Opening it through getReadableDatabase lets
 * SQLiteOpenHelper run onUpgrade when the stored version is older, which adds the columns the
 * readers expect. querDbData maps every row for a user, including feedback statistics and
 * attachment URLs; querDbFlag runs the same query and reports only whether any row exists.
 * tabIsExist checks sqlite_master, and deleteDatabase removes the database file.
 */
package com.solvador.teachers.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvador.teachers.bean.TransMessageInfo;

import java.util.ArrayList;

public class MyDatabaseUtil extends SQLiteOpenHelper {

    public MyDatabaseUtil(Context context) {
        // The name here must match the one in deleteDatabase, and raising the version number makes
        // the next open call onUpgrade.
        super(context, "sigma_teacher", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //旧版(v2)history_msg表缺少下列字段，补上后才能读取迁移（已有的字段/无表时跳过）
        for (String col : new String[]{"sender_id text", "target_id_now integer", "target_type integer", "feedback_id text",
                "feedback_name text", "feedback_type integer", "feedback_count integer", "feedback_totalcount integer"}) {
            // A separate try per column keeps one failed alter from skipping the later ones; the
            // loop ignores oldVersion, so it runs on every upgrade.
            try {
                db.execSQL("alter table history_msg add column " + col);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Returns true only when sqlite_master lists a table with the trimmed name; a null name or any
     * query exception gives false.
     */
    public boolean tabIsExist(String tabName) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Runs the same per-user query as querDbData and fills a list only to test its size: true when
     * at least one history_msg row has the given userid.
     */
    public Boolean querDbFlag(String userId){
        SQLiteDatabase db =getReadableDatabase();
        ArrayList<TransMessageInfo> infos = new ArrayList<TransMessageInfo>();
        String sql="select * from history_msg where userid = ?";
        // String.valueOf turns a null userId into the text null, so the query then matches rows
        // whose userid equals that text.
        Cursor c = db.rawQuery(sql,new String[]{String.valueOf(userId)});
        while (c.moveToNext()) {
            TransMessageInfo info = new TransMessageInfo();
            info.setId(c.getInt(c.getColumnIndex("target_id")));
            info.setSenderName(c.getString((c.getColumnIndex("sender_name"))));
            info.setMessageType(c.getString((c.getColumnIndex("message_type"))));
            info.setSenderId(c.getString(c.getColumnIndex("sender_id")));
            info.setSubject(c.getString((c.getColumnIndex("subject"))));
            info.setSenderPic(c.getString((c.getColumnIndex("sender_pic"))));
            info.setContent(c.getString((c.getColumnIndex("content"))));
            info.setSenderDutyName(c.getString((c.getColumnIndex("sender_dutyname"))));

            info.setIndbtime((c.getString(c.getColumnIndex("indbtime"))));
            // The target_id_now column feeds the read flag, not an id.
            info.setIsReadedFlag(c.getInt(c.getColumnIndex("target_id_now")));
            info.setTargetType(c.getInt(c.getColumnIndex("target_type")));

            infos.add(info);
        }
        c.close();
        if(infos!=null && infos.size() > 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Builds one TransMessageInfo per matching row, in the order SQLite returns them, each with a
     * nested feedback statistics object and an attachment list; an unknown user gives an empty
     * list.
     */
    public ArrayList<TransMessageInfo> querDbData(String userId) {

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<TransMessageInfo> infos = new ArrayList<>();
        String sql = "select * from history_msg where userid = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(userId)});

        while (c.moveToNext()) {
            TransMessageInfo info = new TransMessageInfo();

            info.setId(c.getInt(c.getColumnIndex("target_id")));
            info.setSenderName(c.getString((c.getColumnIndex("sender_name"))));
            info.setMessageType(c.getString((c.getColumnIndex("message_type"))));
            info.setSenderId(c.getString(c.getColumnIndex("sender_id")));
            info.setSubject(c.getString((c.getColumnIndex("subject"))));
            info.setSenderPic(c.getString((c.getColumnIndex("sender_pic"))));
            info.setContent(c.getString((c.getColumnIndex("content"))));
            info.setSenderDutyName(c.getString((c.getColumnIndex("sender_dutyname"))));

            info.setIndbtime((c.getString(c.getColumnIndex("indbtime"))));
            info.setIsReadedFlag(c.getInt(c.getColumnIndex("target_id_now")));
            info.setTargetType(c.getInt(c.getColumnIndex("target_type")));

            TransMessageInfo.StatisticFeedBackInfo setFeedBackInfo = new TransMessageInfo.StatisticFeedBackInfo();

            setFeedBackInfo.setFeedBackCount(c.getInt(c.getColumnIndex("feedback_count")));
            setFeedBackInfo.setId((c.getString(c.getColumnIndex("feedback_id"))));
            setFeedBackInfo.setName((c.getString(c.getColumnIndex("feedback_name"))));
            setFeedBackInfo.setTotalCount(c.getInt(c.getColumnIndex("feedback_totalcount")));
            setFeedBackInfo.setType(c.getInt(c.getColumnIndex("feedback_type")));
            info.setFeedBackInfo(setFeedBackInfo);


            // Attachment URLs are stored as one semicolon-joined string, and empty pieces are
            // dropped, so ;a.jpg;;b.jpg becomes [a.jpg, b.jpg].
            String[] s = (c.getString(c.getColumnIndex("accessory_urls"))).split(";");
            info.setForceReadFlag(c.getInt(c.getColumnIndex("force_readflag")));
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < s.length; i++) {
                if (s[i] != null && !(s[i]).equals("")) {
                    strings.add(s[i]);
                }
            }

            info.setAccessoryUrls(strings);
            infos.add(info);
        }
        c.close();
        return infos;
    }

    /**
     * Deletes the whole database file by name through the given context, returning false when
     * nothing was deleted.
     */
    public boolean deleteDatabase(Context context) {
        return context.deleteDatabase("sigma_teacher");
    }
}
