/*
 * Date arithmetic and display helpers for a D-day app. Dates are YYYYMMDD strings, read and
 * compared in the Asia/Seoul time zone. Every count comes down to betweenTimeCell's whole-day
 * difference between a target date and the current moment, with no state kept between calls.
 * getDay picks a counting method from a DdayVo's type and calType codes and formats the result
 * with string resources; getShareMessage and shareMessage embed that text in a share intent. The
 * menses and childable flows need two calls in order: a getNext... method first moves the stored
 * date to the relevant cycle, then getMensesDday or getChildableDay turns it into "D-Day:n" or a
 * plain day count.
 */
package com.torlevex.dday.utils;

import android.content.Context;
import android.content.Intent;

import com.torlevex.dday.R;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_calendar.KoreanLunisolarCalendar;
import com.torlevex.lib_calendar.LeapMonthUtil;
import com.torlevex.lib_modules.etc.MomsAndroidUtil;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DdayCalUtils
{
	
	/**
	 * 현재로부터 날짜수를 반환한다.(일자 포맷은 YYYYMMDD)
	 * @param Dday
	 * @return
	 */
	public static String getDayCount(String Dday)
	{
		// fDate is created before tDate, so its kept time of day is a few milliseconds earlier.
		// set(y, m, d) changes only the date fields, so fTime - tTime is whole days minus that
		// small gap, which betweenTimeCell rounds away. Dday must start with eight digits, or the
		// parse throws.
		Calendar fDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
		Calendar tDate = Calendar.getInstance();
		tDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		fDate.set(Integer.valueOf(Dday.substring(0, 4)), Integer.valueOf(Dday.substring(4, 6)) - 1, Integer.valueOf(Dday.substring(6, 8)));
		tDate.set(tDate.get(Calendar.YEAR), tDate.get(Calendar.MONTH), tDate.get(Calendar.DATE));

		long fTime = fDate.getTimeInMillis();
		long tTime = tDate.getTimeInMillis();
		long diff = betweenTimeCell(fTime, tTime);
		
		// Today counts as day 1 on the past side: today gives -1 and a date five days ago gives
		// -6, so a past or current date never yields 0. Future dates keep the plain difference.
		if(diff <= 0) {
			diff -= 1;
		}

		return String.valueOf(diff);
	}
	
	/**
	 * 디데이 날짜수를 반환한다.(일자 포맷은 YYYYMMDD)
	 * @param Dday 
	 * @return
	 */
	public static String getDday(String Dday)
	{
		Calendar fDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
		Calendar tDate = Calendar.getInstance();
		tDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		fDate.set(Integer.valueOf(Dday.substring(0, 4)), Integer.valueOf(Dday.substring(4, 6)) - 1, Integer.valueOf(Dday.substring(6, 8)));
		tDate.set(tDate.get(Calendar.YEAR), tDate.get(Calendar.MONTH), tDate.get(Calendar.DATE));

		long fTime = fDate.getTimeInMillis();
		long tTime = tDate.getTimeInMillis();
		// Positive when Dday is later than today, 0 for today and negative for past dates; a date
		// three days ahead yields "3".
		long diff = betweenTimeCell(fTime, tTime);

		return String.valueOf(diff);
	}
	
	/**
	 * 매월 반복 디데이 날짜수를 반환한다.(일자 포맷은 YYYYMMDD)
	 * @param Dday 
	 * @return
	 */
	public static String getDdayMonthRepeat(String Dday)
	{
		// Only the day of month is used; the year and month in Dday are ignored.
		int day = Integer.valueOf(Dday.substring(6, 8));

		Calendar currDate = Calendar.getInstance();
		currDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		// cnt is added to the 0-based current month, so 1 gives this month in 1-based form and 2
		// gives next month. With day 15 and today the 20th of March (MONTH 2), cnt is 2 and the
		// target is April 15. On the 10th, the target is March 15.
		int cnt = day < currDate.get(Calendar.DATE) ? 2 : 1;

		int year = currDate.get(Calendar.YEAR);
		int month = (currDate.get(Calendar.MONTH) + cnt);
		// month reaches 13 only when cnt is 2 in December, and that case becomes January of the
		// next year.
		if (month == 13)
		{
			month = 1;
			year++;
		}

		// Calendar is lenient by default, so when getDday parses a day past the month's end, for
		// example 31 in a 30-day month, it rolls into the following month.
		String date = String.format("%02d%02d%02d", year, month, day);

		return getDday(date);
	}

	/**
	 * 매년 반복 디데이 날짜수를 반환한다.(일자 포맷은 YYYYMMDD)
	 * @param Dday 
	 * @return
	 */
	public static String getDdayYearRepeat(String Dday)
	{
		int month = Integer.valueOf(Dday.substring(4, 6));
		int day = Integer.valueOf(Dday.substring(6, 8));

		Calendar currDate = Calendar.getInstance();
		currDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		int cMonth = currDate.get(Calendar.MONTH) + 1;
		int cDay = currDate.get(Calendar.DATE);

		// cnt becomes 1 once this year's month and day have passed, moving the target to next
		// year. For a stored 0305 and today June 1, the target is next year's March 5. A stored
		// day equal to today stays in this year, counts 0 and shows as D-day in getDay.
		int cnt = 0;
		if (month < cMonth)
		{
			cnt = 1;
		} else if (month == cMonth)
		{
			if (day < cDay)
			{
				cnt = 1;
			}
		}

		int year = currDate.get(Calendar.YEAR) + cnt;

		String date = String.format("%02d%02d%02d", year, month, day);

		return getDday(date);
	}
	
	/**
	 * 음력 매년 반복 디데이 날짜수를 반환한다.(일자 포맷은 YYYYMMDD)
	 * @param Dday 
	 * @return
	 */
	public static String getLunarRepete(String Dday)
	{
		Calendar currDate = Calendar.getInstance();
		currDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		// Only the first eight characters are parsed. The string may carry a "(윤)" suffix after
		// them, which is checked below. A stored year later than the current year is replaced by
		// the current year.
		int year = Integer.valueOf(Dday.substring(0, 4));
		int month = Integer.valueOf(Dday.substring(4, 6));
		int day = Integer.valueOf(Dday.substring(6, 8));
		int currYear = currDate.get(Calendar.YEAR);
		if (year > currYear)
		{
			year = currYear;
		}

		// cal takes the stored date as lunar fields, and cal2 holds the current instant, read back
		// as lunar year, month and day.
		KoreanLunisolarCalendar cal = new KoreanLunisolarCalendar();
		KoreanLunisolarCalendar cal2 = new KoreanLunisolarCalendar(currDate.getTime());

		// Dday 현재 날짜
		cal.set(year, month - 1, day);
		int year1 = cal.get(Calendar.YEAR);
		int month1 = cal.get(Calendar.MONTH) + 1;
		int day1 = cal.get(Calendar.DATE);
		// 비교 날짜 (현재)
		int year2 = cal2.get(Calendar.YEAR);
		int month2 = cal2.get(Calendar.MONTH) + 1;
		int day2 = cal2.get(Calendar.DATE);

		// True when the stored lunar month and day fall today or later in the current lunar year,
		// for example a stored 8/15 against today's 3/10. The count then runs to this year's
		// occurrence.
		if (year1 >= year2 && month1 >= month2 && (month1 != month2 || day1 >= day2))
		{
			// In two cases month1 is used as the month index, one slot further than month1 - 1,
			// following the slot counting noted in getLunarDate. One is an entry marked "(윤)"
			// where LeapMonthUtil.isLeapMonth holds for the year. The other is a month for which
			// isHasLeapMonth holds.
			if ( Dday.endsWith("(윤)") && LeapMonthUtil.isLeapMonth(year1, month1)) {
				cal.set(year1, month1, day1);
			}
			else if( LeapMonthUtil.isHasLeapMonth(String.valueOf(year1), String.valueOf(month1)) ) {
				cal.set(year1, month1, day1);
			} else {
				cal.set(year1, month1 - 1, day1);
			}
			cal2.set(year2, month2 - 1, day2);
			return String.valueOf(betweenTimeCell(cal.getTimeInMillis(), cal2.getTimeInMillis()));
		}
		else
		{

			// Also reached whenever the stored year is earlier than the current lunar year, which
			// is the usual case for a yearly anniversary. year3 starts from the current lunar
			// year.
			int month3 = month1;
			int year3 = year2;
			int day3 = day1;

			// 올해 날짜가 이미 지났으면 다음 해로 계산
			if (month1 < month2 || (month1 == month2 && day1 < day2))
			{
				year3++;
			}
			KoreanLunisolarCalendar cal3 = new KoreanLunisolarCalendar();
			KoreanLunisolarCalendar cal4 = new KoreanLunisolarCalendar();
			if ( Dday.endsWith("(윤)") && LeapMonthUtil.isLeapMonth(year3, month3)) {
				cal3.set(year3, month3, day3);
			} else if( LeapMonthUtil.isHasLeapMonth(year3, month3) ) {
				cal3.set(year3, month3, day3);
			} else {
				cal3.set(year3, month3 - 1, day3);
			}
			cal4.set(year2, month2 - 1, day2);
			// Copying the millis into plain Calendars does not change the instants, so the result
			// equals betweenTimeCell applied to cal3 and cal4 directly.
			Calendar currDateF = Calendar.getInstance();
			currDateF.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
			
			Calendar currDateT = Calendar.getInstance();
			currDateT.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
			
			currDateF.setTimeInMillis(cal3.getTimeInMillis());
			currDateT.setTimeInMillis(cal4.getTimeInMillis());
			return String.valueOf(betweenTimeCell(currDateF.getTimeInMillis(), currDateT.getTimeInMillis()));
		}

	}

	/**
	 * 양력을 음력으로 구한
	 * @param context
	 * @param Dday
	 * @return
	 */
	public static String getLunarDate(Context context, String Dday)
	{
		String dateType = context.getResources().getString(R.string.cal_type_lunar);
		Calendar currDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
		currDate.set(Integer.valueOf(Dday.substring(0, 4)), Integer.valueOf(Dday.substring(4, 6)) - 1, Integer.valueOf(Dday.substring(6, 8)));

		// The lunisolar calendar is built from the Gregorian instant, so its year, month and date
		// fields are read back as the lunar date. The method returns "[label YYYY-MM-DD]".
		KoreanLunisolarCalendar cal = new KoreanLunisolarCalendar(currDate.getTime());

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		// MONTH counts a leap month as its own slot, so months after it are one slot further on.
		if ( LeapMonthUtil.isHasLeapMonth(year, month) ) {
			month = month - 1;
		}
		
		String date = String.format("[%s %04d-%02d-%02d]", dateType, year, month, day);
		return date;
	}

	/**
	 * 해당 유형의 생리날짜를 반환한다.
	 * @param vo
	 * @return
	 */
	public static String getNextMenses(DdayVo vo)
	{

		String Dday = vo.getDday();
		// cycle and term come from strings in the vo; a non-numeric value throws
		// NumberFormatException.
		int cycle = Integer.valueOf(vo.getMensesCycle());
		int term = Integer.valueOf(vo.getMensesTerm());

		Calendar fDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
		Calendar tDate = Calendar.getInstance();
		tDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		int year1 = Integer.valueOf(Dday.substring(0, 4));
		int month1 = Integer.valueOf(Dday.substring(4, 6)) - 1;
		int day1 = Integer.valueOf(Dday.substring(6, 8));

		int year2 = tDate.get(Calendar.YEAR);
		int month2 = tDate.get(Calendar.MONTH) + 1;
		int day2 = tDate.get(Calendar.DATE);

		if ((year1 == year2) && (month1 == month2) && (day1 == day2))
		{
			return Dday;
		}

		fDate.set(year1, month1, day1);

		long fTime = fDate.getTimeInMillis();
		long tTime = tDate.getTimeInMillis();
		
		// The absolute value means a start within term days on either side of now counts as in
		// progress. With term 5 and a start 3 days ago, diff is 3 and Dday is returned unchanged.
		long diff = Math.abs(betweenTimeCell(fTime, tTime));
		
		//현재 진행중일 경우 바로 반환
		if(diff < term) {
			return Dday;
		}
		
		// A future start more than term days away skips this block and is returned unchanged.
		if (fTime < tTime)
		{
			// fTime holds the stored start and tTime holds now. The loop leaves fDate on the
			// latest start with start + cycle > now. For start Jan 1, cycle 28 and today Feb 10,
			// this gives Jan 29. The cycle must be positive, or the loop never ends.
			do
			{
				fDate.add(Calendar.DATE, cycle);
			} while (fDate.getTimeInMillis() + (cycle * (24 * 60 * 60 * 1000L)) <= tTime);

			year1 = fDate.get(Calendar.YEAR);
			month1 = fDate.get(Calendar.MONTH) + 1;
			day1 = fDate.get(Calendar.DATE);

			// The result is always reformatted to eight digits, so any suffix on the stored string
			// is dropped.
			Dday = String.format("%04d%02d%02d", year1, month1, day1);
		}

		return Dday;
	}
	
	/**
	 * 각 유형별 가임 예상 날짜를 구한다.
	 * @param vo
	 * @return
	 */
	public static String getNextChildableDay(DdayVo vo)
	{

		String Dday = vo.getDday();
		int cycle = Integer.valueOf(vo.getMensesCycle());

		Calendar fDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
		Calendar tDate = Calendar.getInstance();
		tDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		int year1 = Integer.valueOf(Dday.substring(0, 4));
		int month1 = Integer.valueOf(Dday.substring(4, 6)) - 1;
		int day1 = Integer.valueOf(Dday.substring(6, 8));

		
		
		fDate.set(year1, month1, day1);
		
		// Every later comparison and the returned date use this shifted date, 19 days before the
		// stored one.
		fDate.add(Calendar.DATE, -19);
		
		year1 = fDate.get(Calendar.YEAR);
		month1 = fDate.get(Calendar.MONTH) + 1;
		day1 = fDate.get(Calendar.DATE);
		
		int year2 = tDate.get(Calendar.YEAR);
		int month2 = tDate.get(Calendar.MONTH) + 1;
		int day2 = tDate.get(Calendar.DATE);

		//1.년, 월, 일자가 현재 일자와 일치할 경우 현재일자로 변경
		if ((year1 == year2) && (month1 == month2) && (day1 == day2))
		{
			return String.format("%04d%02d%02d", year1, month1, day1);
		}

		long fTime = fDate.getTimeInMillis();
		long tTime = tDate.getTimeInMillis();
		
		long diff = Math.abs(betweenTimeCell(fTime, tTime));
		
		//2.현재 진행중일 경우 바로 반환
		if(diff <= 8) {
			return String.format("%04d%02d%02d", year1, month1, day1);
		}
		
		//3.PAST일 경우
		if (fTime < tTime)
		{
			// This is the same loop as in getNextMenses. It leaves fDate on the latest candidate
			// whose candidate plus cycle is after now, and it needs a positive cycle to end.
			do
			{
				fDate.add(Calendar.DATE, cycle);
			} while (fDate.getTimeInMillis() + (cycle * (24 * 60 * 60 * 1000L)) <= tTime);

			year1 = fDate.get(Calendar.YEAR);
			month1 = fDate.get(Calendar.MONTH) + 1;
			day1 = fDate.get(Calendar.DATE);
			
			Dday = String.format("%04d%02d%02d", year1, month1, day1);
			
			//4. 한번 더 더하는 대상일 경우
			if(fDate.getTimeInMillis() < tTime) {
				fDate.add(Calendar.DATE, cycle);
				
				year1 = fDate.get(Calendar.YEAR);
				month1 = fDate.get(Calendar.MONTH) + 1;
				day1 = fDate.get(Calendar.DATE);
				
				Dday = String.format("%04d%02d%02d", year1, month1, day1);
			}
		} else { //5.FUTURE일 경우 처리
			// A shifted date still ahead of now is returned without stepping.
			return String.format("%04d%02d%02d", year1, month1, day1);
		}

		return Dday;
	}	
	
	/**
	 * 생리 디데이를 반환한다.
	 * @param Dday (yyyymmdd)
	 * @param vo
	 * @return
	 */
	public static String getMensesDday(String Dday, DdayVo vo)
	{


		int cycle = Integer.valueOf(vo.getMensesCycle());
		// term is widened to long so that 0 - term is compared in long arithmetic against diff.
		long term = Integer.valueOf(vo.getMensesTerm());
		

		int year1 = Integer.valueOf(Dday.substring(0, 4));
		int month1 = Integer
				.valueOf(Dday.substring(4, 6));
		int day1 = Integer.valueOf(Dday.substring(6, 8));

		Calendar fDate = Calendar
				.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
		Calendar tDate = Calendar.getInstance();
		tDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		fDate.set(year1, month1 - 1, day1);

		//Dday일 구하기
		long fTime = fDate.getTimeInMillis();
		long tTime = tDate.getTimeInMillis();
		long diff = betweenTimeCell(fTime, tTime);
		
		// Matches a date from today back to term - 1 days ago and reports the day number within
		// the period. Today gives "D-Day:1", and a start 2 days ago with term 5 gives "D-Day:3".
		if (diff > (0 - term) && diff <= 0 ) {
			diff = Math.abs(diff);
			diff = diff+1;
			return "D-Day:" + diff;
		} else {
			//다음 예상날짜구하기
			if (fTime < tTime)
			{
				fDate.add(Calendar.DATE, cycle);

				int year2 = fDate.get(Calendar.YEAR);
				int month2 = fDate.get(Calendar.MONTH) + 1;
				int day2 = fDate.get(Calendar.DATE);

				Dday = String.format("%04d%02d%02d", year2, month2, day2);
			}

			return getDday(Dday);
		}
	}
	
	/**
	 * 가임 디데이를 반환한다.
	 * @param cDay (yyyymmdd)
	 * @param vo
	 * @return
	 */
	public static String getChildableDay(String cDay, DdayVo vo)
	{


		int cycle = Integer.valueOf(vo.getMensesCycle());
		

		int year1 = Integer.valueOf(cDay.substring(0, 4));
		int month1 = Integer.valueOf(cDay.substring(4, 6));
		int day1 = Integer.valueOf(cDay.substring(6, 8));

		Calendar fDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
		Calendar tDate = Calendar.getInstance();
		tDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		fDate.set(year1, month1 - 1, day1);

		//Dday일 구하기
		long fTime = fDate.getTimeInMillis();
		long tTime = tDate.getTimeInMillis();
		long diff = betweenTimeCell(fTime, tTime);

		// Any date today or in the past becomes "D-Day:n", with no upper limit such as the term
		// check in getMensesDday.
		if (diff <= 0) {
			diff = Math.abs(diff);
			diff = diff + 1;
			return "D-Day:" + diff;
		} else {
			//다음 예상날짜구하기
			if (fTime < tTime)
			{
				fDate.add(Calendar.DATE, cycle);

				int year2 = fDate.get(Calendar.YEAR);
				int month2 = fDate.get(Calendar.MONTH) + 1;
				int day2 = fDate.get(Calendar.DATE);

				cDay = String.format("%04d%02d%02d", year2, month2, day2);
			}

			// Only future dates reach here, so fTime is later than tTime and the inner block
			// leaves cDay unchanged. The result is the plain count to that date.
			return getDday(cDay);
		}
	}
	/**
	 * 시간의 차이를 반환한다.
	 */
	public static long betweenTimeCell(long fTime, long tTime)
	{

		// Rounding up to a multiple of 100000 ms absorbs a small negative offset. A target 3 days
		// ahead whose calendar is 2 ms earlier gives 259199998, which rounds to 259200000, which
		// is exactly 3 days.
		long diff = fTime - tTime;
		
		diff = (long) (Math.ceil(Long.valueOf(diff).doubleValue()/100000) * 100000);

		// 일 단위로 환산
		Double secodns = (double) diff / (24 * 60 * 60 * 1000);
		return (long) secodns.doubleValue();
	}
	/**
	 * yoil 정보 반화한다
	 * str_yoil_item6 일요일
	 * str_yoil_item0 월요일
	 * str_yoil_item1 화요일
	 * str_yoil_item2 수요일
	 * str_yoil_item3 목요일
	 * str_yoil_item4 금요일
	 * str_yoil_item5 토요일
	 */
	public static String getYoIl(Context context, int weekDay) {
		String yoil = "";
		// The final else covers Saturday and also any int that is not a Calendar weekday constant.
		if (weekDay == Calendar.SUNDAY) {
			yoil = context.getResources().getString(R.string.str_yoil_item6);;
        } else if (weekDay == Calendar.MONDAY) {
        	yoil = context.getResources().getString(R.string.str_yoil_item0);
        } else if (weekDay == Calendar.TUESDAY) {
        	yoil = context.getResources().getString(R.string.str_yoil_item1);
        } else if (weekDay == Calendar.WEDNESDAY) {
        	yoil = context.getResources().getString(R.string.str_yoil_item2);
        } else if (weekDay == Calendar.THURSDAY) {
        	yoil = context.getResources().getString(R.string.str_yoil_item3);
        } else if (weekDay == Calendar.FRIDAY) {
        	yoil = context.getResources().getString(R.string.str_yoil_item4);
        } else {
        	yoil = context.getResources().getString(R.string.str_yoil_item5);
        } 
		return yoil;
	}
	
	public static String getYoIl(Context context, String Dday)
	{
		Calendar currDate = Calendar.getInstance(TimeZone
				.getTimeZone("Asia/Seoul"));
		currDate.set(Integer.parseInt(Dday.substring(0, 4)),
				Integer.parseInt(Dday.substring(4, 6)) - 1,
				Integer.parseInt(Dday.substring(6, 8)));
		// DAY_OF_WEEK is read in the Seoul zone from the first eight characters of Dday.
		int weekDay = currDate.get(Calendar.DAY_OF_WEEK);

		return getYoIl(context, weekDay);
	}

	/**
	 * 해당 날짜 타입을 반환한다. (당일은 약간 다름..해당되는 date만 반환한다.)
	 * @param vo
	 * @return
	 */
	public static String getCurrType(DdayVo vo) {
		// The codes are compared as "x".equals(...), so a null type or calType falls through to
		// the later branches instead of throwing.
		String currType = null;
		
		String type = vo.getType();
    	if("0".equals(type)) {
    		if("1".equals(vo.getCalType()) || "5".equals(vo.getCalType())) { //당일 표시
    			currType = "type_default_day_count";
    		} else if("4".equals(vo.getCalType())) { //음력
    			currType = "type_default_lunar";
    		} else {
    			currType = "type_default_dday";
    		}
    	} else if("1".equals(type)) {
    		currType = "type_baby";
    	} else if("2".equals(type)) {
    		currType = "type_pregnant_woman";
    	} else if("3".equals(type) && "0".equals(vo.getCalType())) { //생일 양력
    		currType = "type_birthday";
    	} else if("3".equals(type) && "1".equals(vo.getCalType())) { //생일 음력
    		currType = "type_birthday_LUNAR";
    	} else if("4".equals(type)) {
    		currType = "type_wedding_day";
    	} else if("5".equals(type)) {
    		currType = "type_menses";
    	} else {
    		currType = "type_child_bearing";
    	}
		return currType;
	}
	
	/**
	 * 해당 디데이 리스트 화면 D-day 또는 날수에 대한 설정
	 * @param context
	 * @param vo
	 * @return
	 */
	public static String getDay(Context context, DdayVo vo) {
		String date = "";
		// dPlus holds str_d_minus and prefixes future counts, while dMinus holds str_d_plus and
		// prefixes past counts.
		String dPlus = context.getResources().getString(R.string.str_d_minus);    // D-
    	String dMinus = context.getResources().getString(R.string.str_d_plus);    // D+
    	String dDay = context.getResources().getString(R.string.str_d_dday);      // D-day
    	String dAllMonth = context.getResources().getString(R.string.str_d_month);// 개월
    	String dAllDay = context.getResources().getString(R.string.str_d_day);    // 일
    	String dAllDayNext = context.getResources().getString(R.string.str_d_day_before);    // 일차
    	
    	String type = vo.getType();
    	if("0".equals(type)) {
    		//양력 디데이
    		if("0".equals(vo.getCalType())) {
    			String day = getDday(vo.getDday());
    			// A leading "-" marks a past date. The sign is stripped, and DecimalFormat
    			// "##,###" groups thousands, so 1234 prints as "1,234".
    			if(day.startsWith("-")) {
    				day = day.replace("-", "");
    				date = dMinus + (new DecimalFormat("##,###").format(Long.parseLong(day))+"");
    			} else if("0".equals(day)) {
    				date = dDay; //"D-day";
    			} else {
    				date = dPlus + (new DecimalFormat("##,###").format(Long.parseLong(day))+"");
    			}
    			//날수 --> 하루더함
    		} else if("1".equals(vo.getCalType())) {
    			// getDayCount counts today as day 1 for past dates, so a start five days ago shows
    			// "6" followed by dAllDay. Future dates show their count followed by dAllDayNext.
    			String day = getDayCount(vo.getDday());
    			if(day.startsWith("-")) {
    				day = day.replace("-", "");
    				date = (new DecimalFormat("##,###").format(Long.parseLong(day))+"") + dAllDay;
    			} else if("0".equals(day)) {
    				day = (Integer.valueOf(day) + 1)+"";
    				date = day + dAllDay; //"당일";
    			} else {
    				date = (new DecimalFormat("##,###").format(Long.parseLong(day))+"") + dAllDayNext;
    			}
    			//매월반복
    		} else if("2".equals(vo.getCalType())) {
    			// The repeat helpers count to the next occurrence. A non-zero count is printed
    			// after dPlus without thousands grouping.
    			String day = getDdayMonthRepeat(vo.getDday());
    			if("0".equals(day)) {
    				date = dDay; //"D-day";
    			} else {
    				date = dPlus + day;
    			}
    			//매년반복
    		} else if("3".equals(vo.getCalType())) {
    			String day = getDdayYearRepeat(vo.getDday());
    			if("0".equals(day)) {
    				date = dDay; //"D-day";
    			} else {
    				date = dPlus + day;
    			}
    			//음력
    		} else if("4".equals(vo.getCalType())) {
    			String day = getLunarRepete(vo.getDday());
    			if("0".equals(day)) {
    				date = dDay; //"D-day";
    			} else {
    				date = dPlus + day;
    			}
    			//날수(개월수 추가)
    		} else {
    			// Months are fixed at 30 days: 75 days prints as 2 months and 15 days.
    			String day = getDayCount(vo.getDday());
    			if(day.startsWith("-")) {
    				day = day.replace("-", "");
    				int dCount = Integer.parseInt(day);
    				int tMonthCnt = dCount/30;
    				int tDayCnt = dCount%30;
    				if(tMonthCnt == 0) {
    					date = tDayCnt + dAllDay;
    				} else {
    					date = tMonthCnt + dAllMonth + " " + tDayCnt + dAllDay;
    				}
    			} else if("0".equals(day)) {
    				day = (Integer.valueOf(day) + 1)+"";
    				date = day + dAllDay; //"당일";
    			} else {
    				int dCount = Integer.parseInt(day);
    				int tMonthCnt = dCount/30;
    				int tDayCnt = dCount%30;

    				if(tMonthCnt == 0) {
    					date = tDayCnt + dAllDay;
    				} else {
    					date = tMonthCnt + dAllMonth + " " + tDayCnt + dAllDayNext;
    				}
    			}
    		}
    		//아기기준	
    	} else if("1".equals(type)) {
    		String day = getDayCount(vo.getDday());
			if(day.startsWith("-")) {
				day = day.replace("-", "");
				date = (new DecimalFormat("##,###").format(Long.parseLong(day))+"") + dAllDay;
			} else if("0".equals(day)) {
				day = (Integer.valueOf(day) + 1)+"";
				date = day + dAllDay; //"당일";
			} else {
				// A future date in this type shows one less than getDday's count.
				date = (new DecimalFormat("##,###").format((Long.parseLong(day)-1))+"") + dAllDayNext;
			}
    	} else if("2".equals(type)) {
    		String day = getDday(vo.getDday());
			if(day.startsWith("-")) {
				day = day.replace("-", "");
				date = dMinus + (new DecimalFormat("##,###").format(Long.parseLong(day))+"");
			} else if("0".equals(day)) {
				date = dDay; //"D-day";
			} else {
				date = dPlus + (new DecimalFormat("##,###").format(Long.parseLong(day))+"");
			}
    	} else if("3".equals(type)) {
    		//생일 양력
    		if("0".equals(vo.getCalType())) {
    			String day = getDdayYearRepeat(vo.getDday());
    			if("0".equals(day)) {
    				date = dDay; //"D-day";
    			} else {
    				date = dPlus + day;
    			}
    		} else { //생일 음력
    			String day = getLunarRepete(vo.getDday());
    			if("0".equals(day)) {
    				date = dDay; //"D-day";
    			} else {
    				date = dPlus + day;
    			}
    		}
    	} else if("4".equals(type)) {
			String day = getDdayYearRepeat(vo.getDday());
			if("0".equals(day)) {
				date = dDay; //"D-day";
			} else {
				date = dPlus + day;
			}
    	} else if("5".equals(type)) {
    		// getNextMenses first moves the start to the current or latest cycle, and then
    		// getMensesDday classifies it. "D-Day:3" is split on ":" into "D-Day" and "(3일차)". A
    		// plain count gets dPlus.
    		String day = getNextMenses(vo);
    		day = getMensesDday(day, vo);
    		if(day.startsWith("D-")){
    			String[] t = day.split(":");
    			date = t[0] + "("+t[1]+"일차)";
    		} else {
    			date = dPlus + day;
    		}
    	} else {
    		// Same two-step flow and formatting as the menses branch, using the childable helpers.
    		String day = getNextChildableDay(vo);
    		day = getChildableDay(day, vo);
    		if(day.startsWith("D-")){
    			String[] t = day.split(":");
    			date = t[0] + "("+t[1]+"일차)";
    		} else {
    			date = dPlus + day;
    		}
    	}
		return date;
	}
	
	/**
	 * 구한 년도로 띠를 반환한다
	 * @param year
	 * @param mon
	 * @param day
	 * @return
	 */
	public static int getChineseZodiacSign(int year, int mon, int day)
	{
		//지지를 구하기 위한 계산값.
		int sg = year % 12;

		//'입춘'을 기준으로 연도가 넘어갑니다.
		//1/1~2/3일 사이의 입춘 이전 출생자를 위한 조건처리
		if(mon == 1 || (mon == 2 && day <= 3)) {
			// Dates before Feb 4 take the previous year's remainder, and 0 wraps to 11. Jan 15
			// with year 2021 gives 2021 % 12 = 5, then 4, the same icon as 2020.
			sg = sg - 1;
			if(sg < 0)  {
				sg = 11;
			}
		}

		// A remainder of 4 maps to icon_mouse, and each next remainder maps to the next icon in
		// order, continuing past 11 to 0 through 3. 3 falls to the final else, icon_pig.
		if(4 == sg) {
			return R.drawable.icon_mouse;
		} else if (5 == sg) {
			return R.drawable.icon_cow;
		} else if (6 == sg) {
			return R.drawable.icon_tiger;
		} else if (7 == sg) {
			return R.drawable.icon_rabbit;
		} else if (8 == sg) {
			return R.drawable.icon_dragon;
		} else if (9 == sg) {
			return R.drawable.icon_snake;
		} else if (10 == sg) {
			return R.drawable.icon_horse;
		} else if (11 == sg) {
			return R.drawable.icon_sheep;
		} else if (0 == sg) {
			return R.drawable.icon_monkey;
		} else if (1 == sg) {
			return R.drawable.icon_chichen;
		} else if (2 == sg) {
			return R.drawable.icon_dog;
		} else {
			return R.drawable.icon_pig;
		}
	}

	/**
	 * 개인 정보 텍스트에 보여질 날짜 문자열 반환(생년월일)
	 * @param context
	 * @param vo
	 * @return
	 */
	public static String getAnniDay(Context context, DdayVo vo) {
		StringBuilder tempDate = new StringBuilder();
		
		String dday = vo.getDday();
		tempDate.append(dday.substring(0, 4));
    	tempDate.append("-");
    	tempDate.append(dday.substring(4, 6));
    	tempDate.append("-");
    	tempDate.append(dday.substring(6, 8));
 	    // These are the same lunar type and calType pairs that getCurrType labels as lunar. Lunar
 	    // dates show "(윤)" or "(음력)" instead of a weekday.
 	    if(("0".equals(vo.getType()) && "4".equals(vo.getCalType())) || ("3".equals(vo.getType()) && "1".equals(vo.getCalType()))) {
    		if(dday.endsWith("(윤)")) {
	    		tempDate.append("(윤)");
	    	} else {
	    		tempDate.append("(음력)");
	    	}
    	} else {
    		tempDate.append("(");
    		// The weekday label is computed from the Gregorian reading of the first eight
    		// characters of dday.
    		tempDate.append(getYoIl(context, dday));
    		tempDate.append(")");
    	}
		return tempDate.toString();
	}
	
	/**
	 * 해당 메시지를 sns msg로 보낸다.
	 * @param context
	 * @param vo
	 */
	public static void shareMessage(Context context, DdayVo vo) {
		// This builds a plain-text ACTION_SEND intent with subject, title and body resources.
		Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.str_share_subject_dday));
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getShareMessage(context, vo));
        strBuilder.append(context.getResources().getString(R.string.str_share_text_dday));
        // The body ends with a store listing link built from the app's package name.
        strBuilder.append("https://play.google.com/store/apps/details?id=");
        strBuilder.append(MomsAndroidUtil.getAndroidAppPackageName(context));
        intent.putExtra(Intent.EXTRA_TEXT, strBuilder.toString());
        intent.putExtra(Intent.EXTRA_TITLE, context.getResources().getString(R.string.str_share_title_dday));
        intent.setType("text/plain");

        context.startActivity(Intent.createChooser(intent, "공유"));
	}
	
	/**
	 * 공유할 message 반환한다. 
	 * @param context
	 * @param vo
	 * @return
	 */
	public static String getShareMessage(Context context, DdayVo vo) {
		StringBuilder shareMsg = new StringBuilder();
		
	    String type = vo.getType();
	    // Each type has its own layout, and most embed getDay's text, so the share text matches
	    // the list display.
	    if("0".equals(type)) {
	    	//message를 생성한다.
	    	shareMsg.append(vo.getDdayName());
	    	shareMsg.append(" (");
	    	shareMsg.append(getDay(context, vo));
	    	shareMsg.append(")\n");
	    	shareMsg.append(getAnniDay(context, vo));
		} else if("1".equals(type)) {
			shareMsg.append(vo.getDdayName());
			shareMsg.append(getAnniDay(context, vo));
	    	shareMsg.append(" (");
	    	shareMsg.append(DdayDetailMidUtil.getBabyDay(context, vo.getDday()));
	    	shareMsg.append("/");
	    	shareMsg.append(DdayDetailMidUtil.getBabyWeekMonth(context, vo.getDday()));
	    	shareMsg.append(")");
		} else if("2".equals(type)) {
			shareMsg.append(vo.getDdayName());
	    	shareMsg.append(" (");
	    	shareMsg.append(DdayDetailMidUtil.getPregnantDay(context, getDay(context, vo)));
	    	shareMsg.append(")\n");
	    	shareMsg.append(getAnniDay(context, vo));
	    	shareMsg.append(" (");
	    	shareMsg.append(DdayDetailMidUtil.getPrenantMonth(vo.getDday()));
	    	shareMsg.append(")");
		} else if("3".equals(type)) {
			String age = DdayDetailMidUtil.getCurrAge(context, vo, getDay(context, vo));
			// Only the text before the first "(" of the age string is kept; without a "(", the
			// whole string is used.
			String[] t = age.split("\\(");
			shareMsg.append(vo.getDdayName());
			shareMsg.append(" ");
			shareMsg.append(t[0]);
			shareMsg.append(" (");
	    	shareMsg.append(getDay(context, vo));
	    	shareMsg.append(")\n");
	    	shareMsg.append(getAnniDay(context, vo));
	    	shareMsg.append(" (");
	    	shareMsg.append(DdayDetailMidUtil.getTotalDay(context, vo));
	    	shareMsg.append(")");
		} else if("4".equals(type)) {
			shareMsg.append(vo.getDdayName());
			shareMsg.append(DdayDetailMidUtil.getWeddingDay(context, vo.getDday()));
			shareMsg.append(" (");
	    	shareMsg.append(DdayDetailMidUtil.getWeddingDday(context, vo.getDday()));
	    	shareMsg.append(")\n");
	    	shareMsg.append(getAnniDay(context, vo));
	    	shareMsg.append(" (");
	    	shareMsg.append(DdayDetailMidUtil.getWeddingDayCount(context, getDayCount(vo.getDday())));
	    	shareMsg.append(")");
		} else if("5".equals(type)) {
			String day = context.getResources().getString(R.string.str_d_day);
			String cycle = context.getResources().getString(R.string.str_d_cycle);
			shareMsg.append(vo.getDdayName());
	    	shareMsg.append(" (");
	    	shareMsg.append(getDay(context, vo));
	    	shareMsg.append(")\n");
	    	shareMsg.append(getAnniDay(context, vo));
	    	shareMsg.append(" (" + cycle);
	    	shareMsg.append(vo.getMensesCycle());
	    	shareMsg.append(day + ")");
		} else {
			String day = context.getResources().getString(R.string.str_d_day);
			String cycle = context.getResources().getString(R.string.str_d_cycle);
			shareMsg.append(vo.getDdayName());
	    	shareMsg.append(" (");
	    	shareMsg.append(getDay(context, vo));
	    	shareMsg.append(")\n");
	    	shareMsg.append(getAnniDay(context, vo));
	    	shareMsg.append(" (" + cycle);
	    	shareMsg.append(vo.getMensesCycle());
	    	shareMsg.append(day + ")");
		}
		
	    return shareMsg.toString();
	}
	/**
	 * 현재시간을 Format 형태에 대한 반환한다.
	 * @return String formTime
	 */
	public static String getCurrentTime()
	{
		//현재 날짜와 비교하기 위한 calendar
		Calendar currDate  = Calendar.getInstance();
		// The zone is set before the fields are read, so they give Seoul local time. The result is
		// the 14-digit form yyyyMMddHHmmss.
		currDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
	    
		int year=currDate.get(Calendar.YEAR);//현재 년도를 나타냄
		int month=currDate.get(Calendar.MONTH)+1; // 0부터 배열이 시작되기 때문에 01월은 0
		int date=currDate.get(Calendar.DATE); // 현재 월의 날
		int hour=currDate.get(Calendar.HOUR_OF_DAY);
		int minute=currDate.get(Calendar.MINUTE);
		int second=currDate.get(Calendar.SECOND);
		
		return String.format("%04d%02d%02d%02d%02d%02d", year,month,date, hour, minute, second);
	}
	
	/**
	 * 월, 일자를 비교해 별자리 이미지를 반환한다.
	 * @param month
	 * @param day
	 * @return
	 */
	public static int getStar(int month, int day)
	{
		// Each branch covers a range that spans two months. The final else covers Dec 25 to Jan 19
		// and any month or day outside all ranges.
		if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
			return R.drawable.icon_aquarius;
		} else if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
			return R.drawable.icon_pisces;
		} else if (month == 3 && day >= 21 || (month == 4 && day <= 19)) {
			return R.drawable.icon_aries;
		} else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
			return R.drawable.icon_taurus;
		} else if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
			return R.drawable.icon_gemini;
		} else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
			return R.drawable.icon_cancer;
		} else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
			return R.drawable.icon_leo;
		} else if ((month == 8 && day >= 23) || (month == 9 && day <= 23)) {
			return R.drawable.icon_virgo;
		} else if ((month == 9 && day >= 24) || (month == 10 && day <= 22)) {
			return R.drawable.icon_libra;
		} else if ((month == 10 && day >= 23) || (month == 11 && day <= 22)) {
			return R.drawable.icon_scorpio;
		} else if ((month == 11 && day >= 23) || (month == 12 && day <= 24)) {
			return R.drawable.icon_archer;
		} else {
			return R.drawable.icon_capricorn;
		}
	}	
}
