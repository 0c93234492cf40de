package com.solvador.teachers.bean.isread;

/**
 * 教师已读详情(getfeedbackdetailbymsgid)：与班级已读详情同一结构 detailInfos
 */
public class TeacherFeedBackDetailResqInfo extends ClassFeedBackDetailResqInfo {
}
