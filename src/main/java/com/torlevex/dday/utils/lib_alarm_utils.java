/*
 * Schedules AlarmManager broadcasts to AlarmReceiver: a repeating default alarm every four hours,
 * and one exact alarm per D-day id at a parsed date and time, which releaseAlarm cancels. Each
 * method builds an Intent with an action, wraps it in a broadcast PendingIntent and hands it to
 * the AlarmManager looked up once in the constructor, so all methods share that instance.
 */
package com.torlevex.dday.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.torlevex.dday.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.TimeZone;

public class lib_alarm_utils {

    public static final String TAG = lib_alarm_utils.class.getSimpleName();

    private Context mContext;
    private AlarmManager mAlarmManager;

    private static final String INTENT_ACTION = "com.torlevex.vaccine.alarm_noti";

    public lib_alarm_utils(Context context) {
        mContext = context;
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 디폴트 알람 (4시간 마다 1회)
     */
    public void setDefaultAlarm() {
        // The trigger is 00:00 today in Seoul time, with the current seconds and milliseconds
        // kept; a start already in the past fires at once, then every four hours.
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);

        Intent serviceIntent = new Intent(mContext, AlarmReceiver.class);
        serviceIntent.setAction(AlarmReceiver.ACTION_DEFAULT);
        // Request code 0 with ACTION_DEFAULT; FLAG_UPDATE_CURRENT makes a repeat call replace this
        // one alarm instead of adding another.
        PendingIntent noti = PendingIntent.getBroadcast(mContext, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, ca.getTimeInMillis(), AlarmManager.INTERVAL_HOUR * 4, noti);

        Log.d(TAG, "default alarm is setting..., id: ");
    }

    /**
     * 알람 등록
     *
     * @param alarmId 알람 아이디
     * @param date yyyyMMdd
     * @param time AM/PM + hhmm
     */
    public void setAlarm(int alarmId, String date, String time) {

        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        // Fixed positions: date digits 0-3 are the year, 4-5 the month and 6-7 the day, and a time
        // of "PM0730" gives am_pm PM, hh 7, mm 30; a string too short throws
        // StringIndexOutOfBoundsException.
        int yyyy = Integer.parseInt(date.substring(0,4));
        int MM = Integer.parseInt(date.substring(4,6));
        int dd = Integer.parseInt(date.substring(6,8));
        String am_pm = time.substring(0,2);
        int hh = Integer.parseInt(time.substring(2,4));
        int mm = Integer.parseInt(time.substring(4,6));

        ca.set(Calendar.YEAR, yyyy);
        // Calendar months start at 0, so month digits 03 become MONTH 2.
        ca.set(Calendar.MONTH, MM - 1);
        ca.set(Calendar.DAY_OF_MONTH, dd);
        // Any marker but AM, in any case, means PM, so the example above becomes 19:30.
        if ( "AM".equalsIgnoreCase(am_pm) ) {
            ca.set(Calendar.AM_PM, Calendar.AM);
        } else {
            ca.set(Calendar.AM_PM, Calendar.PM);
        }
        ca.set(Calendar.HOUR, hh);
        ca.set(Calendar.MINUTE, mm);
        ca.set(Calendar.SECOND, 0);


        Intent serviceIntent = new Intent(mContext, AlarmReceiver.class);
        serviceIntent.setAction(AlarmReceiver.ACTION_DDAY);
        serviceIntent.putExtra("tag_dday_id", alarmId);

        // alarmId is the request code, so setting the same id again replaces that id's alarm and
        // its extras.
        PendingIntent noti = PendingIntent.getBroadcast(mContext, alarmId, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From KitKat plain set is inexact, hence setExact, and from Marshmallow the variant that
        // also fires while the device idles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, ca.getTimeInMillis(), noti);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, ca.getTimeInMillis(), noti);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, ca.getTimeInMillis(), noti);
        }

        Log.d(TAG, "alarm is setting..., id: " + alarmId);
    }

    /**
     * 알람 해체
     *
     * @param alarmId 알람 아이디
     */
    public void releaseAlarm(int alarmId) {
        Intent serviceIntent = new Intent(mContext, AlarmReceiver.class);
        serviceIntent.setAction(AlarmReceiver.ACTION_DDAY);

        // Only looks up an existing PendingIntent; the tag_dday_id extra is absent here, but
        // extras are not part of the match, so the one made by setAlarm is still found.
        boolean alarmUp = (PendingIntent.getBroadcast(mContext, alarmId, serviceIntent, PendingIntent.FLAG_NO_CREATE) == null);

        // PendingIntent 가 등록되어 이스면 alarmUp = false
        if ( !alarmUp )
        {
            // sender.cancel also drops the PendingIntent itself, so a later lookup for this id
            // returns null.
            PendingIntent sender = PendingIntent.getBroadcast(mContext, alarmId, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mAlarmManager.cancel(sender);
            sender.cancel();

            Log.d(TAG, "alarm is releasing..., id: " + alarmId);
        }
    }

}
