/*
 * Date utilities that build the Korean-language text lines for a D-Day detail screen: baby
 * milestones, birthday and age text, wedding year counts and pregnancy progress. Most methods take
 * a yyyyMMdd string, get a signed day count from DdayCalUtils.getDayCount, then pick wording from
 * the count's sign and size. Display words come from Android string resources or Korean literals,
 * and numbers use a "##,###" grouping format. Lunar dates are first converted to a solar yyyyMMdd
 * through DdayDayNameUtil. Several methods read "today" from a Calendar set to Asia/Seoul, while
 * some age helpers use the default time zone.
 */
package com.torlevex.dday.utils;

import android.content.Context;

import com.torlevex.dday.R;
import com.torlevex.dday.vo.DdayVo;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DdayDetailMidUtil {

	/**
	 * <pre>
	 * 아기 기념일(7, 14, 21, 50, 100, 365, 730, 1095일) 표시 여부
	 * @param dday yyyyMMdd
	 * @return boolean
	 */
	public static boolean isAnniDayVisible(String dday){
		boolean result = false;
		// The day count comes back as text and is parsed to an int; a count with commas or a "D"
		// prefix would make Integer.valueOf throw NumberFormatException.
		String sDate 	= DdayCalUtils.getDayCount(dday);
		int calCountDay2 = Integer.valueOf(sDate);
		
		// Only negative counts match, so the milestone is counted on the past side of the date.
		// The eight values must match the branches in getBabyAnniName, or the label could show
		// while its text is empty.
		if(calCountDay2 == -7 || calCountDay2 == -14 || calCountDay2 == -21|| calCountDay2 == -50 || calCountDay2 == -100 || calCountDay2 == -365 || calCountDay2 == -730 || calCountDay2 == -1095){
			result = true;
		}
		
		return result;
	}
	
	/**
	 * <pre>
	 * 기념일별 문구 셋팅하기
	 * @param Context context
	 * @param String dday
	 * 	yyyyMMdd
	 * @return String
	 */
	public static String getBabyAnniName(Context context, String dday) {
		String sDate 	= DdayCalUtils.getDayCount(dday);
	
		int calCountDay2 = Integer.valueOf(sDate);
		// The generic D-Day word is the base; each milestone prefixes its own label to it,
		// separated by one space.
		String rstBabyAnni = context.getString(R.string.str_d_dday);
 		
 		if(calCountDay2 == -7) {
 			rstBabyAnni = context.getString(R.string.str_d_baby_7)+" "+rstBabyAnni;
 		} else if(calCountDay2 == -14) {
 			rstBabyAnni = context.getString(R.string.str_d_baby_14)+" "+rstBabyAnni;
 		} else if(calCountDay2 == -21) {
 			rstBabyAnni = context.getString(R.string.str_d_baby_21)+" "+rstBabyAnni;
 		} else if(calCountDay2 == -50) {
 			rstBabyAnni = context.getString(R.string.str_d_baby_50)+" "+rstBabyAnni;
 		} else if(calCountDay2 == -100) {
 			rstBabyAnni = context.getString(R.string.str_d_baby_100)+" "+rstBabyAnni;
 		} else if(calCountDay2 == -365) {
 			rstBabyAnni = context.getString(R.string.str_d_baby_365)+" "+rstBabyAnni;
 		} else if(calCountDay2 == -730) {
 			rstBabyAnni = context.getString(R.string.str_d_baby_730)+" "+rstBabyAnni;
 		} else if(calCountDay2 == -1095) {
 			rstBabyAnni = context.getString(R.string.str_d_baby_1095)+" "+rstBabyAnni;
 		} else {
 			// Any count outside the eight milestones yields an empty string, not the bare D-Day
 			// word.
 			rstBabyAnni = "";
 		}

		return rstBabyAnni;
	}
	
	/**
	 * <pre>
	 * 다음 생일 문구 (만 N세 생일)
	 * @param DdayVo vo
	 * @return String
	 */
	public static String getNextBirth(Context context, DdayVo vo){
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		int nowMonth = cal.get(Calendar.MONTH)+1;
		int nowDay = cal.get(Calendar.DAY_OF_MONTH)+0;
		// calculateAge2 gives completed years as of today. Adding one gives the age at the next
		// birthday, e.g. born 20000515 and today 2024-03-01 gives 23 + 1 = 24.
		int calDiff = DdayDetailMidUtil.calculateAge2(vo.getDday())+1;
		// Month and day are taken from the raw stored date, with no lunar conversion.
		int e_month = Integer.parseInt(vo.getDday().substring(4, 6));
		int e_day = Integer.parseInt(vo.getDday().substring(6, 8));
		
		// 오늘이 생일이면 이미 나이가 올라간 상태
		if(e_month == nowMonth && e_day == nowDay){
			// On the birthday itself calculateAge2 has already counted this year, e.g. 24 + 1 on
			// 2024-05-15, so one is taken off to give 24.
			calDiff = calDiff - 1;
		}
		
		String rstBirth = "만 "+String.valueOf(calDiff)+"세 생일 ";
		
		return rstBirth;
	}
	
	/**
	 * <pre>
	 * 현재 만세 구하기
	 * @param Context context
	 * @param DdayVo vo
	 * @param sDate
	 * @return String
	 */
	public static String getCurrAge(Context context, DdayVo vo, String sDate){
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		String toDay 	= String.valueOf(cal.get(Calendar.YEAR));
		String nowMonth = String.valueOf(cal.get(Calendar.MONTH)+1);
		String nowDay 	= String.valueOf(cal.get(Calendar.DAY_OF_MONTH)+0);
		String birthDate = null;
		// The null checks cannot fail here, because String.valueOf of an int never returns null.
		// Padding makes month and day two digits each.
		if(nowMonth != null && nowMonth.length() == 1){
			nowMonth = "0"+nowMonth;
		}
		if(nowDay != null && nowDay.length() == 1){
			nowDay = "0"+nowDay;
		}
		
		String rstDate = "현재 ";
		
		// 양력인 경우
		if ( "0".equals( vo.getCalType() ) ) {
			birthDate = vo.getDday();
			
		// 음력인 경우
		} else {
			// The converted lunar-to-solar text has its hyphens removed and is cut to eight
			// characters, so later parsing sees yyyyMMdd.
			birthDate = DdayDayNameUtil.getDefaultLunarSunName(context, vo.getDday(), 0).replace("-", "").substring(0, 8);
		}
		
		int e_year 	= Integer.valueOf( birthDate.substring(0, 4) );
		int e_month	= Integer.valueOf( birthDate.substring(4, 6) );
		int e_day 	= Integer.valueOf( birthDate.substring(6, 8) );
		
		// A birth date equal to today gets a fixed label instead of calling the age helpers.
		if (Integer.valueOf(toDay) == e_year && Integer.valueOf(nowMonth) == e_month && Integer.valueOf(nowDay) == e_day){
			rstDate += "1세(만 0세)";
		} else {
			if (sDate.equals("D-DAY")) {
				toDay = String.format("%04d%02d%02d", Integer.valueOf(toDay), Integer.valueOf(nowMonth), Integer.valueOf(nowDay));
			} else {
				// sDate must be "D-DAY" or "D-" followed by plain digits; any other form makes
				// Integer.valueOf throw.
				int betweenDay = Integer.valueOf(sDate.replace("D-", ""));
				cal.add(Calendar.DATE, betweenDay);
				int nextYear 	= cal.get(Calendar.YEAR);
				int nextMonth 	= cal.get(Calendar.MONTH) + 1;
				int nextDay 	= cal.get(Calendar.DAY_OF_MONTH);
				toDay = String.format("%04d%02d%02d", nextYear, nextMonth, nextDay);
			}
			// The counted age (current year minus birth year plus one) and the completed-year age
			// come from two helpers, and both are computed against the real current date.
			rstDate += DdayDetailMidUtil.calculateAge(birthDate) + "세(만"+DdayDetailMidUtil.calculateManAge(birthDate)+"세)";
		}
		
		return rstDate;
	}
	
	/**
	 * <pre>
	 * 총 D-Day 구하기 
	 * @param Context context
	 * @param DdayVo vo
	 * @return String
	 */
	public static String getTotalDay(Context context, DdayVo vo){
		String textAfter = context.getResources().getString(R.string.str_d_day_after);
		String textDay = context.getResources().getString(R.string.str_d_day);
		String sDate = "";
		
		// 양력인 경우
		if ( "0".equals( vo.getCalType() ) ) {
			sDate = DdayCalUtils.getDayCount(vo.getDday());
		// 음력인 경우
		} else {
			// The lunar date is converted to solar yyyyMMdd before counting, so both calendar
			// types reach getDayCount in the same form.
			sDate = DdayDayNameUtil.getDefaultLunarSunName(context, vo.getDday(), 0).replace("-", "").substring(0, 8);
			sDate = DdayCalUtils.getDayCount(sDate);
		}
		
    	String rstDDay = "";
		// The sign is removed before formatting and picks the suffix instead, e.g. "-1234" becomes
		// "1,234" with the after word.
		if(sDate.startsWith("-")){
			rstDDay = new DecimalFormat("##,###").format(Long.parseLong(sDate.replace("-", ""))) + textAfter;
		} else {
			rstDDay = new DecimalFormat("##,###").format(Long.parseLong(sDate)) + textDay;
		}
		
		return rstDDay;
	}
	
	/**
	 * <pre>
	 * 몇년차 문구셋팅
	 * @param dday yyyyMMdd
	 * @return String
	 */
	public static String getWeddingDay(Context context, String dday){
		String textYear = context.getResources().getString(R.string.str_d_year);
		String textWeddingDay = context.getResources().getString(R.string.str_d_wedding);
		
		Calendar calStart = Calendar.getInstance();
		calStart.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		
		int s_year 	= Integer.valueOf( dday.substring(0, 4));
		int s_month = Integer.valueOf( dday.substring(4, 6));
		int s_day 	= Integer.valueOf( dday.substring(6, 8));
		// Only year, month and day are set, so calStart keeps the current time of day. calEnd
		// stays at now.
		calStart.set(s_year, s_month-1, s_day);
		
		// 경과된 년차 구하기
		long betweenYear = DdayCalUtils.betweenTimeCell(calStart.getTimeInMillis(), calEnd.getTimeInMillis());
		String rstDate = "";
		if (betweenYear == 0) {
			rstDate = textWeddingDay + "0" + textYear;
		} else {
			// Integer division then abs, e.g. 400 gives 1 and -400 also gives 1.
			long betweenYearCnt = Math.abs(betweenYear/365);
			// An exact multiple of 365 uses the quotient as-is whatever the sign, e.g. 730 gives
			// 2.
			if (betweenYear % 365 == 0) {
				rstDate = textWeddingDay + " " + betweenYearCnt + textYear + " ";
			} else if(betweenYear < 0) {
				// Negative values that are not exact multiples round up in magnitude, e.g. -400
				// gives 1 + 1 = 2, while positive 400 stays at 1.
				rstDate = textWeddingDay + " " + (betweenYearCnt + 1) + textYear + " ";
			} else {
				rstDate = textWeddingDay + " " + betweenYearCnt + textYear + " ";
			}
		}
	
		return rstDate;
	}
	
	/**
	 * <pre>
	 * 결혼일 기념일
	 * @param dday yyyyMMdd
	 * @return String
	 */
	public static String getWeddingDday(Context context, String dday){
		String sDate = DdayCalUtils.getDdayYearRepeat(dday);
		String textDDay = context.getResources().getString(R.string.str_d_dday);
		String textMinus = context.getResources().getString(R.string.str_d_minus);
		
		String rstDate = "";
		// getDdayYearRepeat returning "0" gives the D-Day word alone; any other value is appended
		// to the minus word as given.
		if("0".equals(sDate)){
			rstDate = textDDay;
			
		} else {
			rstDate = textMinus + sDate;
		}
		
		return rstDate;
	}
	

	/**
	 * <pre>
	 * 결혼 몇주년
	 * @param Context context
	 * @param String sDate
	 * @return String
	 */
	public static String getWeddingDayCount(Context context, String sDate){
		String rstDate = context.getResources().getString(R.string.str_d_wedding_dday);
		String textAfter = context.getResources().getString(R.string.str_d_day_after);
		String textBefore = context.getResources().getString(R.string.str_d_day_before);
		
		DecimalFormat df = new DecimalFormat("##,###");
    	// A leading minus picks the after suffix on the unsigned number; a positive count picks
    	// the before suffix.
    	if(sDate.startsWith("-")){
    		rstDate =  "현재 " + df.format(Long.parseLong(sDate.replace("-", ""))) + textAfter;
    	} else {
    		// 당일("0")이면 기본 문구 유지
    		if ( !"0".equals(sDate) ) {
    			rstDate =  "현재 " + df.format(Long.parseLong(sDate)) + textBefore;
    		}
    	}
		
		return rstDate;
	}
	
	
	/**
	 * <pre>
	 * D-Day 구하기
	 * @param Context context
	 * @param String dday
	 * @return String
	 */
	public static String getBabyDay(Context context, String dday){
		String textBeforeLive = context.getResources().getString(R.string.str_d_live_before);
		String textAfterLive = context.getResources().getString(R.string.str_d_live_after);
		String textDay = context.getResources().getString(R.string.str_d_day);
		String textAfter = context.getResources().getString(R.string.str_d_day_after);
		
		// The sign of the count chooses both the lead word and the suffix, and the unsigned number
		// is grouped, e.g. "-1500" becomes "1,500".
		String sDate = DdayCalUtils.getDayCount(dday);
		
		DecimalFormat df = new DecimalFormat("##,###");
    	String rstDate = "";
		if(sDate.startsWith("-")){
			rstDate = textAfterLive + " " + df.format(Long.parseLong(sDate.replace("-", ""))) + textAfter;
		} else {
			rstDate = textBeforeLive + " " + df.format(Long.parseLong(sDate)) + textDay;
		}
		
		return rstDate;
	}

	/**
	 * <pre>
	 * 몇주의경과,D- 구하기
	 * @param Context context
	 * @param String dday
	 * @return String
	 */
	public static String getBabyWeekMonth(Context context, String dday){
		DecimalFormat df = new DecimalFormat("##,###");
		String rstDate = "";
		String textWeek = context.getResources().getString(R.string.str_d_week);
		String textMonth = context.getResources().getString(R.string.str_d_month);
		
		String sDate = DdayCalUtils.getDayCount(dday);
		
		// Java division truncates toward zero, so -10 gives -1 week with remainder -3.
		int calCountWeek = Integer.valueOf(sDate) / 7;
		int remainderDay = Integer.valueOf(sDate) % 7;
		
		String lifeMonth = DdayDetailMidUtil.calculateLifeMonthCount(dday);
		// Any partial week widens the count away from zero, e.g. -10 days becomes -2 and 10 days
		// becomes 2.
		if(calCountWeek < 0 && remainderDay != 0){
			calCountWeek = calCountWeek - 1;
		} else if(calCountWeek > 0 && remainderDay != 0){
			calCountWeek = calCountWeek + 1;
		}
			
		if(Integer.valueOf(sDate) < 0){
			// Past counts are shown unsigned and future counts get a leading "-", the opposite of
			// the count's own sign; the elapsed months/days text follows after " / ".
			rstDate = df.format(calCountWeek).replace("-", "") + textWeek + " / " + lifeMonth;
		} else {
			rstDate = "-" + df.format(calCountWeek) + textWeek + " / "+lifeMonth;
		}
		
		return rstDate;
	}

	
	/**
	 * <pre>
	 * 몇살인지 구하기(연단위로)
	 * @param String birthday
	 * @return int
	 */
	public static int calculateAge(String birthday){
		Calendar calendar = Calendar.getInstance();
		
		int year = Integer.parseInt(birthday.substring(0,4));
		int month = Integer.parseInt(birthday.substring(4,6));
		int day = Integer.parseInt(birthday.substring(6,8));
		
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		
		Calendar curDate = Calendar.getInstance();
		curDate.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
	
		// Counted age: the year difference plus one, with no month or day check. The birth year is
		// read from a default-zone calendar and the current year from a Seoul calendar.
		return curDate.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) + 1;
	}
	
	/**
	 * <pre>
	 * 몇살인지 구하기(일년이 지났느냐)
	 * @param String birthday
	 * @return int
	 */
	public static int calculateAge2(String birthday){
		int year = Integer.parseInt(birthday.substring(0,4));
		int month = Integer.parseInt(birthday.substring(4,6));
		int day = Integer.parseInt(birthday.substring(6,8));
		
	    //오늘 날짜를 기본형으로 추출하기   
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
	    
	    int today_year = calendar.get(Calendar.YEAR);
	    int today_month = calendar.get(Calendar.MONTH) + 1;
	    int today_day = calendar.get(Calendar.DATE);
	    
	    // Month and day are packed as MMdd numbers so a single comparison orders them, e.g. 0515
	    // becomes 515.
	    int f_monthDay = Integer.parseInt(String.format("%02d%02d", month, day));
	    int f_today = Integer.parseInt(String.format("%02d%02d", today_month, today_day));
	    
	    int dAge = today_year - year;
	    
	    // If the birthday is still ahead this year one year is taken off, e.g. born 20000515 on
	    // 2024-03-01: 2024 - 2000 = 24, and 515 > 301 gives 23.
	    if(f_monthDay > f_today) {
	        dAge--;
	    }
	    
	    return dAge;
	}
	
	
	/**
	 * <pre>
	 * 만 나이 구하기
	 * @param String birthday
	 * @return int
	 */
	public static int calculateManAge(String birthday){
		Calendar calendar = Calendar.getInstance();
		
		int year = Integer.parseInt(birthday.substring(0,4));
		int month = Integer.parseInt(birthday.substring(4,6));
		int day = Integer.parseInt(birthday.substring(6,8));
		
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		
		// Both calendars use the default time zone, unlike calculateAge2, which reads today in
		// Seoul.
		Calendar curDate = Calendar.getInstance();
		
		int curYear = curDate.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
		// Month indexes are compared first, then day of month, so the year count drops by one
		// until the birthday is reached.
		if (calendar.get(Calendar.MONTH) > curDate.get(Calendar.MONTH) ||
        		(calendar.get(Calendar.MONTH) == curDate.get(Calendar.MONTH) && 
        		calendar.get(Calendar.DATE) > curDate.get(Calendar.DATE))) {
            curYear--;
        }
		
        return curYear;
	}
	
	
	/**
	 * <pre>
	 * 생후 경과 기간 구하기
	 * @param String dday
	 * @return String
	 */
	public static String calculateLifeMonthCount(String dday){
		int countYear = 0;
		int countMonth = 0;
		int dateCount = 0;
		String rstDate = "";
		
	    // Today is read in the default time zone.
	    Calendar calendar = Calendar.getInstance();
	    
	    int today_year = calendar.get(Calendar.YEAR);
	    int today_month = calendar.get(Calendar.MONTH) + 1;
	    int today_day = calendar.get(Calendar.DATE);
	    
	    int e_year = Integer.parseInt(dday.substring(0,4));
		int e_month = Integer.parseInt(dday.substring(4,6));
		int e_day = Integer.parseInt(dday.substring(6,8));
		
        // When today's day of month has reached the start day, years, months and days are plain
        // differences, e.g. from 2023-12-20 to 2024-03-25: 1 year, -9 months, 5 days, which is 3
        // months 5 days.
        if (today_day >= e_day) {
            countYear =  today_year - e_year;
            countMonth = today_month - e_month;
            dateCount = today_day - e_day;
        } else {
        	// 지난달의 일수를 빌려 일수 계산
        	Calendar calTmp = Calendar.getInstance();
        	calTmp.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        	
    		// Month index today_month-2 is the previous month. For January it is -1, which the
    		// lenient Calendar rolls into December of the prior year. Day 1 keeps a short month
    		// from rolling into the next.
    		calTmp.set(today_year, today_month-2, 1);
        	int m_cal = calTmp.getActualMaximum(Calendar.DATE);
        	
        	countMonth = today_month - e_month;
            // One month is borrowed to cover the days. Java remainder keeps the sign, so negative
            // month counts are balanced by countYear * 12 in totalMonth.
            int preDayMonth = countMonth-1;
            
            countYear = today_year - e_year + preDayMonth / 12;
            countMonth = preDayMonth % 12;
            int postDayMonth = m_cal + today_day;
            // Worked case: 2023-12-20 to 2024-03-10. The borrowed month is February 2024 with 29
            // days, so the day count is 29 + 10 - 20 = 19. Months are 3 - 12 - 1 = -10, years 1 +
            // (-10 / 12) = 1, so the total is 12 - 10 = 2, giving "2개월 19일".
            dateCount = postDayMonth - e_day;
        }
        
        int totalMonth = countYear * 12 + countMonth;
        
        // A zero month total shows only "0개월" even when days have passed. Otherwise the day part
        // is dropped only when it is exactly zero.
        if(totalMonth == 0){
        	rstDate = String.format("%d%s", totalMonth, "개월");
        } else {
        	
        	if(dateCount == 0){
        		rstDate = String.format("%d%s", totalMonth, "개월");
        	} else {
        		rstDate = String.format("%d%s %d%s", totalMonth, "개월", dateCount, "일");
        	}
        }
        
		return rstDate;
	}
	
	/**
	 * <pre>
	 * 임신 D-Day 구하기
	 * @param Context context
	 * @param String dday
	 * @return String
	 */
	public static String getPregnantDay(Context context, String dday){
		String textOut = context.getResources().getString(R.string.str_d_baby_out);
		String textOutDay = context.getResources().getString(R.string.str_d_baby_out_day);
		
		String rstDate = "";
		DecimalFormat df = new DecimalFormat("##,###");
		// Input is already a formatted D-Day label such as "D-250" or "D+1,250"; commas are
		// removed before parsing.
		if(!"D-DAY".equals(dday)){
			if (dday.startsWith("D-")){ //D-250
				long days = Long.parseLong(dday.replace("D-", "").replace(",", ""));
				// Weeks are whole weeks by truncation, e.g. 250 days gives 35.
				long weeks = days / 7;
				rstDate = textOut + " " + df.format(days) + "일전" + " / " + weeks + "주전";
			} else { //D+250
				// Any label not starting with "D-" is handled here, and only a "D+" prefix is
				// stripped; anything else left over makes parseLong throw.
				long days = Long.parseLong(dday.replace("D+", "").replace(",", ""));
				long weeks = days / 7;
				rstDate = textOut + " " + df.format(days) + "일후" + " / " + weeks + "주후";
			}
			
		} else {
			rstDate = textOutDay;
		}
		
		return rstDate;
	}
	

	/**
	 * <pre>
	 * pregnant 임신개월, 주차, 일수
	 * @param String dday
	 * @return String
	 */
	public static String getPrenantMonth(String dday){
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		Calendar calEndDay = Calendar.getInstance();
		calEndDay.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		
		String sDate = dday;
		String rst = "임신 ";
		
		int s_year 	= Integer.valueOf( sDate.substring(0, 4));
		int s_month	= Integer.valueOf( sDate.substring(4, 6));
		int s_day 	= Integer.valueOf( sDate.substring(6, 8));
		cal.set(s_year, s_month-1, s_day);
		
		// 출산예정일에서 280일 전 = 수정일 기준
		cal.add(Calendar.DAY_OF_MONTH, -280);

		String toDay 	= String.valueOf(cal.get(Calendar.YEAR));
		String nowMonth = String.valueOf(cal.get(Calendar.MONTH)+1);
		String nowDay 	= String.valueOf(cal.get(Calendar.DAY_OF_MONTH)+0);

		// The shifted date is written back as zero-padded yyyyMMdd so getDayCount can read it.
		String endDaySDate = String.format("%04d%02d%02d", Integer.valueOf(toDay), Integer.valueOf(nowMonth), Integer.valueOf(nowDay));

		sDate = DdayCalUtils.getDayCount(endDaySDate);
		DecimalFormat df = new DecimalFormat("##,###");
		if(Integer.valueOf(sDate) < 0){
			int tmpInt = Math.abs(Integer.valueOf(sDate));
			// Pregnancy is counted in 28-day months, whole weeks and days less one, e.g. 100 days
			// gives 3개월/14주차/99일.
			rst += (tmpInt/28)+"개월/" + df.format(tmpInt/7) +"주차/" + df.format(tmpInt-1) +"일";
			
		} else {
			// Counts of zero or more are still before or on the shifted date, so only its label,
			// with a day count when positive, is shown.
			if(Integer.valueOf(sDate) == 0){
				rst = "수정일";
				
			} else {
				rst = "수정일" + " " + df.format(Integer.valueOf(sDate)) + "일전";
			}
		}
		
		
		return rst;
	}
}
