/*
 * Wraps greenDAO access to two tables, notices and job notices, scoped to the user whose relation
 * id SpData holds. Each call fetches its DAO fresh from the GreenDaoManager singleton's session,
 * so that session must exist before any method here runs. Every read filters on UserId equal to
 * mSpData.getRelationId(), read at query time, so changing the stored id changes which rows come
 * back. Lists sort newest first, notices by MsgIndbTime and job notices by SendTime, and the
 * "first" and "now time" helpers take element 0 of those lists.
 */
package com.solvador.teachers.greendao;

import android.database.sqlite.SQLiteDatabase;

import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.dao.JobNoticeDataDao;
import com.solvador.teachers.greendao.dao.NoticeDataDao;
import com.solvador.teachers.greendao.enty.JobNoticeData;
import com.solvador.teachers.greendao.enty.NoticeData;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class DbHelper {
    private SQLiteDatabase db = null;
    /**
     * Captured once when the helper is built; the relation id itself is read from it on every
     * query.
     */
    SpData mSpData = SpData.getInstance();

    public NoticeDataDao getNoticeDataDao() {
        return GreenDaoManager.getInstance().getmDaoSession().getNoticeDataDao();
    }

    public void insertNotice(NoticeData info) {
        // insertOrReplace overwrites a row with the same primary key instead of failing, so
        // re-inserting a received notice is harmless.
        getNoticeDataDao().insertOrReplace(info);
    }

    /**
     * Notices of one type for the current user, newest first.
     */
    public List<NoticeData> getNoticeList(String msgType) {
        return getNoticeDataDao().queryBuilder().where(
                NoticeDataDao.Properties.MsgType.eq(msgType),
                NoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).orderDesc(NoticeDataDao.Properties.MsgIndbTime).list();
    }

    /**
     * selfFlag true keeps rows marked ONESELFMSG and false keeps OTHERMSG, so rows with any other
     * flag value never come back from this overload.
     */
    public List<NoticeData> getNoticeList(String msgType, boolean selfFlag) {
        if (selfFlag) {
            return getNoticeDataDao().queryBuilder().where(
                    NoticeDataDao.Properties.MsgType.eq(msgType),
                    NoticeDataDao.Properties.UserId.eq(mSpData.getRelationId()),
                    NoticeDataDao.Properties.MsgUserFlag.eq(Constant.ONESELFMSG)
            ).orderDesc(NoticeDataDao.Properties.MsgIndbTime).list();
        } else {
            return getNoticeDataDao().queryBuilder().where(
                    NoticeDataDao.Properties.MsgType.eq(msgType),
                    NoticeDataDao.Properties.UserId.eq(mSpData.getRelationId()),
                    NoticeDataDao.Properties.MsgUserFlag.eq(Constant.OTHERMSG)
            ).orderDesc(NoticeDataDao.Properties.MsgIndbTime).list();
        }
    }

    public NoticeData getNotice(Integer msgId) {
        Query<NoticeData> query = getNoticeDataDao().queryBuilder().where(
                NoticeDataDao.Properties.MsgId.eq(msgId),
                NoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).build();
        // unique() gives null when nothing matches and throws if more than one row matches the id
        // for this user.
        return query.unique();
    }

    public Boolean queryMsgFlag(Integer msgId) {
        Query<NoticeData> query = getNoticeDataDao().queryBuilder().where(
                NoticeDataDao.Properties.MsgId.eq(msgId),
                NoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).build();
        // Same filter as getNotice, reduced to whether a row exists, so callers can skip inserting
        // a notice they already stored.
        if (query.unique() != null) {
            return true;
        } else {
            return false;
        }
    }

    public NoticeData getFirstNewNotice(String msgType) {
        // Loads the whole sorted list just to read its head; an empty list gives null.
        List<NoticeData> noticeTypeList = getNoticeList(msgType);
        if (noticeTypeList != null && noticeTypeList.size() > 0) {
            return noticeTypeList.get(0);
        }
        return null;
    }

    public String getNowDbTime() {
        // Ignores message type, so this is the newest MsgIndbTime among all of the user's notices,
        // or null when they have none.
        List<NoticeData> noticeTypeList = getNoticeDataDao().queryBuilder().where(
                NoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).orderDesc(NoticeDataDao.Properties.MsgIndbTime).list();
        if (noticeTypeList != null && noticeTypeList.size() > 0) {
            return noticeTypeList.get(0).getMsgIndbTime();
        }
        return null;
    }





    public JobNoticeDataDao getJobNoticeDataDao() {
        return GreenDaoManager.getInstance().getmDaoSession().getJobNoticeDataDao();
    }

    public void insertJobNotice(JobNoticeData info) {
        getJobNoticeDataDao().insertOrReplace(info);
    }

    public void upJobNotice(JobNoticeData info) {
        // Unlike insertJobNotice, this issues an UPDATE keyed on the entity's primary key, so it
        // only changes a row already stored.
        getJobNoticeDataDao().update(info);
    }

    public JobNoticeData getJobNotice(String msgId) {
        Query<JobNoticeData> query = getJobNoticeDataDao().queryBuilder().where(
                JobNoticeDataDao.Properties.MsgId.eq(msgId),
                JobNoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).build();
        return query.unique();
    }
    /**
     * finishFlag splits job notices into groups; each group is sorted by SendTime, newest first.
     */
    public List<JobNoticeData> getJobNoticeList(Integer finishFlag) {
        return getJobNoticeDataDao().queryBuilder().where(
                JobNoticeDataDao.Properties.FinishedFlag.eq(finishFlag),
                JobNoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).orderDesc(JobNoticeDataDao.Properties.SendTime).list();
    }

    public List<JobNoticeData> getAllJobNoticeList() {
        return getJobNoticeDataDao().queryBuilder().where(
                JobNoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).orderDesc(JobNoticeDataDao.Properties.SendTime).list();
    }
    /**
     * True when a job notice with this id exists for the current user; mirrors queryMsgFlag for
     * the job table.
     */
    public Boolean queryJobMsgFlag(Integer msgId) {
        Query<JobNoticeData> query = getJobNoticeDataDao().queryBuilder().where(
                JobNoticeDataDao.Properties.MsgId.eq(msgId),
                JobNoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).build();
        if (query.unique() != null) {
            return true;
        } else {
            return false;
        }
    }

    public JobNoticeData getFirstJobNotice() {
        // Uses the list across both finish flags, so this is the newest job notice overall, or
        // null when the user has none.
        List<JobNoticeData> noticeTypeList = getAllJobNoticeList();
        if (noticeTypeList != null && noticeTypeList.size() > 0) {
            return noticeTypeList.get(0);
        }
        return null;
    }

    public String getNowJobDbTime(Integer finishFlag) {
        // Newest SendTime within one finish flag group, or null if that group is empty.
        List<JobNoticeData> noticeTypeList = getJobNoticeDataDao().queryBuilder().where(
                JobNoticeDataDao.Properties.FinishedFlag.eq(finishFlag),
                JobNoticeDataDao.Properties.UserId.eq(mSpData.getRelationId())
        ).orderDesc(JobNoticeDataDao.Properties.SendTime).list();
        if (noticeTypeList != null && noticeTypeList.size() > 0) {
            return noticeTypeList.get(0).getSendTime();
        }
        return null;
    }
}
