package com.solvador.teachers.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

/** The server's time format, the history start time and the notice list's time labels. */
public class DataUtilsTest {

    private static String at(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
    }

    @Test
    public void historyStartTimeGoesBackOneDay() {
        long t = DataUtils.String2Long("2017-08-02 10:00:00");
        assertEquals("2017-08-01 10:00:00", DataUtils.formatTotalTime(t - 24 * 60 * 60 * 1000));
        assertEquals("2017-08-02", DataUtils.formatYmd("2017-08-02 10:00:00"));
    }

    @Test
    public void noticeTimesAreShownRelativeToToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        assertEquals("09:05", DataUtils.judgeTime(at(c)));
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 09:05", DataUtils.judgeTime(at(c)));
        assertEquals("昨天", DataUtils.judgeTime(at(c), false));
        assertEquals("2016-03-04", DataUtils.judgeTime("2016-03-04 08:00:00"));
    }

    @Test
    public void consumeAndInviteFormats() {
        assertEquals("12.50", DataUtils.format2Dot(2, 12.5f).toString());
        assertEquals("08月03日", DataUtils.format2MD("2017-08-03"));
        assertEquals("14:20", DataUtils.str2HM("14:20:31", "HH:mm:ss"));
    }
}
