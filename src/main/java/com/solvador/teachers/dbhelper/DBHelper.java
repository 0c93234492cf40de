/*
 * Keeps history messages in one local SQLite table, with each row tagged by the phone and user id
 * of the account it belongs to. Callers get one shared helper from getDatabaseHelper. onCreate
 * builds the table when the database is first opened, and insertDrawHistoryList turns a
 * TransMessageInfo into one row. The query methods read rows back newest first by indbtime: the
 * latest time, a page of messages, or the latest message of a type. Because indbtime is a text
 * column, "newest" means largest in text order.
 */
package com.solvador.teachers.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solvador.teachers.bean.TransMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBHelper";
	
	private static DBHelper mDatabaseHelper = null;
	
	/**
	 * Creates the helper on the first call using the given context; every later call returns that
	 * same instance and ignores its context argument.
	 */
	public static DBHelper getDatabaseHelper(Context context) {
		if (mDatabaseHelper == null) {
			mDatabaseHelper = new DBHelper(context);
		}
		return mDatabaseHelper;
	}
	
	private DBHelper(Context context) {
		// A null cursor factory means the default cursor; the version decides whether onCreate or
		// onUpgrade runs when the database is opened.
		super(context, DBConstant.DB_NAME, null, DBConstant.DB_VERSION);
		Log.i(TAG, "DBHelper" );
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		onCreateHisMsgInfo(db);
	}

	public void onCreateHisMsgInfo(SQLiteDatabase db){
		Log.i(TAG, "onCreateHisMsgInfo" );
		// endTransaction in the finally block commits only if setTransactionSuccessful was
		// reached; if execSQL throws, the transaction is rolled back and the exception propagates.
		db.beginTransaction();//开始事务
		// _id is assigned automatically, and target_id is unique, so inserting a second row with
		// an existing target id fails for that row.
		String sql = "create table if not exists "
				+ DBConstant.TABLE_HISTORY_MSG + "("
				+ DBConstant.COLUMN_ID
				+ " integer primary key autoincrement,"
				+ DBConstant.COLUMN_PHONE
				+ " text,"
				+ DBConstant.COLUMN_USERID
				+ " text,"
				+ DBConstant.COLUMN_ACCESSORY_URLS
				+ " text," 
				+ DBConstant.COLUMN_CONTENT
				+ " text,"
				+ DBConstant.COLUMN_FORCE_READFLAG + " integer,"
				+ DBConstant.COLUMN_INDBTIME
				+ " text,"
				+ DBConstant.COLUMN_MESSAGE_TYPE
				+ " text,"
				+ DBConstant.COLUMN_SENDER_DUTYNAME
				+ " text,"
				+ DBConstant.COLUMN_SENDER_NAME
				+ " text,"
				+ DBConstant.COLUMN_SUBJECT
				+ " text,"
				+ DBConstant.COLUMN_TARGET_ID
				+ " integer unique,"
				+ DBConstant.COLUMN_SENDER_PIC
				+ " text);";
		
		try {
            db.execSQL(sql);
            db.setTransactionSuccessful();//设置事务成功
        } finally {
            db.endTransaction();//结束事务
        }
	}
	
	/**
	 * Builds one row from the message plus the owning account's phone and user id. The url list
	 * must not be null, and each url gets a trailing ';', so [a, b] is stored as "a;b;" and an
	 * empty list is stored as an empty string.
	 */
	public void insertDrawHistoryList(TransMessageInfo hisMsgInfo, String phone, String userid) {
		Log.i(TAG, "insertDrawHistoryList" );
		SQLiteDatabase db = getWritableDatabase();

		StringBuilder stringBuilder = new StringBuilder();
		List<String> accessoryUrls = hisMsgInfo.getAccessoryUrls();
		for (String url : accessoryUrls) {
			stringBuilder.append(url + ";");
		}
		String content = hisMsgInfo.getContent();
		int forceReadFlag = hisMsgInfo.getForceReadFlag();
		String indbtime = hisMsgInfo.getIndbtime();
		String messageType = hisMsgInfo.getMessageType();
		String senderDutyName = hisMsgInfo.getSenderDutyName();
		String senderName = hisMsgInfo.getSenderName();
		String subject = hisMsgInfo.getSubject();
		String senderPic = hisMsgInfo.getSenderPic();
		int targetId = hisMsgInfo.getTargetId();
		
		ContentValues value = new ContentValues();
		value.put(DBConstant.COLUMN_PHONE, phone);
		value.put(DBConstant.COLUMN_USERID, userid);
		value.put(DBConstant.COLUMN_ACCESSORY_URLS, stringBuilder.toString());
		value.put(DBConstant.COLUMN_CONTENT, content);
		value.put(DBConstant.COLUMN_FORCE_READFLAG, forceReadFlag);
		value.put(DBConstant.COLUMN_INDBTIME, indbtime);
		value.put(DBConstant.COLUMN_MESSAGE_TYPE, messageType);
		value.put(DBConstant.COLUMN_SENDER_DUTYNAME, senderDutyName);
		value.put(DBConstant.COLUMN_SENDER_NAME, senderName);
		value.put(DBConstant.COLUMN_SUBJECT, subject);
		value.put(DBConstant.COLUMN_TARGET_ID, targetId);
		value.put(DBConstant.COLUMN_SENDER_PIC, senderPic);

		// insert reports a failure such as a duplicate target_id by returning -1 rather than
		// throwing; the return value is not used here.
		db.insert(DBConstant.TABLE_HISTORY_MSG, null, value);
		
	}
	
	/**
	 * Returns the greatest indbtime in text order for this phone and user id, or null when no row
	 * matches or when the query throws.
	 */
	public String queryLastTime(String userPhone, String userId){
		Log.i(TAG, "queryLastTime" );
		String time = null;
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select " + DBConstant.COLUMN_INDBTIME + " from "
				+ DBConstant.TABLE_HISTORY_MSG + " where "
				+ DBConstant.COLUMN_PHONE + " = ?" + " and " + DBConstant.COLUMN_USERID + " = ?"  
				+ " order by " + DBConstant.COLUMN_INDBTIME
				+ " desc limit 0,1";
		try{ 
			// String.valueOf turns a null argument into the text "null", so a null phone matches
			// only rows whose phone is that literal text.
			Cursor c = db.rawQuery(sql, new String[] { String.valueOf(userPhone), String.valueOf(userId) });
		while (c.moveToNext()) {	
			time = c.getString(c.getColumnIndex(DBConstant.COLUMN_INDBTIME));	
		}	
		c.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return time;		
	}

	// messageType 消息类型
	public List<TransMessageInfo> queryMessageInfo(String messageType, int pageSize, int pageID, String userPhone, String userId) {
		// Returns one page of messages of the given type for the account, newest first. pageID
		// counts from zero: pageSize 10 and pageID 2 give "limit 10 offset 20", which is rows 21
		// to 30. An empty list means that page has no rows.
		Log.i(TAG, "queryMessageInfo" );
		SQLiteDatabase db = getReadableDatabase();
		TransMessageInfo info;
		List<TransMessageInfo> infos = new ArrayList<TransMessageInfo>();
		// The page numbers are spliced into the SQL as digits, while the three text filters are
		// bound through the placeholders.
		String sql = "select * from " + DBConstant.TABLE_HISTORY_MSG
				+ " where " + DBConstant.COLUMN_MESSAGE_TYPE + " = ?"
				+ " and "+ DBConstant.COLUMN_PHONE + " = ?" + " and " + DBConstant.COLUMN_USERID + " = ?" + " order by "
				+ DBConstant.COLUMN_INDBTIME + " desc limit "
				+ String.valueOf(pageSize) + " offset "
				+ String.valueOf(pageID * pageSize);
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(messageType), String.valueOf(userPhone), String.valueOf(userId) });
		while (c.moveToNext()) {
			// Only sender name, picture, content, duty name and indbtime are copied; the other
			// fields keep whatever a new TransMessageInfo holds.
			info = new TransMessageInfo();
			info.setSenderName(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_SENDER_NAME)));
			info.setSenderPic(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_SENDER_PIC)));
			info.setContent(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_CONTENT)));
			info.setSenderDutyName(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_SENDER_DUTYNAME)));
			info.setIndbtime(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_INDBTIME)));
			infos.add(info);
		}
		c.close();
		return infos;
	}
	
	// 获取最新的一条数据
	public TransMessageInfo queryFirstMessageInfo(String messageType, String userPhone, String userId ) {
		// Reads the newest message of the type for the account and fills the same five fields as
		// queryMessageInfo. When nothing matches it still returns a new, unfilled object rather
		// than null, so callers must check the fields.
		Log.i(TAG, "queryMessageInfo" );
		SQLiteDatabase db = getReadableDatabase();
		TransMessageInfo info = new TransMessageInfo();
		String sql = "select * from " + DBConstant.TABLE_HISTORY_MSG
				+ " where " + DBConstant.COLUMN_MESSAGE_TYPE + " = ?"
				+ " and  " + DBConstant.COLUMN_PHONE + " = ?" + " and " + DBConstant.COLUMN_USERID + " = ?" +" order by "
				+ DBConstant.COLUMN_INDBTIME + " desc limit 0,1";
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(messageType), String.valueOf(userPhone), String.valueOf(userId) });
		// The one-row limit means this loop runs at most once.
		while (c.moveToNext()) {
			info.setSenderName(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_SENDER_NAME)));
			info.setSenderPic(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_SENDER_PIC)));
			info.setContent(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_CONTENT)));
			info.setSenderDutyName(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_SENDER_DUTYNAME)));
			info.setIndbtime(c.getString(c
					.getColumnIndex(DBConstant.COLUMN_INDBTIME)));
			
		}
		c.close();
		return info;
	}
	

	/**
	 * Counts every row of the named table by running "select *" and reading the cursor's row
	 * count; the name is spliced straight into the SQL.
	 */
	public int queryCount(String dbName) {
		Log.i(TAG, "queryCount" );
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + dbName, null);
		int count = cursor.getCount();/* 总条数 */

		return count;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	 
	/**
	 * Removes the whole database file with this name through the context, returning true only if
	 * Context.deleteDatabase reports that it was deleted.
	 */
	public boolean deleteDatabase(Context context,String dbName) {
		return context.deleteDatabase(dbName);
	}

}
