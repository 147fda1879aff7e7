package com.torlevex.lib_calendar;

import com.ibm.icu.util.ULocale;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 한국 음력 달력. YEAR, MONTH, DAY_OF_MONTH 는 음력 날짜이고 시간(getTime/getTimeInMillis)은 양력 시각이다.
 * MONTH 는 0 부터 센 순서상의 달이다: 윤달이 있는 해는 13 달이고, 윤달은 같은 이름의 평달 바로 다음 자리를 차지한다.
 * (2023년은 윤2월이 있어 MONTH 1 = 2월, 2 = 윤2월, 3 = 3월)
 * 음력 계산은 ICU4J 의 단기 달력(calendar=dangi, DangiCalendar)에 맡긴다. java.util.Calendar 와 ICU Calendar 는 ERA ~ DST_OFFSET
 * 필드 번호가 같아서 ICU 달력에도 YEAR, MONTH 같은 상수를 그대로 쓴다.
 */
public class KoreanLunisolarCalendar extends Calendar {
    /** 단기 연도 - 서기 연도 (DangiCalendar 의 EXTENDED_YEAR 는 단기) */
    private static final int DANGI_YEAR_OFFSET = 2333;
    private static final String ZONE_ID = "Asia/Seoul";
    private static final int EXTENDED_YEAR = com.ibm.icu.util.Calendar.EXTENDED_YEAR;
    private static final int IS_LEAP_MONTH = com.ibm.icu.util.Calendar.IS_LEAP_MONTH;
    private static final ULocale DANGI = new ULocale("ko_KR@calendar=dangi");
    private static final Map<Integer, Integer> sLeapMonths = new ConcurrentHashMap<Integer, Integer>();

    public KoreanLunisolarCalendar() {
        this(new Date());
    }

    public KoreanLunisolarCalendar(Date date) {
        super(TimeZone.getTimeZone(ZONE_ID), Locale.KOREA);
        setTime(date);
    }

    private static com.ibm.icu.util.Calendar newDangi() {
        return com.ibm.icu.util.Calendar.getInstance(com.ibm.icu.util.TimeZone.getTimeZone(ZONE_ID), DANGI);
    }

    /**
     * 해당 음력 연도의 윤달 (1~12, 그 달 다음에 윤달이 온다), 윤달이 없으면 0.
     */
    static int getLeapMonth(int year) {
        Integer leap = sLeapMonths.get(year);
        if (leap == null) {
            leap = 0;
            com.ibm.icu.util.Calendar cal = newDangi();
            // 윤달이 아닌 달에 IS_LEAP_MONTH 를 주면 ICU 는 다음 달로 넘기므로, 그대로 남는 달이 윤달이다.
            for (int m = 0; m < 12 && leap == 0; m++) {
                cal.clear();
                cal.set(EXTENDED_YEAR, year + DANGI_YEAR_OFFSET);
                cal.set(MONTH, m);
                cal.set(IS_LEAP_MONTH, 1);
                cal.set(DAY_OF_MONTH, 1);
                if (cal.get(IS_LEAP_MONTH) == 1 && cal.get(MONTH) == m
                        && cal.get(EXTENDED_YEAR) == year + DANGI_YEAR_OFFSET) {
                    leap = m + 1;
                }
            }
            sLeapMonths.put(year, leap);
        }
        return leap;
    }

    static int getMonthCount(int year) {
        return getLeapMonth(year) == 0 ? 12 : 13;
    }

    @Override
    protected void computeTime() {
        int year = internalGet(YEAR);
        int month = internalGet(MONTH);
        // 해의 달 수를 넘는 달은 다음 해로 넘긴다.
        while (month >= getMonthCount(year)) {
            month -= getMonthCount(year);
            year++;
        }
        int leap = getLeapMonth(year);

        com.ibm.icu.util.Calendar cal = newDangi();
        cal.clear();
        cal.set(EXTENDED_YEAR, year + DANGI_YEAR_OFFSET);
        cal.set(MONTH, leap != 0 && month >= leap ? month - 1 : month);
        cal.set(IS_LEAP_MONTH, leap != 0 && month == leap ? 1 : 0);
        cal.set(DAY_OF_MONTH, 1);
        cal.set(HOUR_OF_DAY, internalGet(HOUR_OF_DAY));
        cal.set(MINUTE, internalGet(MINUTE));
        cal.set(SECOND, internalGet(SECOND));
        cal.set(MILLISECOND, internalGet(MILLISECOND));
        // 그 달의 날수를 넘는 날은 다음 달로 넘어간다.
        cal.add(DATE, internalGet(DAY_OF_MONTH) - 1);
        time = cal.getTimeInMillis();
    }

    @Override
    protected void computeFields() {
        com.ibm.icu.util.Calendar cal = newDangi();
        cal.setTimeInMillis(time);
        for (int field = 0; field < FIELD_COUNT; field++) {
            fields[field] = cal.get(field);
        }
        int year = cal.get(EXTENDED_YEAR) - DANGI_YEAR_OFFSET;
        int month = cal.get(MONTH);
        int leap = getLeapMonth(year);
        if (leap != 0 && (month + 1 > leap || cal.get(IS_LEAP_MONTH) == 1)) {
            month++;
        }
        fields[YEAR] = year;
        fields[MONTH] = month;
    }

    /**
     * 앱은 YEAR 만 더한다: 순서상의 달 번호를 그대로 두고 옮기며, 날은 그 달의 마지막 날을 넘지 않게 맞춘다.
     */
    @Override
    public void add(int field, int amount) {
        int day = get(DAY_OF_MONTH);
        int year = get(YEAR) + amount;
        set(year, Math.min(get(MONTH), getMonthCount(year) - 1), 1);
        set(DAY_OF_MONTH, Math.min(day, getActualMaximum(DAY_OF_MONTH)));
    }

    @Override
    public void roll(int field, boolean up) {
        throw new UnsupportedOperationException();
    }

    // 앱이 묻는 범위는 getActualMaximum(DAY_OF_MONTH) 뿐이다: 음력 달은 29일 또는 30일.
    @Override
    public int getMinimum(int field) {
        return 1;
    }

    @Override
    public int getGreatestMinimum(int field) {
        return 1;
    }

    @Override
    public int getLeastMaximum(int field) {
        return 29;
    }

    @Override
    public int getMaximum(int field) {
        return 30;
    }
}
