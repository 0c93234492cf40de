/*
 * Shared constants: the server root that request paths are appended to, the keys under which
 * login, account, class, grade, school and teacher profile values are stored, two login role
 * names, a message row count and three message type codes. Callers such as MyFragment build
 * request URLs by joining BASE_URL with a path.
 */
package com.solvador.teachers.constant;

public class Constant {
	
	/**
	 * Carries scheme, host and port but no trailing slash, so every appended path must start with
	 * "/", as "/isccloud/logout" does.
	 */
	public static final String BASE_URL = "http://203.0.113.10:18080";
	/**
	 * 用户信息的缓存
	 */
	public static final String SIGMA_SP = "sigma_shareper";
	//登录账号的key
	public static final String KYE_LOGINNAME = "sp_login_name";
	//登录密码的key
	public static final String KYE_LOGINPWD = "sp_login_pwd";
	//存放登录的用户信息key
	public static final String KYE_AUTHINFO = "sp_authinfo";
	//存放登录班级的用户信息key
	public static final String KYE_CLASS_AUTHINFO = "sp_class_authinfo";
	//存放登录年纪的用户信息key
	public static final String KYE_GRADE_AUTHINFO = "sp_grade_authinfo";
	//存放登录学校的用户信息key
	public static final String KYE_SCHOOL_AUTHINFO = "sp_school_authinfo";
	//登录对象
	public static final String OBJECT_STUDENT = "student";
	/**
	 * Role names for the logged-in party; the pair differs only in value.
	 */
	public static final String OBJECT_TEACHER = "teacher";
	//存放班级ID的key
	public static final String KYE_CLASS_ID = "sp_class_id";
	//存放年级ID的key
	public static final String KYE_GRADE_ID = "sp_grade_id";
	//存放学校ID的key
	public static final String KYE_SCHOOL_ID = "sp_school_id";
	/**班级ID列表的key*/
	public static final String KYE_CLASS_IDLIST = "sp_class_ids";
	/**年级ID列表的key*/
	public static final String KYE_GRADE_IDLIST = "sp_grade_ids";
	//绑定标识的Key
	public static final String KYE_BINDFLAG = "sp_bind_flag";
	//关联ID
	public static final String KYE_RELATIONID = "sp_relation_id";
	//存放用户名称的key
	public static final String KYE_TEACHERNAME = "sp_teacher_name";
	//存放用户年级的key
	public static final String KYE_TEACHERGRADE= "sp_teacher_grade";
	//存放用户班级的key
	public static final String KYE_TEACHERCLASS = "sp_teacher_class";
	//存放用户科目的key
	public static final String KYE_TEACHERSUBJECT = "sp_teacher_subject";
	//存放用户职务的key
	public static final String KYE_TEACHERDUTY = "sp_teacher_duty";
	//自动登录的标识
	public static final String KYE_AUTOLOGIN = "sp_auto_login";
	/**
	 * Keys with no description of their own, named like the other stored keys with the sp_ prefix.
	 */
	public static final String KYE_SERVERURL = "sp_server_url";
	public static final String KYE_TEACHER_SERVERURL = "sp_teacher_server_url";
	public static final String KYE_RELATION_USERID = "sp_relation_userid";
	public static final String KYE_RELATION_USERNAME = "sp_relation_username";
	/**
	 * An int count rather than a key: 8 rows for messages.
	 */
	public static final int ROWS_MESSAGE_LIMIT = 8;
	public static final String KYE_FORCEREADER_FLAG = "sp_forcereader_flag";//强制阅读
	/**
	 * Unlike most keys here it has no sp_ prefix, so lookups must use this constant rather than a
	 * guessed pattern.
	 */
	public static final String KYE_LOGIN_EXIT = "login_exit";//成功退出
	public static final String KYE_ACTIVEFLAG = "sp_active_flag";//用户有效激活标记
	/**
	 * Type codes are kept as Strings so the leading zero survives; the order here is grade, class,
	 * school rather than numeric.
	 */
	public static final String MESSAGETYPE_GRADE = "03002";
	public static final String MESSAGETYPE_CLAZZ = "03003";
	public static final String MESSAGETYPE_SCHOOL = "03001";
}
