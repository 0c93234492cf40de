/*
 * Names shared by the local history-message store: the database file, its one table, the schema
 * version handed to the open helper, and the column names used both by the create statement and by
 * the queries.
 */
package com.solvador.teachers.dbhelper;

public class DBConstant {
	
	public static final String DB_NAME = "sigma_teacher";
	public static final String TABLE_HISTORY_MSG = "history_msg";
	
	/**
	 * Passed to SQLiteOpenHelper as the schema version, so raising it makes the framework call
	 * onUpgrade when an existing database is opened.
	 */
	public static final int DB_VERSION = 2;
	
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_PHONE = "phone";		
	public static final String COLUMN_USERID = "userid";
	public static final String COLUMN_ACCESSORY_URLS = "accessory_urls";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_FORCE_READFLAG = "force_readflag";
	public static final String COLUMN_INDBTIME = "indbtime";
	public static final String COLUMN_MESSAGE_TYPE = "message_type";
	public static final String COLUMN_SENDER_DUTYNAME = "sender_dutyname";
	public static final String COLUMN_SENDER_NAME = "sender_name";
	public static final String COLUMN_SUBJECT = "subject";
	/**
	 * The table declares this column unique, so the same target id cannot be stored twice.
	 */
	public static final String COLUMN_TARGET_ID = "target_id";
	public static final String COLUMN_SENDER_PIC = "sender_pic";
}
