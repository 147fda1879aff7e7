package com.torlevex.lib_calendar;

/**
 * 음력 윤달 판별. month 는 달 이름(3 = 3월)이나 KoreanLunisolarCalendar 의 순서상 자리 어느 쪽이든 된다:
 * 윤달 자리는 그 평달 이름과 같은 번호다.
 */
public class LeapMonthUtil {

    /** year 년의 month 월 다음에 윤달이 온다. (순서상 자리로 보면 month 자리가 윤달) */
    public static boolean isLeapMonth(int year, int month) {
        int leap = KoreanLunisolarCalendar.getLeapMonth(year);
        return leap != 0 && leap == month;
    }

    public static boolean isLeapMonth(String year, String month) {
        return isLeapMonth(Integer.parseInt(year), Integer.parseInt(month));
    }

    /** year 년의 윤달이 month 월보다 앞에 있어 month 월이 한 자리 뒤로 밀린다. */
    public static boolean isHasLeapMonth(int year, int month) {
        int leap = KoreanLunisolarCalendar.getLeapMonth(year);
        return leap != 0 && leap < month;
    }

    public static boolean isHasLeapMonth(String year, String month) {
        return isHasLeapMonth(Integer.parseInt(year), Integer.parseInt(month));
    }
}
