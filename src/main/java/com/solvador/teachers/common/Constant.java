/*
 * Gathers the app-wide constants: server addresses and request paths, message type codes, read and
 * homework flags, the page size and a storage location. Most are compile-time constants that the
 * compiler copies into every class that uses them, so a changed value takes effect only after
 * those classes are rebuilt. HEAD_PIC_DIR and the boxed Integer flags are the exception and are
 * set when Constant is first loaded. Some URLs are complete, built by prefixing BASE_URL, while
 * most are bare paths that begin with a slash.
 */
package com.solvador.teachers.common;

import android.os.Environment;

public class Constant {

    /** 服务器连接 */
    public static final String ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";//阿里云服务器
    /**
     * PIC_URL and OSS_PIC hold the same value and end with a slash, so an object key appended to
     * them needs no leading slash.
     */
    public static final String PIC_URL = "http://static.example/"; //阿里云图片服务器
    public static final String OSS_PIC = "http://static.example/"; //阿里云图片服务器

    public static final String QQPACKAGE = "com.tencent.mobileqq";

    public static final String WEIXINPACKAGE = "com.tencent.mm";

    /** 图片文件名 */
    public static final String PROJECTNAME="sigmaTeacher";
    /**
     * Built from the device's external storage root when Constant is first loaded, and ending in a
     * slash so a file name can be appended directly. This is only a string, so nothing here
     * creates the directory.
     */
    public static final String HEAD_PIC_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Sigma/TeacherFile/";//图片地址
    /**
     * NOTICE_URL and SHOT_URL hold short key names rather than addresses.
     */
    public static final String NOTICE_URL = "notice_url";
    public static final String SHOT_URL = "shot_url";

