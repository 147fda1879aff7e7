package com.torlevex.dday.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.torlevex.dday.R;
import com.torlevex.dday.gcm.util.lib_receive_gcm_registration;
import com.torlevex.dday.gcm.util.util_notification;
import com.torlevex.dday.ui.activity.MainActivity;

/**
 * GCM 수신기 (라이브러리 없이 플랫폼의 c2dm 인텐트를 받는다).
 * REGISTRATION: registration_id 를 푸시 정보 서버에 등록한다.
 * RECEIVE: 메시지를 알림으로 띄우고, 누르면 메시지의 extras 로 MainActivity 를 열어 lib_check_intent 가 이동시킨다.
 */
public class GcmReceiver extends BroadcastReceiver {

    private static final String NOTI_TAG = "gcm";
    private static final String CHANNEL_ID = "gcm_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            new lib_receive_gcm_registration(context, intent.getStringExtra("registration_id"));
        } else {
            showNotification(context, intent);
        }
    }

    private void showNotification(Context context, Intent message) {
        Intent i = new Intent(context, MainActivity.class);
        i.putExtras(message);
        // 푸시로 온 메시지는 act 가 없으면 "push" 경로(k, s, t)로 이동한다.
        if (i.getStringExtra("act") == null) {
            i.putExtra("act", "push");
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, util_notification.NOTIFICATION_ID_ETC, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.main_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_d_001)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message.getStringExtra("noti_title"))
                .setContentIntent(pi)
                .setAutoCancel(true);
        // 디데이 상단바 알림(아이디 = 디데이 id)과 겹치지 않도록 태그를 붙인다.
        nm.notify(NOTI_TAG, util_notification.NOTIFICATION_ID_ETC, builder.build());
    }
}
