/*
 * Names the app's local database, its schema version, two tables and their column names, so that
 * SQL text and cursor lookups share one spelling. All of them are compile-time constants, copied
 * into the classes that use them.
 */
package com.solvador.teachers.common;

public class DBConstant {
    /**
     * 数据库名
     */
    public static final String DB_NAME = "sigma_teacher";
    /**
     * 数据库版本号
     */
    public static final int DB_VERSION = 5;

    /**表格名称*/
    public static final String TABLE_TEACHER_CLASS = "teacher_class";
    public static final String TABLE_HISTORY_MSG = "history_msg";

    /**字段名称*/
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CLASSID = "classesId";
    public static final String COLUMN_GRADEID = "gradeId";
    public static final String COLUMN_USERID = "userid";
    public static final String COLUMN_DUTYNAME = "dutyName";
    public static final String COLUMN_SUBJECTNAME = "subjectName";
    public static final String COLUMN_GRADENAME = "gradeName";
    public static final String COLUMN_CLASSNAME = "classesName";
    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_INDBTIME="indbtime";

    public static final String COLUMN_PHONE = "phone";

    /**历史消息表*/
    public static final String COLUMN_SENDER_ID = "sender_id";//发送者id
    public static final String COLUMN_SENDER_DUTYNAME = "sender_dutyname";//发送者职责名称
    public static final String COLUMN_SENDER_NAME = "sender_name";//发送人名称
    public static final String COLUMN_TARGET_ID = "target_id";//目标id
    /**
     * Holds a name distinct from COLUMN_TARGET_ID, so there are two separate target id columns.
     */
    public static final String COLUMN_TARGET_ID1 = "target_id_now";//目标id
    public static final String COLUMN_TARGET_TYPE = "target_type";//目标类型
    public static final String COLUMN_MESSAGE_TYPE = "message_type";//消息类型编码
    public static final String COLUMN_FEEDBACK_ID = "feedback_id";//是否需要回执ID
    /**
     * COLUMN_FORCE_READFLAG, COLUMN_FEEDBACK_NAME and COLUMN_FEEDBACK_ID are separate columns even
     * though they share one description.
     */
    public static final String COLUMN_FORCE_READFLAG = "force_readflag";//是否需要回执
    public static final String COLUMN_SENDER_PIC = "sender_pic";//发送者图片
    public static final String COLUMN_CONTENT = "content";//内容
    /**
     * A single column for what SendIndividuationReqInfo and SendJobReqInfo carry as a list, so the
     * URLs have to be packed into one value to be stored.
     */
    public static final String COLUMN_ACCESSORY_URLS = "accessory_urls";//资源URLS
    public static final String COLUMN_SUBJECT = "subject";//标题
    public static final String COLUMN_FEEDBACK_NAME = "feedback_name";//是否需要回执
    /**
     * Its 1 to 4 coding matches the type field of FeedBackDetailReqInfo.
     */
    public static final String COLUMN_FEEDBACK_TYPE = "feedback_type";//是否需要回执类型（1紧急，2提醒，3信息，4邮件）
    public static final String COLUMN_FEEDBACK_COUNT = "feedback_count";//已回执数量
    public static final String COLUMN_FEEDBACK_TOTALCOUNT = "feedback_totalcount";//总数
}
