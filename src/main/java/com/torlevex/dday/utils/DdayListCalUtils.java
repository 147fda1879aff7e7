/*
 * Builds the entries of a D-day list: where counting starts and, for each entry, the date and
 * label to show. `initCount` reads the record's type and calType and returns a `DdayCountInitVo`
 * holding a type tag and a starting day offset. The `getAnniVo*` methods take that offset with the
 * `DdayVo` and build an `AnniversaryVo` with a label, a type and a date formatted in Asia/Seoul
 * time. The `int` step methods at the end map the current offset to the next one. The menses and
 * childable builders advance the count themselves, so their caller must keep reusing one count
 * object.
 */
package com.torlevex.dday.utils;

import android.content.Context;

import com.torlevex.dday.vo.AnniversaryVo;
import com.torlevex.dday.vo.DdayCountInitVo;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_calendar.LeapMonthUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class DdayListCalUtils {
	/**
	 * 화면에 뿌려줄 초기 날짜를 구한다.
	 * dday/count 	-- dday+100
	 * 1 				-- dday+1
	 * 2 				-- 임신부 
	 * 3 				-- 신생아 
	 * 4 				-- dday+1
	 * 5 				-- 생리일 
	 * 	 				-- 임신가능일 
	 * @param context
	 * @param dday
	 * @return
	 */
	public static DdayCountInitVo initCount(Context context, DdayVo dday ) {

		// Every branch below sets both the type tag and the day offset, so the returned object is
		// always fully filled in.
		DdayCountInitVo dayCount = new DdayCountInitVo();
		// dday/count type
		if ("0".equals(dday.getType())) {

			// Day-count calTypes start from the day itself.
			if("1".equals(dday.getCalType()) || "5".equals(dday.getCalType())){//음력으로 defatult
				// calType "1" and "5" start counting at the reference day itself, offset 0.
				dayCount.setType("type_dday");
				dayCount.setDayCount(0);

			}else if("4".equals(dday.getCalType())){//Default_DDay
				
				dayCount.setType("type_dday");
				// calType "4" starts at offset -3. `getDefaultDDay` has no entry for -3, so its
				// first step from here returns 0.
				dayCount.setDayCount(-3);
				
			}else{//양력이면

				dayCount.setType("type_dday");
				// `getDay` returns a display string. The string is parsed only for calType "0",
				// and only when it starts with "D-" and is not exactly "D-DAY"; every other case
				// falls back to -100.
				String changeDayName = DdayCalUtils.getDay(context, dday);
				if("D-DAY".equals(changeDayName) || "0".equals(dday.getCalType()) == false || !changeDayName.startsWith("D-")){
					dayCount.setDayCount(-100);
				}else{

					// 남은 날수를 100일 단위로 올림
					int dDayValue = Integer.parseInt(changeDayName.split("D")[1].replace(",", ""));
					if(dDayValue < -1000){
						dayCount.setDayCount(-1100);
					}else if(dDayValue < -900){
						dayCount.setDayCount(-1000);
					}else if(dDayValue < -800){
						dayCount.setDayCount(-900);
					}else if(dDayValue < -700){
						dayCount.setDayCount(-800);
					}else if(dDayValue < -600){
						dayCount.setDayCount(-700);
					}else if(dDayValue < -500){
						dayCount.setDayCount(-600);
					}else if(dDayValue < -400){
						dayCount.setDayCount(-500);
					}else if(dDayValue < -300){
						dayCount.setDayCount(-400);
					}else if(dDayValue < -200){
						dayCount.setDayCount(-300);
					}else if(dDayValue < -100){
						dayCount.setDayCount(-200);
					}else{
						dayCount.setDayCount(-100);
					}
					
				}

			}
		} else if ("1".equals(dday.getType())) {
			dayCount.setType("type_dday");
			dayCount.setDayCount(0);
		} else if ("2".equals(dday.getType())) {// 임신부

			dayCount.setType("type_dday");
			// -287 is the first key in `getPregnantWoman`'s table, which steps from here by 7 (41
			// steps of 7 reach 0).
			dayCount.setDayCount(-287);
		} else if ("3".equals(dday.getType())) {// 신생아

			dayCount.setType("type_dday");
			// Starts one 365-day span before the reference date.
			dayCount.setDayCount(-365);
		} else if ("4".equals(dday.getType())) {// default Dday

			dayCount.setType("type_dday");
			dayCount.setDayCount(0);
		} else if ("5".equals(dday.getType())) {

			// `getMensesDday` returns either "D-Day:<n>" when a period is in progress or a plain
			// integer string. Either form is parsed with `Integer.valueOf`, which throws
			// `NumberFormatException` on anything else.
			String nextMensesDday = DdayCalUtils.getNextMenses(dday);
			String mensesCount = DdayCalUtils.getMensesDday(nextMensesDday,dday);
			if(mensesCount.startsWith("D-Day")){
				int val = Integer.valueOf(mensesCount.split(":")[1]);
				dayCount.setType("type_menses_on");
				dayCount.setDayCount(val - 1); //시작일:1일
			}
			else{
				int val = Integer.valueOf(mensesCount);
				dayCount.setType("type_menses_off");
				dayCount.setDayCount(val);
				// `getAnniVoMenses` subtracts this stored start from the current offset to find
				// the position inside the cycle, so it must stay fixed while `dayCount` advances.
				dayCount.setDayCountInit(val); //생리까지 날짜수를 변수로보유
				//level에 따라서 value값을 차감해서 생리시작일을 구하는 로직에 사용
			}
			
		} else {
			// Any type not matched above, including a null type, is treated as the childable-day
			// case.
			String nextChildableDay = DdayCalUtils.getNextChildableDay(dday);
			String childableDay = DdayCalUtils.getChildableDay(nextChildableDay,dday);

			if(childableDay.startsWith("D-Day")){
				int val = Integer.valueOf(childableDay.split(":")[1]);
				dayCount.setType("type_childable_on");
				dayCount.setDayCount(val-1); //시작일:1일
			}
			else{
				int val = Integer.valueOf(childableDay);
				dayCount.setType("type_childable_off");
				dayCount.setDayCount(val);
				dayCount.setDayCountInit(val); //임신가능까지 날짜수를 변수로보유
			}		
		}
		return dayCount;
	}
	
	public static AnniversaryVo getAnniVoDday(Context context, DdayVo dday,DdayCountInitVo count) {

		AnniversaryVo anniversary = new AnniversaryVo();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		// `getDday()` must begin with eight digits in yyyyMMdd form; the month is lowered by one
		// because `Calendar` months are 0-based. The time of day is left at the current time.
		cal.set(Integer.valueOf(dday.getDday().substring(0, 4)),
				Integer.valueOf(dday.getDday().substring(4, 6)) - 1,
				Integer.valueOf(dday.getDday().substring(6, 8)));

		// Nonzero multiples of 365 are added as whole years, so the result lands on the same month
		// and day whatever the leap days in between; for example, 730 adds 2 years. Other offsets
		// are added as plain days, and 0 falls through to add nothing.
		if(count.getDayCount() != 0 && count.getDayCount() % 365  == 0){
			cal.add(Calendar.YEAR, count.getDayCount() / 365);
		}else{
			cal.add(Calendar.DATE, count.getDayCount());
		}

		int cYear = cal.get(Calendar.YEAR);
        int cMonth = cal.get(Calendar.MONTH)+1;
        int cDay = cal.get(Calendar.DAY_OF_MONTH);
    	int cDoW = cal.get(Calendar.DAY_OF_WEEK);

		// The result has the form "2024-03-05(<weekday>)"; %02d does not shorten the four-digit
		// year.
		String calDay = String.format("%02d-%02d-%02d(%s)", cYear, cMonth, cDay, DdayCalUtils.getYoIl(context, cDoW));
		
		String currType = DdayCalUtils.getCurrType(dday);

		anniversary.setAnniType(currType);
		anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
		anniversary.setCalDay(calDay);
		return anniversary;
	}

	public static AnniversaryVo getAnniVoDayCount(Context context, DdayVo dday,DdayCountInitVo count) {

		AnniversaryVo anniversary = new AnniversaryVo();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		cal.set(Integer.valueOf(dday.getDday().substring(0, 4)),
				Integer.valueOf(dday.getDday().substring(4, 6)) - 1,
				Integer.valueOf(dday.getDday().substring(6, 8)));

		// Unlike `getAnniVoDday`, 0 also takes the year branch, which adds zero years. For
		// non-year offsets the start day counts as day 1, so offset 100 is placed 99 days after
		// the reference date.
		if(count.getDayCount() % 365  == 0){
			cal.add(Calendar.YEAR, count.getDayCount() / 365);
		}else{
			cal.add(Calendar.DATE, count.getDayCount()-1);
		}

		int cYear = cal.get(Calendar.YEAR);
        int cMonth = cal.get(Calendar.MONTH)+1;
        int cDay = cal.get(Calendar.DAY_OF_MONTH);
    	int cDoW = cal.get(Calendar.DAY_OF_WEEK);

		String calDay = String.format("%02d-%02d-%02d(%s)", cYear, cMonth, cDay, DdayCalUtils.getYoIl(context, cDoW));
		
		String currType = DdayCalUtils.getCurrType(dday);

		anniversary.setAnniType(currType);
		anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
		anniversary.setCalDay(calDay);
		
		if("type_birthday_LUNAR".equals(currType)){
			
			// Removing the dashes from "2024-03-05(X)" gives "20240305(X)", so the three
			// substrings pick out year, month and day.
			String birthYear = calDay.replace("-", "").substring(0,4);
			String birthMonth = calDay.replace("-", "").substring(4,6);
			String birthDay = calDay.replace("-", "").substring(6,8);
			
			// The leap-month suffix is used only when the stored date string ends with "(윤)" and
			// `LeapMonthUtil` also reports that month as leap for the computed year.
			if(dday.getDday().endsWith("(윤)") && LeapMonthUtil.isLeapMonth(birthYear, birthMonth)){
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context, dday, count) + "(윤 " + birthMonth + "월" + birthDay + "일" + ")");
			}else{
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context, dday, count) + "(음 " + birthMonth + "월" + birthDay + "일" + ")");
			}
			// Integer division gives whole years (730 gives 2). The date built above is then
			// replaced by this name, and its weekday is looked up from the name's digits.
			String defualtLunarDay =  DdayDayNameUtil.getDefaultLunarSunName(context, dday.getDday(), count.getDayCount() / 365);
			anniversary.setCalDay(defualtLunarDay + "(" +  DdayCalUtils.getYoIl(context, defualtLunarDay.replace("-", "")) + ")");
		}
		
		return anniversary;
	}

	public static AnniversaryVo getAnniVoLunar(Context context, DdayVo dday,DdayCountInitVo count) {

		// default lunar
		AnniversaryVo anniversary = new AnniversaryVo();
		// Returns null for offset 35 or higher, so callers must check for null before using the
		// result.
		if (count.getDayCount() >= 35) {// 35 이상이면 노출 안함
			return null;
		}
		String currType = "type_default_lunar";
		anniversary.setAnniType(currType);

		String curDate = dday.getDday();

		// The same offset is passed to both lookups, so the label and the date shown describe the
		// same day.
		String lunarDay = DdayDayNameUtil.getDefaultLunarLunarName(context, dday.getDday(), count.getDayCount());
		String sunDay = DdayDayNameUtil.getDefaultLunarSunName(context, dday.getDday(), count.getDayCount());
		anniversary.setAnniversary(lunarDay);
		anniversary.setCalDay(sunDay + " (" +  DdayCalUtils.getYoIl(context, sunDay.replace("-", "")) + ")");
		
		return anniversary;
	}

	
	/**
	 * Each call advances count.dayCount to the next day to show, so the caller must pass the same
	 * count object to successive calls. The date shown is computed before that advance. The
	 * cycle is read from getMensesCycle and the term from getMensesTerm.
	 */
	public static AnniversaryVo getAnniVoMenses(Context context, DdayVo dday,DdayCountInitVo count) {

		// Both values are parsed from strings, and a non-numeric value throws
		// `NumberFormatException`.
		int cycle = Integer.valueOf(dday.getMensesCycle());
		int term = Integer.valueOf(dday.getMensesTerm());
		
		String currType = DdayCalUtils.getCurrType(dday);
		AnniversaryVo anniversary = new AnniversaryVo();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		if(count.getType().equals("type_menses_on")){
			String nextMensesDday = DdayCalUtils.getNextMenses(dday);
			cal.set(Integer.valueOf(nextMensesDday.substring(0, 4)),
					Integer.valueOf(nextMensesDday.substring(4, 6)) - 1,
					Integer.valueOf(nextMensesDday.substring(6, 8)));
			cal.add(Calendar.DATE, count.getDayCount() ); //시작일:1일
			
			// Within a period dayCount steps by one; on its last day it jumps to the next cycle's
			// first day. With cycle 28 and term 5, starting at 0 it yields 0,1,2,3,4,
			// then 4+28-5+1 = 28. A cycle of 0 throws ArithmeticException.
			if ((count.getDayCount()) % (cycle) < (term - 1)) {
				anniversary.setAnniType(currType);
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
				count.setDayCount(count.getDayCount() + 1);

			} else {
				anniversary.setAnniType(currType);
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
				count.setDayCount(count.getDayCount() + cycle - term + 1);
			}
		}else{
			// In this branch the calendar is never set, so the offset counts from the current date
			// rather than from the next period date.
			cal.add(Calendar.DATE, count.getDayCount());

			// The position in the cycle is measured from `dayCountInit`. With an initial 10, cycle
			// 28 and term 5, the offsets run 10, 11, 12, 13, 14 and then jump by 24 to 38; since
			// 38 - 10 = 28, the next period begins at position 0 again.
			if ((count.getDayCount() - count.getDayCountInit()) % (cycle) < (term - 1)) {
				anniversary.setAnniType(currType);
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
				count.setDayCount(count.getDayCount() + 1);

			} else {
				anniversary.setAnniType(currType);
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
				count.setDayCount(count.getDayCount() + cycle - term + 1);
			}
		}
		
		int cYear = cal.get(Calendar.YEAR);
        int cMonth = cal.get(Calendar.MONTH)+1;
        int cDay = cal.get(Calendar.DAY_OF_MONTH);
    	int cDoW = cal.get(Calendar.DAY_OF_WEEK);

		// `cal` was positioned before `dayCount` was advanced, so the date describes the entry
		// being returned, not the next one.
		String calDay = String.format("%02d-%02d-%02d(%s)", cYear, cMonth, cDay, DdayCalUtils.getYoIl(context, cDoW));

		anniversary.setCalDay(calDay);
		
		return anniversary;
	}
	
	public static AnniversaryVo getAnniVoChildAble(Context context, DdayVo dday,DdayCountInitVo count) {


		int cycle = Integer.valueOf(dday.getMensesCycle());
		// The window length is a fixed 7 and does not come from `getMensesTerm`. The cycle is
		// still read from the menses cycle.
		int term = 7;
		
		String currType = DdayCalUtils.getCurrType(dday);
		AnniversaryVo anniversary = new AnniversaryVo();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		if(count.getType().equals("type_childable_on")){
			String nextChildableDay = DdayCalUtils.getNextChildableDay(dday); //아이가질수있는날
			cal.set(Integer.valueOf(nextChildableDay.substring(0, 4)),
					Integer.valueOf(nextChildableDay.substring(4, 6)) - 1,
					Integer.valueOf(nextChildableDay.substring(6, 8)));
			cal.add(Calendar.DATE, count.getDayCount() ); //기준일부터 dayCount value만큼 증가
			
			// The window is a fixed 7 days, and offset 7 is still shown before the jump. With
			// cycle 28 it yields 0..7, then 7+28-7 = 28, so eight entries per cycle.
			if ((count.getDayCount()) % (cycle) < (term)) {
				anniversary.setAnniType(currType);
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
				count.setDayCount(count.getDayCount() + 1);

			} else {
				anniversary.setAnniType(currType);
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
				count.setDayCount(count.getDayCount() + cycle - term);
			}
		}else{
			// As in `getAnniVoMenses`, the "off" branch counts from the current date, not from the
			// next childable date.
			cal.add(Calendar.DATE, count.getDayCount());

			// With an initial 10 and cycle 28, the offsets run 10 through 17 (differences 0 to 7),
			// then 17 + 21 = 38, which is 28 after the start. That gives eight entries per cycle,
			// as in the "on" branch.
			if ((count.getDayCount() - count.getDayCountInit()) % (cycle) < (term)) {
				anniversary.setAnniType(currType);
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
				count.setDayCount(count.getDayCount() + 1);

			} else {
				anniversary.setAnniType(currType);
				anniversary.setAnniversary(DdayDayNameUtil.getAnniString(context,dday, count));
				count.setDayCount(count.getDayCount() + cycle - term);
			}
		}
		
		int cYear = cal.get(Calendar.YEAR);
        int cMonth = cal.get(Calendar.MONTH)+1;
        int cDay = cal.get(Calendar.DAY_OF_MONTH);
    	int cDoW = cal.get(Calendar.DAY_OF_WEEK);

		String calDay = String.format("%02d-%02d-%02d(%s)", cYear, cMonth, cDay, DdayCalUtils.getYoIl(context, cDoW));

		anniversary.setCalDay(calDay);
		
		return anniversary;
	}	
	
	
	
	/**
	 * Steps through fixed milestones (0, 100, 200, 300, 365, 400, ..., 700, 730, 800, 900, 1000,
	 * 1095), then adds 365 each time: 1095 gives 1460, then 1825. Any other value up to 1000,
	 * including negatives, returns 0.
	 */
	public static int getWeddingDayCount(int dayCount) {
		if (dayCount <= 1000) {

			if (dayCount == 0) {
				return 100;
			} else if (dayCount == 100) {
				return 200;
			} else if (dayCount == 200) {
				return 300;
			} else if (dayCount == 300) {
				return 365;
			} else if (dayCount == 365) {
				return 400;
			} else if (dayCount == 400) {
				return 500;
			} else if (dayCount == 500) {
				return 600;
			} else if (dayCount == 600) {
				return 700;
			} else if (dayCount == 700) {
				return 730;
			} else if (dayCount == 730) {
				return 800;
			} else if (dayCount == 800) {
				return 900;
			} else if (dayCount == 900) {
				return 1000;
			} else if (dayCount == 1000) {
				return 1095;
			} else {
				return 0;
			}

		} else {
			return dayCount + 365;
		}
	}
	
	/**
	 * Steps from -287 upward by 7 until 0. Both 0 and 7 return 7, so once 7 is reached the result
	 * repeats unchanged. Any unlisted value returns 0.
	 */
	public static int getPregnantWoman(int dayCount) {
		if (dayCount == -287) {
			return -280;
		} else if (dayCount == -280) {
			return -273;
		} else if (dayCount == -273) {
			return -266;
		} else if (dayCount == -266) {
			return -259;
		} else if (dayCount == -259) {
			return -252;
		} else if (dayCount == -252) {
			return -245;
		} else if (dayCount == -245) {
			return -238;
		} else if (dayCount == -238) {
			return -231;
		} else if (dayCount == -231) {
			return -224;
		} else if (dayCount == -224) {
			return -217;
		} else if (dayCount == -217) {
			return -210;
		} else if (dayCount == -210) {
			return -203;
		} else if (dayCount == -203) {
			return -196;
		} else if (dayCount == -196) {
			return -189;
		} else if (dayCount == -189) {
			return -182;
		} else if (dayCount == -182) {
			return -175;
		} else if (dayCount == -175) {
			return -168;
		} else if (dayCount == -168) {
			return -161;
		} else if (dayCount == -161) {
			return -154;
		} else if (dayCount == -154) {
			return -147;
		} else if (dayCount == -147) {
			return -140;
		} else if (dayCount == -140) {
			return -133;
		} else if (dayCount == -133) {
			return -126;
		} else if (dayCount == -126) {
			return -119;
		} else if (dayCount == -119) {
			return -112;
		} else if (dayCount == -112) {
			return -105;
		} else if (dayCount == -105) {
			return -98;
		} else if (dayCount == -98) {
			return -91;
		} else if (dayCount == -91) {
			return -84;
		} else if (dayCount == -84) {
			return -77;
		} else if (dayCount == -77) {
			return -70;
		} else if (dayCount == -70) {
			return -63;
		} else if (dayCount == -63) {
			return -56;
		} else if (dayCount == -56) {
			return -49;
		} else if (dayCount == -49) {
			return -42;
		} else if (dayCount == -42) {
			return -35;
		} else if (dayCount == -35) {
			return -28;
		} else if (dayCount == -28) {
			return -21;
		} else if (dayCount == -21) {
			return -14;
		} else if (dayCount == -14) {
			return -7;
		} else if (dayCount == -7) {
			return 0;
		} else if(dayCount == 0 || dayCount == 7) {
			return 7;
		} else {
			return 0;
		}
	}

	/**
	 * The table is identical to `getWeddingDayCount`: milestones up to 1095, then +365 per step,
	 * and 0 for unlisted values.
	 */
	public static int getDefaultDayCount(int dayCount) {
		if (dayCount <= 1000) {

			if (dayCount == 0) {
				return 100;
			} else if (dayCount == 100) {
				return 200;
			} else if (dayCount == 200) {
				return 300;
			} else if (dayCount == 300) {
				return 365;
			} else if (dayCount == 365) {
				return 400;
			} else if (dayCount == 400) {
				return 500;
			} else if (dayCount == 500) {
				return 600;
			} else if (dayCount == 600) {
				return 700;
			} else if (dayCount == 700) {
				return 730;
			} else if (dayCount == 730) {
				return 800;
			} else if (dayCount == 800) {
				return 900;
			} else if (dayCount == 900) {
				return 1000;
			} else if (dayCount == 1000) {
				return 1095;
			} else {
				return 0;
			}

		} else {
			return dayCount + 365;
		}
	}
	
	/**
	 * default Dday
	 * @param dayCount
	 * @return
	 */
	public static int getDefaultDDay(int dayCount) {

		// Extends the milestone table below zero, so every starting value `initCount` derives from
		// the D-day string (-1100 through -100 in steps of 100) climbs by 100 to 0 and then
		// follows the positive milestones. An unlisted value such as -3 returns 0.
		if (dayCount <= 1000) {

			if (dayCount == -1100) {
				return -1000;
			} else if (dayCount == -1000) {
				return -900;
			} else if (dayCount == -900) {
				return -800;
			} else if (dayCount == -800) {
				return -700;
			}else if (dayCount == -700) {
				return -600;
			} else if (dayCount == -600) {
				return -500;
			} else if (dayCount == -500) {
				return -400;
			} else if (dayCount == -400) {
				return -300;
			} else if (dayCount == -300) {
				return -200;
			} else if (dayCount == -200) {
				return -100;
			} else if (dayCount == -100) {
				return 0;
			} else if (dayCount == 0) {
				return 100;
			} else if (dayCount == 100) {
				return 200;
			} else if (dayCount == 200) {
				return 300;
			} else if (dayCount == 300) {
				return 365;
			} else if (dayCount == 365) {
				return 400;
			} else if (dayCount == 400) {
				return 500;
			} else if (dayCount == 500) {
				return 600;
			} else if (dayCount == 600) {
				return 700;
			} else if (dayCount == 700) {
				return 730;
			} else if (dayCount == 730) {
				return 800;
			} else if (dayCount == 800) {
				return 900;
			} else if (dayCount == 900) {
				return 1000;
			} else if (dayCount == 1000) {
				return 1095;
			} else {
				return 0;
			}

		} else {
			return dayCount + 365;
		}
	}
	
	public static int getDefaultLunar(int dayCount) {
		// Moves one day at a time. `getAnniVoLunar` returns null from offset 35 onward.
		return dayCount + 1;
	}

	public static int getBabyDayCount(int dayCount) {
		// Milestones are denser early on (7, 10, 14, 20, 21, 30, 50) before joining the 100-step
		// table.
		if (dayCount <= 1000) {

			if (dayCount == 0) {
				return 7;
			} else if (dayCount == 7) {
				return 10;
			} else if (dayCount == 10) {
				return 14;
			} else if (dayCount == 14) {
				return 20;
			} else if (dayCount == 20) {
				return 21;
			} else if (dayCount == 21) {
				return 30;
			} else if (dayCount == 30) {
				return 50;
			} else if (dayCount == 50) {
				return 100;
			} else if (dayCount == 100) {
				return 200;
			} else if (dayCount == 200) {
				return 300;
			} else if (dayCount == 300) {
				return 365;
			} else if (dayCount == 365) {
				return 400;
			} else if (dayCount == 400) {
				return 500;
			} else if (dayCount == 500) {
				return 600;
			} else if (dayCount == 600) {
				return 700;
			} else if (dayCount == 700) {
				return 730;
			} else if (dayCount == 730) {
				return 800;
			} else if (dayCount == 800) {
				return 900;
			} else if (dayCount == 900) {
				return 1000;
			} else if (dayCount == 1000) {
				return 1095;
			} else {
				return 0;
			}

		} else if (dayCount < 2555) {
			// Past 1000 the offset grows by 365 per step: 1095, 1460, 1825, 2190, 2555.
			return dayCount + 365;
		} else {
			// 2555일 이상이면 그대로 유지
			return dayCount;
		}
	}
	
	public static int getBirthDayCount(int dayCount) {
			// Each step is exactly 365, which makes `getAnniVoDayCount` add whole years rather
			// than days.
			return dayCount + 365;
	}	

}