    /**
     * LOGOUT_URL and LOGIN_URL spell out the host and port in full instead of using BASE_URL, so a
     * host change has to be made in them as well.
     */
    public static final  String LOGOUT_URL =  "http://server.example:18080/isccloud/logout";
    public static final String LOGIN_URL = "http://server.example:18080/isccloud/v1/user/login";//登录地址
    /**
     * This has no trailing slash, and every path joined to it in this class starts with one, so
     * concatenation gives exactly one slash between host and path.
     */
    public static final String BASE_URL = "http://server.example:18080";
    /**
     * Ends with a slash, as do VERIFY_PHONE_URL and VERIFY_CODE_URL, so a value appended to it
     * forms the last path segment.
     */
    public static final String OSS_URL = BASE_URL + "/isccloud/v1/oss/gettoken/";//服务器地址
    /**
     * Paths like this one carry no host, so they have to be joined to a base such as BASE_URL
     * before a request can be made.
     */
    public static final String INIT_URL = "/isccloudconfig/v1/teacher/init";//初始化
    public static final String CHECK_URL = "/isccloudcheck/v1/teacher/getassemblecheckinfos";//点名
    public static final String APPROVED_URL ="/isccloudcheck/v1/auditleaveinfo";//审批
    public static final String WAIT_APPROVED_URL ="/isccloudcheck/v1/pendingapproval";//待审批通知信息
    public static final String ACHIEVE_URL ="/v1/teacher/getclasscheckstatisticinfo";//成绩统计
    public static final String CHECK_LIST_URL ="/isccloudcheck/v1/teacher/getselfcheck";//请假列表
    public static final String CLASS_LESSON_URL ="/v1/teacher/getclasslessoninfo";
    public static final String STUDENT_CHECKIN_INFO_URL ="/v1/parent/getstudentcheckininfo";
    public static final String LESSON_INFO_URL ="/v1/parent/getstudentlessoninfo";
    public static final String VACATE_LIST_URL ="/isccloudcheck/v1/pendingapproval";//待审批请假列表
    public static final String TO_SCHOOL_CHECK_URL ="/v1/teacher/getclasscheckininfo";//离校统计
    public static final String CHECK_DATE_URL ="/v1/parent/getcheckindate";//考勤日期
    public static final String SEND_URL ="/isccloudnotify/v1/notification/send";//通告发布
    public static final String AUTH_URL = "/isccloudconfig/v1/teacher/getnotifytypes";//职责权限信息
    public static final String AUTH_TAR_URL = "/isccloudconfig/v1/teacher/getnotifitarget";//发布范围
    public static final String SEND_JOB_URL = "/isccloudnotify/v1/notification/jobsend";//作业发布
    public static final String REPLY_JOB_NOTICE_URL = "/isccloudnotify/v1/msg/replyjob";//回复老师布置的作业信息
    public static final String DEAL_JOB_NOTICE_URL = "/isccloudnotify/v1/notification/operatejobmsg";   //发布老师决定是否学生可以操作作业
    public static final String GET_ITEM_JOB_NOTICE_URL = "/isccloudnotify/v1/msg/getspecialjobmsgreplys";//获取回复的信息
    public static final String GET_REPLY_JOB_TARGET_URL = "/isccloudnotify/v1/msg/getreplyjobtargets";//获取回复的人员信息
    public static final String HISMSG_URL = "/isccloudnotify/v1/msg/gethismsg";//历史消息
    public static final String HISMSG_JOB_URL = "/isccloudnotify/v1/msg/gethisjobmsg";//收件箱历史消息
    public static final String SEND_IND_URL = "/isccloudnotify/v1/notification/specialsend";//个性化消息
    public static final String MSG_FEED_COUNT_URL = "/isccloudnotify/v1/msg/getspecialmsgfeedbackcount";//回执数量
    public static final String FEED_BACK_URL = "/isccloudnotify/v1/msg/feedback";//发送回执
    public static final String FEED_CLASS_URL = "/isccloudnotify/v1/msg/getclassesfeedbackdetail";//年级已读未读
    public static final String FEED_TEA_URL = "/isccloudnotify/v1/msg/getfeedbackdetailbymsgid";//班级已读未读
    public static final String FEED_DETIAL_URL = "/isccloudnotify/v1/msg/getfeedbackdetail";//个人已读未读
    public static final String GET_CONTACTS_URL = "/isccloudconfig/v1/notify/people";//通告人员信息交互
    public static final String GET_RELATED_URL = "/isccloudconfig/v1/notify/related";//上级信息交互
    public static final String CONSUME_OF_MOTH_URL = "/isccloudtrade/v1/queryConsumptionOfMonth";//消费月通知
    public static final String CONSUME_DAILY_URL = "/isccloudtrade/v1/queryConsumptionDetail";//消费明细

    public static final String UPDATE_POSITION_URL =  "/v1/teacher/updatestudentposinfo";//学生位置信息
    /**
     * These codes are Strings, so leading zeros are part of the value, and 0000001 does not equal
     * 1.
     */
    public static final String MESSAGETYPE_JOB ="0000001";//作业通知
    public static final String MESSAGETYPE_SYSTEM ="0000002";//系统通知
    public static final String MESSAGETYPE_S_G ="0000004";//晋级信息
    public static final String MESSAGETYPE_SCHOOL ="03001";//学校通告
    public static final String MESSAGETYPE_GRADE ="03002";//年级通告
    public static final String MESSAGETYPE_CLAZZ ="03003";//班级通告
    /**
     * 030030 and 030031 both start with MESSAGETYPE_CLAZZ, so a startsWith test against it would
     * match all three codes, while equals tells them apart.
     */
    public static final String MESSAGETYPE_CLAZZ_DIFF ="030030";//班级通告

    public static final String MESSAGETYPE_INDIVIDUATION ="030031";//个性化通告
    public static final String MESSAGETYPE_CHECK ="03004";//考勤
    public static final String MESSAGETYPE_CLASSROOM ="03005";

