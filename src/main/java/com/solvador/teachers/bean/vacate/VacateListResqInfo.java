package com.solvador.teachers.bean.vacate;

import com.solvador.teachers.bean.WaitApprovedResqInfo;

/**
 * 请假列表，与待审批列表(WaitApprovedResqInfo)同一结构
 */
public class VacateListResqInfo extends WaitApprovedResqInfo {
}
