/*
 * Pins KoreanLunisolarCalendar's conversions between lunar and solar dates and LeapMonthUtil's
 * answers. The lunar month field is a zero-based index in which a leap month takes its own slot:
 * in 2023, index 1 is 2월, 2 is 윤2월 and 3 is 3월, while in 2024 index 7 is 8월. Solar dates are read
 * in Seoul time.
 */
package com.torlevex.lib_calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class KoreanLunisolarCalendarTest {

    private static Calendar solar(int year, int month, int day) {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Seoul"));
        // clear drops the time of day, so the calendar holds midnight of that date.
        cal.clear();
        cal.set(year, month - 1, day);
        return cal;
    }

    private static String solarOf(Calendar lunar) {
        Calendar cal = solar(2000, 1, 1);
        // Reads the lunar calendar's instant back as a Seoul Gregorian date.
        cal.setTimeInMillis(lunar.getTimeInMillis());
        return String.format("%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    private static String lunarOf(Calendar cal) {
        // Raw fields: the month is the index, not the month number, so "2023/2/1" is 윤2월 1일.
        return cal.get(Calendar.YEAR) + "/" + cal.get(Calendar.MONTH) + "/" + cal.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void convertsBothWaysAcrossLeapMonth() {
        KoreanLunisolarCalendar cal = new KoreanLunisolarCalendar();
        cal.set(2023, 1, 1);    // 2023 2월 1일
        assertEquals("2023-02-20", solarOf(cal));
        cal.set(2023, 2, 1);    // 2023 윤2월 1일
        assertEquals("2023-03-22", solarOf(cal));
        // The leap month of 2023 has 29 days.
        assertEquals(29, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(2023, 3, 1);    // 2023 3월 1일
        assertEquals("2023-04-20", solarOf(cal));
        cal.set(2024, 7, 15);   // 2024 추석
        // Index 7 in 2024, a year without a leap month, is 8월.
        assertEquals("2024-09-17", solarOf(cal));

        // The reverse direction lands on the same indexes as the forward checks above.
        assertEquals("2023/2/1", lunarOf(new KoreanLunisolarCalendar(solar(2023, 3, 22).getTime())));
        assertEquals("2023/3/1", lunarOf(new KoreanLunisolarCalendar(solar(2023, 4, 20).getTime())));
        assertEquals("2024/7/15", lunarOf(new KoreanLunisolarCalendar(solar(2024, 9, 17).getTime())));
    }

    @Test
    public void addYearKeepsMonthIndexAndPinsDay() {
        KoreanLunisolarCalendar cal = new KoreanLunisolarCalendar();
        cal.set(2022, 2, 1);    // 2022 3월 1일
        // Adding a year keeps index 2, which in 2023 is the leap month, not 3월.
        cal.add(Calendar.YEAR, 1);
        assertEquals("2023/2/1", lunarOf(cal));    // 2023 에서는 윤2월 자리
        cal.set(2023, 3, 30);   // 2023 3월 30일
        // Index 3 in 2024 is 4월, which has only 29 days, so day 30 is pinned to 29.
        cal.add(Calendar.YEAR, 1);
        assertEquals("2024/3/29", lunarOf(cal));   // 2024 4월은 29일까지
    }

    @Test
    public void leapMonthUtil() {
        // These assertions pin both methods for a leap year and a year without a leap month;
        // isHasLeapMonth also takes its arguments as strings.
        assertTrue(LeapMonthUtil.isLeapMonth(2023, 2));
        assertFalse(LeapMonthUtil.isLeapMonth(2023, 3));
        assertFalse(LeapMonthUtil.isHasLeapMonth(2023, 2));
        assertTrue(LeapMonthUtil.isHasLeapMonth("2023", "3"));
        assertTrue(LeapMonthUtil.isLeapMonth("2023", "2"));
        assertFalse(LeapMonthUtil.isLeapMonth(2024, 2));
        assertFalse(LeapMonthUtil.isHasLeapMonth(2024, 12));
    }
}
