/*
 * Checks the greenDAO notice and job tables through DbHelper, with SpData's relation id deciding
 * whose rows are seen. setUp stores the relation id before it creates the DbHelper. The notice
 * test stores messages through receive, which skips ids already present, then lists them by type
 * and by the own-or-others flag, replaces a row and switches teacher. The job test stores two
 * jobs, finishes one, adds replies to the other and lists them by state.
 */
package com.solvador.teachers.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.enty.JobNoticeData;
import com.solvador.teachers.greendao.enty.NoticeData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The greenDAO store (set up by MyApplication) used through DbHelper as the notice and job screens use it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeStoreTest {

    private DbHelper mDbHelper;

    @Before
    public void setUp() {
        SpData.getInstance().setRelationId("T001");
        mDbHelper = new DbHelper();
    }

    /** NoticeFragPresenter.onSuccess: store a message once, then list it by type / own-or-others, newest first. */
    private void receive(int msgId, String type, Integer userFlag, String time) {
        // queryMsgFlag is true when this message id is already stored, so a repeated delivery adds
        // no row.
        if (!mDbHelper.queryMsgFlag(msgId)) {
            NoticeData n = new NoticeData();
            n.setUserId(SpData.getInstance().getRelationId());
            n.setMsgId(msgId);
            n.setMsgType(type);
            n.setMsgUserFlag(userFlag);
            n.setMsgIndbTime(time);
            n.setMsgContent("通知" + msgId);
            mDbHelper.insertNotice(n);
        }
    }

    @Test
    public void noticesAreSavedOnceQueriedAndReplaced() {
        receive(11, "0000004", Constant.OTHERMSG, "2020-03-01 08:00:00");
        receive(12, "0000004", Constant.ONESELFMSG, "2020-03-02 08:00:00");
        receive(13, "03003", Constant.ONESELFMSG, "2020-03-03 08:00:00");
        // Message 11 arrives a second time and is skipped, leaving two rows of the school type.
        receive(11, "0000004", Constant.OTHERMSG, "2020-03-01 08:00:00");

        List<NoticeData> school = mDbHelper.getNoticeList("0000004");
        assertEquals(2, school.size());
        // The list is newest first, and 12 has the later time of the two; with false only others'
        // messages are listed, leaving 11, and with true only one's own.
        assertEquals(Integer.valueOf(12), school.get(0).getMsgId());
        assertEquals(Integer.valueOf(11), mDbHelper.getNoticeList("0000004", false).get(0).getMsgId());
        assertEquals(1, mDbHelper.getNoticeList("03003", true).size());
        // getNowDbTime returns the latest stored time, which is message 13's.
        assertEquals("2020-03-03 08:00:00", mDbHelper.getNowDbTime());
        assertFalse(mDbHelper.queryMsgFlag(99));

        // CommonNoticeFrag: fresh feedback counts replace the stored row
        NoticeData stored = mDbHelper.getNotice(11);
        stored.setFeedBackReadCount(5);
        // Inserting a row whose id is already stored replaces it: the count stays 2 and the new
        // read count is kept.
        mDbHelper.insertNotice(stored);
        assertEquals(2, mDbHelper.getNoticeList("0000004").size());
        assertEquals(Integer.valueOf(5), mDbHelper.getNotice(11).getFeedBackReadCount());

        // another teacher on the same phone sees none of it
        SpData.getInstance().setRelationId("T002");
        assertNull(mDbHelper.getFirstNewNotice("0000004"));
    }

    @Test
    public void jobsAreSavedFinishedAndListedByState() {
        // Two unfinished jobs with ids 1 and 2 are stored, job 2 sent a day later.
        for (int id = 1; id <= 2; id++) {
            JobNoticeData job = new JobNoticeData();
            job.setUserId("T001");
            job.setMsgId(id);
            job.setMsgContent("作业" + id);
            job.setSendTime("2020-03-0" + id + " 09:00:00");
            job.setFinishedFlag(Constant.JOB_UN_FINISH);
            mDbHelper.insertJobNotice(job);
        }
        assertTrue(mDbHelper.queryJobMsgFlag(1));
        // getFirstJobNotice gives the newest job, which is job 2.
        assertEquals("作业2", mDbHelper.getFirstJobNotice().getMsgContent());

        // JobNoticeAdapter: the teacher marks job 1 finished
        JobNoticeData job = mDbHelper.getJobNotice("1");
        job.setFinishedFlag(Constant.JOB_FINISH);
        // upJobNotice updates job 1 in place as finished, and insertJobNotice on job 2's stored
        // row replaces it together with the reply text.
        mDbHelper.upJobNotice(job);
        // JobLeftFrag: replies are stored on the job
        JobNoticeData open = mDbHelper.getJobNotice("2");
        open.setReplyInfo("[{\"content\":\"收到\"}]");
        mDbHelper.insertJobNotice(open);

        // There is one job per state and two in all; the latest finished send time is job 1's,
        // since it is the only finished job.
        assertEquals(1, mDbHelper.getJobNoticeList(Constant.JOB_FINISH).size());
        assertEquals(1, mDbHelper.getJobNoticeList(Constant.JOB_UN_FINISH).size());
        assertEquals(2, mDbHelper.getAllJobNoticeList().size());
        assertEquals("[{\"content\":\"收到\"}]", mDbHelper.getJobNotice("2").getReplyInfo());
        assertEquals("2020-03-01 09:00:00", mDbHelper.getNowJobDbTime(Constant.JOB_FINISH));
    }
}
