/*
 * Builds one greenDAO session over a shared database. The constructor copies each entity's
 * DaoConfig from the supplied map and gives each copy an identity scope of the requested type. It
 * then creates the two DAOs on those copies and registers them under their entity classes. clear()
 * empties both identity scopes, so later loads read from the database instead of returning cached
 * objects.
 */
package com.solvador.teachers.greendao.dao;

import com.solvador.teachers.greendao.enty.JobNoticeData;
import com.solvador.teachers.greendao.enty.NoticeData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig jobNoticeDataDaoConfig;
    private final DaoConfig noticeDataDaoConfig;

    private final JobNoticeDataDao jobNoticeDataDao;
    private final NoticeDataDao noticeDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If the map has no entry for the DAO class, get returns null and the clone call
        // throws NullPointerException.
        jobNoticeDataDaoConfig = daoConfigMap.get(JobNoticeDataDao.class).clone();
        jobNoticeDataDaoConfig.initIdentityScope(type);

        noticeDataDaoConfig = daoConfigMap.get(NoticeDataDao.class).clone();
        noticeDataDaoConfig.initIdentityScope(type);

        jobNoticeDataDao = new JobNoticeDataDao(jobNoticeDataDaoConfig, this);
        noticeDataDao = new NoticeDataDao(noticeDataDaoConfig, this);

        registerDao(JobNoticeData.class, jobNoticeDataDao);
        registerDao(NoticeData.class, noticeDataDao);
    }
    
    public void clear() {
        jobNoticeDataDaoConfig.clearIdentityScope();
        noticeDataDaoConfig.clearIdentityScope();
    }

    public JobNoticeDataDao getJobNoticeDataDao() {
        return jobNoticeDataDao;
    }

    public NoticeDataDao getNoticeDataDao() {
        return noticeDataDao;
    }

}
