/*
 * Persists login credentials, flags, server addresses, teacher profile data, school, grade and
 * class identifiers, and permission strings as key/value pairs in Android SharedPreferences. Every
 * accessor is static and keeps no state of its own: each call reopens the private file
 * "sigma_shareper" by name, setters write one key through commit(), and getters read one key with
 * a fixed default. Because nothing is cached, the next getter sees a value as soon as its setter
 * returns, whichever Context of the app is passed. Only the login-exit flag lives in a separate
 * file, "login_exit", so clearSP leaves it untouched.
 */
package com.solvador.teachers.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MSharePerfence {
	
	/** 登录名 */
	public static void setLoginName(Context mContext, String name) {
		// MODE_PRIVATE keeps the file readable only by this app. Every accessor must use this
		// exact name and mode, or reads and writes would go to different files.
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// commit() writes synchronously and returns a success boolean, which is dropped here.
		// Passing null removes the key, so the getter then falls back to "".
		sp.edit().putString("sp_login_name", name).commit();
	}
	
	/**
	 * Returns "" both when nothing was stored and when an empty name was stored, so callers cannot
	 * tell these apart.
	 */
	public static String getLoginName(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_login_name", "");
	}
	
	/** 登录密码 */
	public static void setLoginPwd(Context mContext, String name) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Despite the parameter name, this is the value stored under sp_login_pwd and read back by
		// getLoginPwd.
		sp.edit().putString("sp_login_pwd", name).commit();
	}
	
	public static String getLoginPwd(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_login_pwd", "");
	}
	
	/** 激活标志位 */
	public static void setActiveFlag(Context mContext, boolean activeFlag) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Boolean keys are written with putBoolean. Reading one of them with getString would throw
		// ClassCastException, so each key must keep a single type.
		sp.edit().putBoolean("sp_active_flag", activeFlag).commit();
	}
	
	/**
	 * An absent key reads as false, so before the first setActiveFlag call this reports false.
	 */
	public static boolean getActiveFlag(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getBoolean("sp_active_flag", false);
	}
	
	/** 强制阅读标志位 */
	public static void setForceReaderFlag(Context mContext, boolean farceRederFlag) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// The stored value comes straight from the farceRederFlag argument. The key differs from
		// sp_active_flag, so the two flags change independently.
		sp.edit().putBoolean("sp_forcereader_flag", farceRederFlag).commit();
	}
	
	public static boolean getForceReaderFlag(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getBoolean("sp_forcereader_flag", false);
	}
	
	/** 关联用户ID */
	public static void setrelationUserId(Context mContext, String id) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Stored under sp_relation_userid, which is a different key from sp_relation_id used by
		// setRelationId. Mixing the two accessors reads a different value.
		sp.edit().putString("sp_relation_userid", id).commit();
	}
	
	public static String getrelationUserId(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_relation_userid", "");
	}
	
	/** 关联用户姓名 */
	public static void setrelationUserName(Context mContext, String name) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_relation_username", name).commit();
	}
	
	public static String getrelationUserName(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_relation_username", "");
	}
	
	/** 服务器地址 */
	public static void setServerUrl(Context mContext, String name) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Saved verbatim with no format check. The getter returns exactly this string, or "" if it
		// was never set.
		sp.edit().putString("sp_server_url", name).commit();
	}
	
	public static String getServerUrl(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_server_url", "");
	}
	
	/** relationId */
	public static void setRelationId(Context mContext, String name) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Independent of setrelationUserId: writing one of these keys never changes the other.
		sp.edit().putString("sp_relation_id", name).commit();
	}
	
	public static String getRelationId(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_relation_id", "");
	}
	
	/** 自动登录标记 */
	public static void setAutoLoginState(Context mContext, boolean autoLoginFlag) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Stored in the same file as the credentials, so clearSP also resets this to false.
		sp.edit().putBoolean("sp_auto_login", autoLoginFlag).commit();
	}
	
	public static boolean getAutoLoginState(Context mContext) {
		// Defaults to false, so auto-login stays off until setAutoLoginState(true) has been
		// committed.
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getBoolean("sp_auto_login", false);
	}
	
	/** 教师服务器地址 */
	public static void setTeacherServerUrl(Context mContext, String name) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Kept apart from sp_server_url, so setting one address leaves the other address's stored
		// value as it was.
		sp.edit().putString("sp_teacher_server_url", name).commit();
	}
	
	public static String getTeacherServerUrl(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_teacher_server_url", "");
	}
	
	/** 教师姓名 */
	public static void setTeacherName(Context mContext, String name) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_teacher_name", name).commit();
	}
	
	public static String getTeacherName(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_teacher_name", "");
	}
	
	/** 教师年级 */
	public static void setTeacherGrade(Context mContext, String name) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_teacher_grade", name).commit();
	}
	
	public static String getTeacherGrade(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_teacher_grade", "");
	}
	
	/** 教师班级 */
	public static void setTeacherClass(Context mContext, String name) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_teacher_class", name).commit();
	}
	
	public static String getTeacherClass(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_teacher_class", "");
	}
	
	/** 学校ID */
	public static void setSchoolId(Context mContext, String id) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Identifiers are kept as strings, not numbers, so no parsing or range check happens here;
		// "" means unset.
		sp.edit().putString("sp_school_id", id).commit();
	}
	
	public static String getSchoolId(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_school_id", "");
	}
	
	/** 年级ID */
	public static void setGradeId(Context mContext, String id) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// The grade id sits alongside the sp_grade_ids list key, and the two values are stored
		// separately.
		sp.edit().putString("sp_grade_id", id).commit();
	}
	
	public static String getGradeId(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_grade_id", "");
	}
	
	/** 班级ID */
	public static void setClassId(Context mContext, String id) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// A single class id under sp_class_id; the list form lives under sp_class_ids and is not
		// derived from it.
		sp.edit().putString("sp_class_id", id).commit();
	}
	
	public static String getClassId(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_class_id", "");
	}
	
	/** 教师科目 */
	public static void setTeacherSubject(Context mContext, String subject) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_teacher_subject", subject).commit();
	}
	
	public static String getTeacherSubject(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_teacher_subject", "");
	}
	
	/** 教师职务 */
	public static void setTeacherDuty(Context mContext, String duty) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_teacher_duty", duty).commit();
	}
	
	public static String getTeacherDuty(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_teacher_duty", "");
	}
	
	/** 所有权限信息 */
	public static void setAuthInfos(Context mContext, String authInfos) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Stored as one opaque string and returned unparsed. The school, class and grade
		// permission keys below are written independently of it.
		sp.edit().putString("sp_authinfo", authInfos).commit();
	}
	
	public static String getAuthInfos(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_authinfo", "");
	}
	
	/** 校级权限信息 */
	public static void setSchoolAuthInfo(Context mContext, String authInfos) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_school_authinfo", authInfos).commit();
	}
	
	public static String getSchoolAuthInfo(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_school_authinfo", "");
	}
	
	/** 班级权限信息 */
	public static void setClassAuthInfo(Context mContext, String authInfos) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_class_authinfo", authInfos).commit();
	}
	
	public static String getClassAuthInfo(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_class_authinfo", "");
	}
	
	/** 年级权限信息 */
	public static void setGradeAuthInfo(Context mContext, String authInfos) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		sp.edit().putString("sp_grade_authinfo", authInfos).commit();
	}
	
	public static String getGradeAuthInfo(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_grade_authinfo", "");
	}
	
	/**
	 * 清空SP中所有数据
	 */
	public static void clearSP(Context mContext) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// An editor holding only clear() removes every key in sigma_shareper. Afterwards each
		// string getter returns "" and each boolean getter returns false, while the login_exit
		// file keeps its flag.
		sp.edit().clear().commit();
	}
	/**
	 * 是否退出登录
	 */
	public static void setLoginExit(Context mContext,Boolean Login_Exit) {
		// Uses its own file, whose key has the same name as the file, so clearSP does not reset
		// this value.
		SharedPreferences sp = mContext
				.getSharedPreferences("login_exit", Context.MODE_PRIVATE);
		// Login_Exit is a boxed Boolean. Passing null throws NullPointerException when it is
		// unboxed for putBoolean.
		sp.edit().putBoolean("login_exit", Login_Exit).commit();
	}
	/**
	 * 是否退出登录
	 */
	public static Boolean getLoginExit(Context mContext) {
		
		// getBoolean yields a primitive that is autoboxed on return, so this result is never null
		// and is false when unset.
		return	mContext
		.getSharedPreferences("login_exit", Context.MODE_PRIVATE).getBoolean("login_exit", false);
	}
	
	/*<班级id列表>*/
	public static void setClassIdList(Context mContext,String classids) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// The whole list is stored as one string. Its format is left to the caller, and
		// getClassIdList returns it unsplit.
		sp.edit().putString("sp_class_ids", classids).commit();
	}
	
	/*<班级id列表>*/
	public static String getClassIdList(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_class_ids", "");
	}
	
	/*<年级id列表>*/
	public static void setGradeIdList(Context mContext,String gradeids) {
		SharedPreferences sp = mContext
				.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE);
		// Same pattern as the class id list: one string under sp_grade_ids, read back unchanged or
		// as "".
		sp.edit().putString("sp_grade_ids", gradeids).commit();
	}
	
	/*<年级id列表>*/
	public static String getGradeIdList(Context mContext) {
		return mContext.getSharedPreferences("sigma_shareper", Context.MODE_PRIVATE).getString("sp_grade_ids", "");
	}
}
