/*
 * Builds and removes the pinned status-bar notification for a D-day entry. showNotification
 * creates a low-importance channel on Android O and later and attaches a broadcast to
 * NotificationReceiver that carries the entry id. It then swaps the standard layout for a custom
 * RemoteViews filled by setNotiIcon, getNotiMsg1 and getNotiMsg2. The entry id, parsed as an int,
 * is both the notification id and the PendingIntent request code, so hideNotification must get the
 * same id string to cancel it. getNextDday depends on getNotiMsg1 returning text shaped like
 * "D-DAY..." or "D-<number>".
 */
package com.torlevex.dday.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.torlevex.dday.R;
import com.torlevex.dday.receiver.NotificationReceiver;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public class NotificationUtils {
    /** 디데이 상단바 notification 출력 */
    public static void showNotification(Context context, DdayVo dvo) {
        // 상단바 숨김 일 경우 처리 안함
        if("false".equals(dvo.getShowNoti())){
            return;
        }

        Intent intent = new Intent(context, NotificationReceiver.class);
        // The action includes the id so intents for different entries are not treated as equal.
        // Together with the per-id request code, each entry keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras when the same entry is shown again.
        intent.setAction("act.noti.click." + dvo.getId());
        intent.putExtra("tag_dday_id", dvo.getId());


        String channelId = "TopMount2";
        String channelName = "상단바 고정";
        NotificationCompat.Builder mBuilder;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // can run on every call. IMPORTANCE_LOW shows the notification without sound.
            NotificationChannel channel = new NotificationChannel( channelId, channelName, NotificationManager.IMPORTANCE_LOW );

            channel.setShowBadge(false) ; // 배지 표시 안함
            notificationManager.createNotificationChannel( channel );

            // 새로운 채널 만들었으니 해당 채널과 연결하게 수정
            mBuilder = new NotificationCompat.Builder( context,channel.getId() );

        }
        else {
            // Before Android O there are no channels, so the builder takes only the context.
            mBuilder = new NotificationCompat.Builder(context);
        }

        // The small icon is looked up by drawable name from the entry; a name with no matching
        // drawable gives resource id 0.
        mBuilder.setSmallIcon(context.getResources().getIdentifier(dvo.getImageDefId(), "drawable", context.getPackageName()));
        mBuilder.setContentTitle(dvo.getDdayName());
        mBuilder.setContentText(dvo.getDday());
        mBuilder.setAutoCancel(false);
        mBuilder.setContentIntent(PendingIntent.getBroadcast(context, Integer.parseInt(dvo.getId()), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification n = mBuilder.build();
        // Assigning rather than OR-ing replaces whatever flags build() set. ONGOING plus NO_CLEAR
        // keeps the notification pinned so the user cannot swipe or clear it away.
        n.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Notification 텍스트 커스텀
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.noti_custom);
        // 1. icon 셋팅
        setNotiIcon(context,rv, dvo);
        // 2. 메세지 셋팅
        rv.setTextViewText(R.id.tv_msg1, dvo.getDdayName());
        rv.setTextViewText(R.id.tv_msg2, getNotiMsg1(context, dvo));
        rv.setTextViewText(R.id.tv_msg3, getNotiMsg2(context, dvo));

        // The custom layout is attached after build(), directly on the Notification object rather
        // than through the builder.
        n.contentView = rv ;
        // Posting again with the same id replaces the earlier notification for this entry instead
        // of adding a second one.
        notificationManager.notify(Integer.parseInt(dvo.getId()), n);
    }

    /**
     * 상단바 notification 숨기기
     */
    public static void hideNotification(Context context, String id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        // Uses the same int conversion as showNotification, so a non-numeric id throws
        // NumberFormatException here.
        notificationManager.cancel(Integer.parseInt(id));
    }

    public static void hideAllNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        // Removes every notification this app has posted, not only D-day ones.
        notificationManager.cancelAll();
    }


    /** 디데이 상단바 메세지 1 */
    public static String getNotiMsg1(Context context, DdayVo vo) {
        // Types 0, 3 and 5, and any unlisted type, all fall back to DdayCalUtils.getDay; only
        // types 1, 2 and 4 use DdayDetailMidUtil.
        if("0".equals(vo.getType())) {
            return DdayCalUtils.getDay(context, vo);
        }
        else if("1".equals(vo.getType())) {
            return DdayDetailMidUtil.getBabyDay(context, vo.getDday());
        }
        else if("2".equals(vo.getType())) {
            // Keeps only the text before the first '/' of the pregnancy string; the part after it
            // is not shown in this line.
            return DdayDetailMidUtil.getPregnantDay(context, DdayCalUtils.getDay(context, vo)).split("/")[0];
        }
        else if("3".equals(vo.getType())) {
            return DdayCalUtils.getDay(context, vo);
        }
        else if("4".equals(vo.getType())) {
            return DdayDetailMidUtil.getWeddingDday(context, vo.getDday());
        }
        else if("5".equals(vo.getType())) {
            return DdayCalUtils.getDay(context, vo);
        }
        else{
            return DdayCalUtils.getDay(context, vo);
        }
    }

    /** 디데이 상단바 메세지 2 */
    public static String getNotiMsg2(Context context, DdayVo vo) {

        // Every branch prefixes " / " so that tv_msg3 reads as a continuation of tv_msg2 in the
        // layout.
        if("0".equals(vo.getType())) {
            return " / " + DdayCalUtils.getAnniDay(context, vo);
        }
        else if("1".equals(vo.getType())) {
            return " / " + DdayDetailMidUtil.getBabyWeekMonth(context, vo.getDday());
        }
        else if("2".equals(vo.getType())) {
            String pregnantMonth = DdayDetailMidUtil.getPrenantMonth(vo.getDday());
            // When the month string has a second '/'-separated part, that part is shown; otherwise
            // the whole string is used, so input without '/' still displays.
            String weekday = pregnantMonth.split("/").length >= 2 ? (pregnantMonth.split("/")[1]) : pregnantMonth;
            return " / " + weekday;
        }
        else if("3".equals(vo.getType())) {
            // Types 3 and above show the calendar date of the D-day instead of a second count.
            return " / " + getNextDday(context, vo);
        }
        else if("4".equals(vo.getType())) {
            return " / " + getNextDday(context, vo);
        }
        else if("5".equals(vo.getType())) {
            return " / " + getNextDday(context, vo);
        }
        else{
            return " / " + getNextDday(context, vo);
        }
    }

    /** 디데이 날짜 (오늘 + 남은 일수) */
    public static String getNextDday(Context context, DdayVo vo) {
        // Reuses the first message as the remaining-day count, so this only works with text shaped
        // like "D-DAY", "D-Day" or "D-<days>".
        String ddayNotiTxt = getNotiMsg1(context, vo);
        int ddayInt = 0;
        if(ddayNotiTxt.startsWith("D-DAY") || ddayNotiTxt.startsWith("D-Day")) {
            ddayInt = 0;
        } else {
            // Example: "D-12" becomes 12 once "D-" is removed, so the date below is 12 days from
            // today. Any other leftover text makes parseInt throw.
            ddayInt = Integer.parseInt(ddayNotiTxt.replace("D-", ""));
        }

        Calendar cal   = Calendar.getInstance();
        // A fixed Seoul time zone makes the day boundary independent of the device setting.
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        if(ddayInt != 0) {
            cal.add(Calendar.DATE, ddayInt);
        }

        int month = (cal.get(Calendar.MONTH) +1);
        int day   = cal.get(Calendar.DAY_OF_MONTH);
        int year  = cal.get(Calendar.YEAR);
        String strDay = DdayCalUtils.getYoIl(context, cal.get(Calendar.DAY_OF_WEEK));

        // Year is padded to four digits and month and day to two, in yyyy-MM-dd form, followed by
        // the weekday name from getYoIl in parentheses.
        return String.format("%04d-%02d-%02d (%s)",year, month, day, strDay);
    }

    /** Notification 기본이미지 또는 사용자 이미지 셋팅 */
    public static void setNotiIcon(Context context, RemoteViews rv, DdayVo dvo) {
        // Index "1" always uses the default drawable. "2", "3" and any other value use user image
        // paths 1, 2 and 3, and each falls back to the default drawable when the file is absent
        // from the pictures directory.
        if ("1".equals(dvo.getImageCurrIndex())) {
            rv.setImageViewResource(R.id.iv_icon,context.getResources().getIdentifier(dvo.getImageDefId(), "drawable", context.getPackageName()));
        }else if("2".equals(dvo.getImageCurrIndex())) {
            File imageFile = new File(lib_dir_utils.getPicturesDirPath(context)+"/"+dvo.getImagePath_1());
            if(imageFile.exists()) {
                // The decoded bitmap is passed through getRoundedBitmap before it is put into the
                // layout.
                rv.setImageViewBitmap(R.id.iv_icon,DdayWidgetUtil.getRoundedBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath())));
            } else {
                rv.setImageViewResource(R.id.iv_icon,context.getResources().getIdentifier(dvo.getImageDefId(), "drawable", context.getPackageName()));
            }
        }else if("3".equals(dvo.getImageCurrIndex())) {
            File imageFile = new File(lib_dir_utils.getPicturesDirPath(context)+"/"+dvo.getImagePath_2());
            if(imageFile.exists()) {
                rv.setImageViewBitmap(R.id.iv_icon,DdayWidgetUtil.getRoundedBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath())));
            } else {
                rv.setImageViewResource(R.id.iv_icon,context.getResources().getIdentifier(dvo.getImageDefId(), "drawable", context.getPackageName()));
            }
        }else {
            File imageFile = new File(lib_dir_utils.getPicturesDirPath(context)+"/"+dvo.getImagePath_3());
            if(imageFile.exists()) {
                rv.setImageViewBitmap(R.id.iv_icon,DdayWidgetUtil.getRoundedBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath())));
            } else {
                rv.setImageViewResource(R.id.iv_icon,context.getResources().getIdentifier(dvo.getImageDefId(), "drawable", context.getPackageName()));
            }
        }
    }
}
