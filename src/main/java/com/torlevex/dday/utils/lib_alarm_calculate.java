/*
 * Schedules or releases the D-day alarm for stored entries. setAlarm loads the entries whose alarm
 * choice is not 0 and whose calculation type is not 5, and passes each one to setTypeCalculate.
 * That method works out the event day from the entry type and moves it earlier by the chosen lead
 * time. It then compares the day, as a yyyyMMdd integer, with today in Asia/Seoul time and gives
 * lib_alarm_utils an id, a yyyyMMdd date and the alarm time string. When the day has already
 * passed, several types roll it forward to a later occurrence before scheduling.
 */
package com.torlevex.dday.utils;

import android.content.Context;

import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.vo.DdayVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class lib_alarm_calculate {

    private static String TAG = "DDAY_INFO";

    public lib_alarm_calculate() {
    }

    public void setAlarm(Context mContext){
        ArrayList<DdayVo> ddayList = DdayDbUtil.getDdayList(mContext, "SELECT * FROM " + DdayTable.TABLE_NAME +
                " WHERE " + DdayTable.COL_ALARM + " != " + "0 AND " + DdayTable.COL_CAL_TYPE + " != " + "" +
                " 5 ");
        for (int i = 0 ; i < ddayList.size() ; i++) {
            // Entries are processed one after another; an exception from one entry's parsing
            // leaves the remaining entries unprocessed.
            setTypeCalculate(mContext, ddayList.get(i));
        }
    }

    public void setTypeCalculate(Context mContext, DdayVo vo) {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        int _id                 = Integer.valueOf(vo.getId());
        int currYear            = c.get(Calendar.YEAR);
        int currMonth           = c.get(Calendar.MONTH) + 1;
        int currDay             = c.get(Calendar.DATE);
        // Building yyyyMMdd as a single int lets later steps compare days with plain integer
        // comparison, because the year digits lead and month and day are zero-padded.
        int currDate            = Integer.parseInt(String.valueOf(currYear) + String.format("%02d", currMonth) + String.format("%02d", currDay));

        String dday             = vo.getDday();
        // getDday must start with an 8-digit yyyyMMdd string; the month becomes Calendar's
        // zero-based month below.
        int ddayYear            = Integer.parseInt(dday.substring(0, 4));
        int ddayMonth           = Integer.parseInt(dday.substring(4, 6));
        int ddayDay             = Integer.parseInt(dday.substring(6, 8));
        c.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        // Only the date fields change and the time of day from getInstance stays, which is
        // harmless because only year, month and day are read later.
        c.set(Calendar.YEAR, ddayYear);
        c.set(Calendar.MONTH, ddayMonth - 1);
        c.set(Calendar.DATE, ddayDay);

        // Example: "PM 03:30" becomes "PM0330" once spaces and colons are removed. alarmTime then
        // equals those six characters, amPm is "PM", the hour is 3 and the minute is 30.
        String dt               = vo.getmAlarmTime().replace(" ", "").replace(":", "");
        String alarmTime        = dt.substring(0, 2) + dt.substring(2, 4) + dt.substring(4, 6);
        String amPm             = dt.substring(0, 2);
        // Any prefix other than AM, in any letter case, counts as PM (1), matching Calendar.AM_PM
        // values 0 and 1.
        int inputAmPm            = "AM".equalsIgnoreCase(amPm) ? 0 : 1;
        int inputHour            = Integer.parseInt(dt.substring(2, 4));
        int inputMin             = Integer.parseInt(dt.substring(4, 6));

        int type                = Integer.parseInt(vo.getType());  // 디데이 type
        int calType             = Integer.parseInt(vo.getCalType());   // 디데이 계산 방법
        int mAlarm              = vo.getmAlarm();  // 알람선택


        //다음 생리날에 알람 설정
        if(type == 5) {
            // For type 5 the stored day is replaced by the next menses day from DdayCalUtils, read
            // as yyyyMMdd; type 6 below does the same with the next childable day.
            String nextPeriodDay = DdayCalUtils.getNextMenses(vo);
            c.set(Integer.parseInt(nextPeriodDay.substring(0, 4)), Integer.parseInt(nextPeriodDay.substring(4, 6)) - 1,Integer.parseInt(nextPeriodDay.substring(6, 8)));
        }

        //가임기간
        if(type == 6) {
            String strNextChildableDay = DdayCalUtils.getNextChildableDay(vo);
            c.set(Integer.parseInt(strNextChildableDay.substring(0, 4)), Integer.parseInt(strNextChildableDay.substring(4, 6)) - 1, Integer.parseInt(strNextChildableDay.substring(6, 8)));

        }

        // Moves the target earlier by the lead time: 1 month, 7 days, 3 days or 1 day. Other
        // values, including 0, leave the event day unchanged, and Calendar.add rolls across month
        // and year boundaries.
        switch (mAlarm) {
            case 1:	// 1M
                c.add(Calendar.MONTH, -1);
                break;
            case 2:  // 1W
                c.add(Calendar.DATE, -7);
                break;
            case 3:  // 3D
                c.add(Calendar.DATE, -3);
                break;
            case 4:	// 1D
                c.add(Calendar.DATE, -1);
                break;
            default:
                break;
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String targetDate =year + String.format("%02d", month) + String.format("%02d", day);
        // Example: a 1-day lead on the first of a month gives the last day of the previous month
        // here.
        int iTargetDate = Integer.parseInt(targetDate);

        // 해당 AlarmIds로 부터 알람 삭제
        if(vo.getmAlarm() == 0) {
            lib_alarm_utils mLib = new lib_alarm_utils(mContext);
            mLib.releaseAlarm(_id);
            return;
        }


        //기념일
        if(type == 0) {
            //양력
            if(calType == 0) {
                // The target is a later day, or today with the alarm clock time not passed yet.
                // Solar anniversaries and type 4 get no fallback when this fails.
                if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true))	{
                    new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
                }
            }
            //음력
            else if(calType == 2) {
                if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true))	{
                    new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
                }
                else {
                    //1달 후
                    if(month < 12) {
                        month += 1;
                    }
                    else {
                        month = 1;
                        year += 1;
                    }

                    targetDate = getStrTargetDate(year, month, day);
                    new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
                }
            }
            //윤달
            else if(calType == 3) {
                if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true))	{
                    new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
                }
                else {
                    //1년 후
                    year += 1;
                    targetDate = getStrTargetDate(year, month, day);
                    new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
                }
            }
            //음력(평달)
            else if(calType == 4) {
                if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true))	{
                    new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
                }
                else {
                    //1년 후
                    String sunName = DdayDayNameUtil.getDefaultLunarSunName(mContext, String.format("%04d%02d%02d", year, month, day), 1);
                    targetDate = getStrTargetDate(Integer.parseInt(sunName.replace("-", "").substring(0, 4)), Integer.parseInt(sunName.replace("-", "").substring(4, 6)), Integer.parseInt(sunName.replace("-", "").substring(6, 8)));

                    new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
                }
            }
        }

        //아이
        else if(type == 1) {
            if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true)) {
                new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
            }
            //1년 후
            else {
                // A passed child date moves one year ahead with the same month and day.
                targetDate = getStrTargetDate(year + 1, month, day);
                new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
            }
        }
        //임신기간
        else if(type == 2) {
            if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true)) {
                new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
            }
            //1년 후
            else {
                targetDate = getStrTargetDate(year + 1, month, day);
                new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
            }
        }
        //웨딩
        else if(type == 4) {
            if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true)) {
                new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
            }
        }
        //다음 생리일
        else if(type == 5) {
            if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true)) {
                new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
            } else {
                // The cycle length in days is added to the already shifted date. Example: with a
                // 28-day cycle, a passed 3-day-early alarm moves 28 days later and still falls 3
                // days before the next cycle day.
                c.add(Calendar.DATE, Integer.parseInt(vo.getMensesCycle()));
                new lib_alarm_utils(mContext).setAlarm(_id,
                        getStrTargetDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)),
                        alarmTime);
            }
        }
        //가임기간
        else if(type == 6) {
            if(iTargetDate > currDate || (iTargetDate == currDate && isCompareAlarmTime(new int[]{inputAmPm, inputHour, inputMin}) == true)) {
                new lib_alarm_utils(mContext).setAlarm(_id, targetDate, alarmTime);
            } else {
                // Same roll-forward as type 5, applied to the shifted childable day.
                c.add(Calendar.DATE, Integer.parseInt(vo.getMensesCycle()));
                new lib_alarm_utils(mContext).setAlarm(_id,
                        getStrTargetDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)),
                        alarmTime);
            }
        }
    }

    /**
     * Alarm Time 이 현재보다 크거나 같을때
     * @param _data {AM/PM, 시, 분}
     */
    private boolean isCompareAlarmTime(int[] _data)
    {
        // AM/PM is compared first, then hour, then minute, which orders times like a clock and
        // returns true when the alarm is at or after the current minute. Example: {1, 3, 30}
        // against 2:10 PM (AM_PM 1, HOUR 2) is the same half-day with 3 > 2, so the result is
        // true.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        int currAM       = c.get(Calendar.AM_PM);
        int currHour     = c.get(Calendar.HOUR);
        int currMin      = c.get(Calendar.MINUTE);

        int inputAm =  _data[0];
        int inputHour = _data[1] % 12;   // HOUR runs 0-11: 12 o'clock is 0
        int inputMin = _data[2];
        if(inputAm > currAM) {
            return true;
        }
        else if(inputAm >= currAM) {
            if(inputHour > currHour) {
                return true;
            }
            else if(inputHour >= currHour) {
                // Equal minutes count as not yet passed, so an alarm set for the current minute is
                // still scheduled.
                if (inputMin >= currMin) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getStrTargetDate(int y, int m, int d) {
        // Zero-pads month and day so the result has the same yyyyMMdd layout as the dday strings
        // parsed above.
        return String.format("%04d", y) + String.format("%02d", m) + String.format("%02d", d);
    }
}
