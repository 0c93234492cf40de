/*
 * Holds a result code, a description and a list of reply entries. It reuses the reply type nested
 * in NoticeJobHisRespInfo, so changing that type changes this one too.
 */
package com.solvador.teachers.bean.notice;

import java.util.List;

public class GetItemReplyJobInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * Element type is NoticeJobHisRespInfo.JobMsgReplyInfo; renaming or moving that nested class
     * breaks this field.
     */
    private List<NoticeJobHisRespInfo.JobMsgReplyInfo> list;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public List<NoticeJobHisRespInfo.JobMsgReplyInfo> getList() {
        return list;
    }

    public void setList(List<NoticeJobHisRespInfo.JobMsgReplyInfo> list) {
        this.list = list;
    }
}