    public static final String MESSAGETYPE_HOMEWORK ="03006";
    public static final String MESSAGETYPE_HOLADAY ="03007";
    public static final String MESSAGETYPE_EXAM ="03008";
    public static final String MESSAGETYPE_CONSUME ="03009";//消费通知
    public static final String MESSAGETYPE_REMIND ="04001";//提醒
    public static final String MESSAGETYPE_SAFE ="05005";//安全
    public static final String MESSAGETYPE_ALARM ="0000004";//余额告警
    public static final String MESSAGETYPE_ALARM_TEA ="05001";//余额告警
    public static final String MESSAGETYPE_ALARM_STU ="05002";//学生余额告警
    public static final String MESSAGETYPE_ALARM_STU_DORM ="05003";//学生宿舍余额告警
    public static final String MESSAGETYPE_ALARM_STU_CLAZZ ="05004";//学生班级余额告警

    /**
     * This is relative like the request paths but ends in a slash, so a segment appended to it
     * needs no leading slash.
     */
    public static final String BASE_WEB_URL =  "/app-teacher/";

    /**
     * 标记信息为自己的
     */
    public static final Integer ONESELFMSG = 0;
    /**
     * 标记信息为其他人的
     */
    public static final Integer OTHERMSG = 1;

    /** 作业已交 */
    public static final Integer JOB_FINISH = 1;
    /** 已读 / 未读标记 */
    public static final int IS_READ = 1;
    /**
     * UN_READ and IS_READ are primitive ints and compare with ==. ONESELFMSG, OTHERMSG, JOB_FINISH
     * and JOB_UN_FINISH are boxed Integers, and == on two Integer objects compares references,
     * which only happens to hold for small cached values such as 0 and 1, so equals is the
     * dependable test for those.
     */
    public static final int UN_READ = 0;

    public static final int PAGESIZE=10;

    public static final String BUGLYID = "YOUR_BUGLY_APP_ID";
    /**
     * An int, while CommitInviteCodInfo holds the system type as a String and the read-status
     * requests hold it as an Integer, so it is converted or boxed when copied into them.
     */
    public static final int SYSTEMTYPE=1;
    /** 作业未交 */
    public static final Integer JOB_UN_FINISH = 0;
    /**
     * 首页当前的tab
     */
    public static final String HOME_CURRENT_TAB_POSITION ="HOME_CURRENT_TAB_POSITION";
    /**
     * 注册
     * */
    public static final String REGIST_URL = BASE_URL+"/isccloud/v1/user/regist";
    public static final String BIND_URL = BASE_URL+"/isccloud/v2/user/bind";
    /**
     * 验证手机号
     */
    public static final String VERIFY_PHONE_URL = BASE_URL+"/isccloud/v1/user/validphone/";
    /**
     * 验证
     */
    public static final String VERIFY_CODE_URL = BASE_URL+"/isccloud/v1/user/vertifycode/";
    /**
     * 重置密码
     */
    public static final String RESET_PWD_URL = BASE_URL+"/isccloud/v1/user/resetpasswd";

    /**
     *修改密码
     */
    public static final String CHANGER_PWD_URL = BASE_URL+"/isccloud/v1/user/modifypasswd";

    /**
     * 获取老师邀请学习次数
     */
    public static final String INVITE_LEARN_NUM = "/isccloudconfig/v1/teacher/getteachercoin";

    /**
     * 绑定手机
     */
    public static final String INVITE_COMMIT = "/isccloud/v1/user/commitinvitecod";

    /**
     * 生成新的邀请码
     */
    public static final String INVITE_NEW_CODE = "/isccloud/v1/user/newinvitecode";

    /**
     * 显示邀请信息
     */
    public static final String INVITE_SHOW_EDIT = "/isccloud/v1/user/showinvitecodeedit";

    /**
     * 得到UserInfo信息
     */
    public static final String INVITE_USER_INFO = "/isccloud/v1/user/getuserinvitationcfg";

    /**
     * 解除绑定
     */
    public static final String UNBIND_URL = BASE_URL+"/isccloud/v1/user/unbind";
    /**
     * UNBIND_URL and STUDENT_BIND_URL are full URLs built on BASE_URL, while the INVITE_ paths
     * just above carry no host and must be joined to a base first.
     */
    public static final String STUDENT_BIND_URL = BASE_URL+"/isccloud/v1/user/getbindforstudent";//家长和老师绑定学生列表

}
