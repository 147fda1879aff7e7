/*
 * Turns the day count of a saved anniversary into the short label shown for it, and formats lunar
 * dates. getAnniString first loads prefix and unit strings from resources into static fields. It
 * then dispatches on the entry's type code, and for type "0" on the calendar type, to one naming
 * helper. The helpers that read those fields give text containing the word null if getAnniString
 * has never run. The two lunar methods parse a date string that starts with yyyyMMdd, shift it by
 * whole years and return formatted text.
 */
package com.torlevex.dday.utils;

import android.content.Context;

import com.torlevex.dday.R;
import com.torlevex.dday.vo.DdayCountInitVo;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_calendar.KoreanLunisolarCalendar;
import com.torlevex.lib_calendar.LeapMonthUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class DdayDayNameUtil {
	
	/**
	 * These fields are refilled on every getAnniString call and are shared by the naming helpers
	 * below.
	 */
	private static String mD_Plus;					//D + 
	private static String mD_Minus;					//D -
	private static String mD_day;						//D D-Day
	private static String mYear;						//년
	private static String mDay;							//일
	private static String mSal;							//살
	
	/**
	 * 타입에 따른 년월일 이름 가져오기
	 */
	public static String getAnniString(Context mContext,DdayVo vo, DdayCountInitVo countVo){
		mD_Plus = mContext.getResources().getString(R.string.str_d_plus);
		mD_Minus = mContext.getResources().getString(R.string.str_d_minus);
		mD_day = mContext.getResources().getString(R.string.str_d_dday);
		mYear = mContext.getResources().getString(R.string.str_d_year);
		mDay = mContext.getResources().getString(R.string.str_d_day);			
		mSal = mContext.getResources().getString(R.string.str_d_sal);
		
		// The literal is on the left of each equals, so a null type code falls through to the
		// final else instead of throwing.
		if("0".equals(vo.getType()))//일반
		{
			if("1".equals(vo.getCalType()) || "5".equals(vo.getCalType())) //음력
			{
				return getDefaultDayCountName(mContext, countVo.getDayCount()); //일반일수처럼
			}
			else if("4".equals(vo.getCalType())) //음양력
			{
				return "";
			}
			else
			{
				return getDefaultDDayName(mContext, countVo.getDayCount());
			}
		}
		else if("1".equals(vo.getType()))//아기 탄생일
		{
			return getBabyName(mContext,countVo.getDayCount());
		}
		else if("2".equals(vo.getType()))//임신 예정일
		{
			return getPregnantWomanName(mContext,countVo.getDayCount());
		}
		else if("3".equals(vo.getType()))//생일
		{
			return getBirthDayName(mContext,countVo.getDayCount());
		}
		else if("4".equals(vo.getType())) //결혼
		{
			return getWeddingDayName(mContext,countVo.getDayCount());
		}
		else if("5".equals(vo.getType())) //월경
		{
			return getMensesName(mContext, vo, countVo);
		}
		else  //임신가능일
		{
			// Any type code not matched above, including null, ends up here.
			return getChildAbleName(mContext, vo, countVo);
		}
		
	}
	
	public static String getDefaultDayCountName(Context context, int day) {
		// Only exact hundreds from 100 to 1000 show as days. Everything else is whole years by
		// integer division, so 730 gives 2 plus mYear and 150 gives 0 plus mYear.
		if (day == 100 || day == 200 || day == 300 || day == 400 || day == 500 || day == 600 || day == 700 || day == 800 || day == 900 || day == 1000)
			return day + mDay;
		else
			return (day / 365) + mYear;
	}
	
	//카운트 변경 D-DAY
	public static String getDefaultDDayName(Context context,int day)
	{
		// Worked cases: 0 gives mD_day, 10 gives mD_Plus plus 10, and -5 gives mD_Minus plus 5. A
		// negative multiple of 365 also takes the year branch, so -730 gives -2 plus mYear.
		if(day == 0)
		{
			return mD_day;
		}
		else if((day % 365) == 0)
		{
			return (day/365)+mYear;
		}
		else
		{
			if(day < 0)
				return mD_Minus+Math.abs(day);
			else
				return mD_Plus+day;
		}
	}
	
	public static String getDefaultLunarSunName(Context context, String strDate, int nCount) {
		//음양력
		int year = Integer.valueOf(strDate.substring(0, 4));
		int month =  Integer.valueOf(strDate.substring(4, 6));
		int day =  Integer.valueOf(strDate.substring(6, 8));
		
		KoreanLunisolarCalendar cal = new KoreanLunisolarCalendar();
		cal.set(year, month-1, day);
		
		// nCount shifts the date by whole lunar years before the conversion.
		if(nCount != 0){
			cal.add(Calendar.YEAR,nCount); //카운트 적용
		}
		
		int setLunisolarYear = cal.get(Calendar.YEAR);
		int setLunisolarMonth =  cal.get(Calendar.MONTH) + 1;
		int setLunisolarDay = cal.get(Calendar.DAY_OF_MONTH);
		
		if(strDate.endsWith("(윤)") && LeapMonthUtil.isLeapMonth(setLunisolarYear, setLunisolarMonth))
		{
			cal.set(setLunisolarYear, setLunisolarMonth, setLunisolarDay);
		}				
		else if(LeapMonthUtil.isHasLeapMonth(setLunisolarYear, setLunisolarMonth))
		{
			cal.set(setLunisolarYear, setLunisolarMonth, setLunisolarDay);
		}
		
		// The lunar calendar's instant is read back as a Gregorian date in the Seoul time zone to
		// get the solar yyyy-MM-dd result.
		Calendar gregorianCal = Calendar.getInstance();
		gregorianCal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		gregorianCal.setTimeInMillis(cal.getTimeInMillis());
		int solarYear = gregorianCal.get(Calendar.YEAR);
		int solarMonth = gregorianCal.get(Calendar.MONTH) + 1;
		int solarDay = gregorianCal.get(Calendar.DAY_OF_MONTH);
		
		return String.format("%04d-%02d-%02d", solarYear, solarMonth, solarDay);		
	}
	
	public static String getDefaultLunarLunarName(Context context, String strDate, int nCount) {
		//음력
		Calendar toDayCal = Calendar.getInstance();
		toDayCal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		
		int year = Integer.valueOf(strDate.substring(0, 4));
		int month =  Integer.valueOf(strDate.substring(4, 6));
		int day =  Integer.valueOf(strDate.substring(6, 8));
		
		KoreanLunisolarCalendar cal = new KoreanLunisolarCalendar();
		// cal1 is built from the current time and holds today's lunar year, month and day.
		KoreanLunisolarCalendar cal1 = new KoreanLunisolarCalendar(toDayCal.getTime());
		
		cal.set(year, month-1, day);
		
		int setLunisolarYear = cal.get(Calendar.YEAR);
		int setLunisolarMonth =  cal.get(Calendar.MONTH) + 1;
		int setLunisolarDay = cal.get(Calendar.DAY_OF_MONTH);
		
		int nowYear = cal1.get(Calendar.YEAR);
		int nowMonth = cal1.get(Calendar.MONTH);
		int nowDay = cal1.get(Calendar.DAY_OF_MONTH);
		
		// The same lunar fields are set again, then nCount years are added to reach the target
		// lunar date.
		cal.set(setLunisolarYear, setLunisolarMonth-1, setLunisolarDay);
		cal.add(Calendar.YEAR,nCount); //카운트 적용
	
		int ddayYear = cal.get(Calendar.YEAR);
		int ddayMonth =  cal.get(Calendar.MONTH) + 1;
		int ddayDay = cal.get(Calendar.DAY_OF_MONTH);	
		
		// The 윤달 prefix is used only when the stored string ends with (윤) and
		// LeapMonthUtil.isLeapMonth accepts the target year and month. Otherwise the prefix is 음력.
		if(strDate.endsWith("(윤)") && LeapMonthUtil.isLeapMonth(ddayYear, ddayMonth))
		{
			return String.format("%s %04d-%02d-%02d","윤달", ddayYear, ddayMonth, ddayDay);
		}
		else
		{
			return String.format("%s %04d-%02d-%02d","음력", ddayYear, ddayMonth, ddayDay);
		}
	}
	
	//생일
	public static String getBirthDayName(Context context,int day)
	{
		// Age is whole years by integer division by 365, so 800 days gives 2 and 364 days gives 0.
		int val = day / 365;
		
		if(val == 0)
			return context.getString(R.string.str_d_birthDay_1);
		else if (val <= 59)
			return "만 "+val + context.getString(R.string.str_d_birthDay);
		else
		{
			// From 60 on, only certain ages up to 101 have their own strings. For example, 65 is
			// in decade 6 but matches none of its cases, so it breaks out to the generic form.
			int decade = val / 10;
			switch (decade) {
			case 6:						
				if(val == 60) return context.getString(R.string.str_d_birthDay_60);
				else if(val == 61) return context.getString(R.string.str_d_birthDay_61); 
				else if(val == 62) return context.getString(R.string.str_d_birthDay_62);
				break;
			case 7:						
				if(val == 70) return context.getString(R.string.str_d_birthDay_70);
				else if(val == 77) return context.getString(R.string.str_d_birthDay_77);				
				break;
			case 8:						
				if(val == 80) return context.getString(R.string.str_d_birthDay_80);
				else if(val == 88) return context.getString(R.string.str_d_birthDay_88); 
				break;
			case 9:						
				if(val == 90) return context.getString(R.string.str_d_birthDay_90);
				else if(val == 91) return context.getString(R.string.str_d_birthDay_91); 
				break;
			case 10:	
				if(val == 100) return context.getString(R.string.str_d_birthDay_100);
				else if(val == 101) return context.getString(R.string.str_d_birthDay_101); 
				break;
			}
		}
		// This is the fallback for ages 60 and over without a dedicated string, including every
		// age from 110 up.
		return "만 "+val+ context.getString(R.string.str_d_birthDay);
	}
	
	//결혼기념일
	public static String getWeddingDayName(Context context,int day)
	{
		// Whole multiples of 365 show as years, so 1095 gives 3 plus mYear. Other counts show as
		// days.
		if((day % 365) == 0)
			return (day/365)+mYear;
		else
			return day+mDay;
	}
	
	//아기 탄생
	public static String getBabyName(Context context,int day)
	{
		if(day == 0) return context.getResources().getString(R.string.str_d_baby_0);
		else if(day == 7) return context.getResources().getString(R.string.str_d_baby_7);
		else if(day == 14) return context.getResources().getString(R.string.str_d_baby_14);
		else if(day == 21) return context.getResources().getString(R.string.str_d_baby_21);
		else if(day == 365) return context.getResources().getString(R.string.str_d_baby_365);
		else if(day == 730) return context.getResources().getString(R.string.str_d_baby_730);
		else if(day == 1095) return context.getResources().getString(R.string.str_d_baby_1095);
		else if(day == 1460) return context.getResources().getString(R.string.str_d_baby_1460);
		else if(day == 1825) return context.getResources().getString(R.string.str_d_baby_1825);
		else if(day == 2190) return context.getResources().getString(R.string.str_d_baby_2190);
		else if(day == 2555) return context.getResources().getString(R.string.str_d_baby_2555);
		
		// Once the fixed milestones are checked, other multiples of 365 show as mSal units, so
		// 2920 gives 8 plus mSal.
		if((day % 365) == 0)
			return (day/365)+mSal;
		else
			return day+mDay;
	}
	
	//임신 예정
	public static String getPregnantWomanName(Context context,int day)
	{
		// The count is offset by 280, so -280 is the due date itself. For example, -140 gives 140
		// days, which is week 20 and month 140/30+1 = 5.
		int week = (day + 280) / 7;
		int month = ((day + 280) / 30) + 1;
		
		if((day + 280) == 0)
		{
			return context.getResources().getString(R.string.str_pragnant_dday);
		}
		else
		{
			return week+context.getResources().getString(R.string.str_pragnant_week)+month+ context.getResources().getString(R.string.str_pragnant_month);
		}
	}
	
	/**
	 * 월경 예정 디데이
	 */
	public static String getMensesName(Context mContext, DdayVo vo, DdayCountInitVo countVo){
		
		String str_result="";
		// The cycle must be a numeric string. A cycle of zero makes the modulo below throw
		// ArithmeticException.
		int mensesCycle = Integer.valueOf(vo.getMensesCycle());
		//월경 시작
		String str_start = mContext.getResources().getString(R.string.str_menses_start);
		//생리 예정
		String str_magic = mContext.getResources().getString(R.string.str_menses_magic);
		//일 표시
		String str_day = mContext.getResources().getString(R.string.str_menses_day);
		
		if(countVo.getType().equals("type_menses_on")){
			// The position in the cycle is 1-based. With a 28-day cycle, count 28 gives 1, which
			// is the start string, and count 29 gives 2. A negative count gives zero or a negative
			// position, because Java's % keeps the sign of the dividend.
			int day = countVo.getDayCount()%mensesCycle+1;
			if(day == 1)
				str_result = str_start;
			else
				str_result = day + str_day;
		}else{
			// Other counter types measure from getDayCountInit, so the cycle restarts at that
			// initial count.
			int day = (countVo.getDayCount()-countVo.getDayCountInit())%mensesCycle+1;
			if(day ==1)
				str_result = str_start;
			else
				str_result = day + str_day;
		}
		
		return str_result;
	}
	
	/**
	 * 임신 가능 디데이
	 */
	public static String getChildAbleName(Context mContext, DdayVo vo, DdayCountInitVo countVo){
		
		int mensesCycle = Integer.valueOf(vo.getMensesCycle());
		//시작일
		String str_start = mContext.getResources().getString(R.string.str_childable_start);
		//가임기
		String str_gaim = mContext.getResources().getString(R.string.str_childable_gaim);
		//배란일
		String str_baran = mContext.getResources().getString(R.string.str_childable_baran);
		
		if(countVo.getType().equals("type_childable_on")){
			// Position 1 maps to str_start and position 6 to str_baran. Every other position maps
			// to str_gaim.
			int day = countVo.getDayCount()%mensesCycle + 1;
			if(day == 1){
				return str_start;
			} else if(day == 6 ){
				return str_baran;
			} else {
				return str_gaim;
			}
		}else{
			// The mapping is the same, but it is counted from getDayCountInit instead of from
			// zero.
			int day = (countVo.getDayCount()-countVo.getDayCountInit())%mensesCycle + 1;
			if(day == 1){
				return str_start;
			} else if(day == 6 ){
				return str_baran;
			} else {
				return str_gaim;
			}
		}
		
	}
}
