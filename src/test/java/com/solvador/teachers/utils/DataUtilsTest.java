/*
 * Checks DataUtils.judgeTime on timestamps built from the current clock. Today at 09:05 gives
 * "09:05", and a day earlier gives "昨天 09:05", or "昨天" alone when the second argument is false. An
 * older timestamp gives just its date part.
 */
package com.solvador.teachers.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

/** The notice list's time labels: today's time, yesterday, or the date. */
public class DataUtilsTest {

    /**
     * Formats a Calendar in the "yyyy-MM-dd HH:mm:ss" layout that judgeTime is given.
     */
    private static String at(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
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
}
