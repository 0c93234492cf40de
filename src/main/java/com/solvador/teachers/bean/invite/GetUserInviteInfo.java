/*
 * Inherits everything in NewInviteCode and adds two Integer counters with plain getters and
 * setters.
 */
package com.solvador.teachers.bean.invite;

/**
 * 邀请信息：邀请码(同NewInviteCode)及已邀请家长、教师数
 */
public class GetUserInviteInfo extends NewInviteCode {

    /**
     * Both counts can be null; check them before summing, since unboxing null throws
     * NullPointerException.
     */
    private Integer inviteParentCnt;
    private Integer inviteTeacherCnt;

    public Integer getInviteParentCnt() {
        return inviteParentCnt;
    }

    public void setInviteParentCnt(Integer inviteParentCnt) {
        this.inviteParentCnt = inviteParentCnt;
    }

    public Integer getInviteTeacherCnt() {
        return inviteTeacherCnt;
    }

    public void setInviteTeacherCnt(Integer inviteTeacherCnt) {
        this.inviteTeacherCnt = inviteTeacherCnt;
    }
}
