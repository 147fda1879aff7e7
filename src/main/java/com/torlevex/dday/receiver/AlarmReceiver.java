/*
 * Receives alarm broadcasts and branches on the action. The default action re-arms the next alarm,
 * clears notifications and reposts one per stored row in the saved sort order. The d-day action
 * opens ReservAlarmActivity for the id carried in the extras. After either branch, and also for
 * any other action, the home-screen widgets are refreshed, and failures there are only printed.
 * onReceive keeps the application context in mContext so that showAlermPopup can use it.
 */
package com.torlevex.dday.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.ui.activity.ReservAlarmActivity;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.utils.NotificationUtils;
import com.torlevex.dday.utils.lib_alarm_calculate;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.utils.PreferenceWrapper;

import java.util.ArrayList;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Both action strings are compared case-insensitively with the incoming action.
     */
    public static String ACTION_DEFAULT = "action_alarm_default";
    public static String ACTION_DDAY = "action_alarm_dday";

    // member
    private Context mContext;

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field must be set before any branch, because showAlermPopup reads mContext instead
        // of taking a parameter.
        mContext = context.getApplicationContext();

        if (ACTION_DEFAULT.equalsIgnoreCase(intent.getAction())) {

            // 다음 알람 설정
            lib_alarm_calculate mlib = new lib_alarm_calculate();
            mlib.setAlarm(this.mContext);

            NotificationUtils.hideAllNotification(this.mContext);

            String colName = PreferenceWrapper.getString(this.mContext, "pf_db_order_col", DdayTable.COL_REG_DATE);
            String type = PreferenceWrapper.getString(this.mContext, "pf_db_order_type", "ASC");

            // List불러오기
            String query = "ASC".equals(type) ? "SELECT * FROM PERSON_TABLE ORDER BY " + colName
                    : "SELECT * FROM PERSON_TABLE ORDER BY " + colName + " " + type;
            ArrayList<DdayVo> list = DdayDbUtil.getDdayList(this.mContext, query);

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    NotificationUtils.showNotification(this.mContext, list.get(i));
                }
            }
        } else if (ACTION_DDAY.equalsIgnoreCase(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // Bundle.getInt returns 0 when "tag_dday_id" is absent, so an intent without that
            // extra opens the popup for id 0.
            int id = bundle.getInt("tag_dday_id");
            showAlermPopup(id);
        }



        // 위젯 업데이트
        try {
            DdayWidgetUtil.updateWidget(this.mContext);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void showAlermPopup(int ddayId) {

        Intent intent = new Intent(mContext, ReservAlarmActivity.class);

        intent.putExtra("tag_dday_id", ddayId);

        // 클릭한 PackageName 가져오기
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is examined. If its top activity belongs to another package, or no
        // task is returned, the popup starts in a new task with CLEAR_TASK; if this app is already
        // on top it gets only NEW_TASK, which a receiver context needs to start any activity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        ComponentName componentName = tasks.isEmpty() ? null : tasks.get(0).topActivity;

        if (componentName == null || !componentName.getPackageName().equals(mContext.getPackageName())) {
            // *새로운 태스크 시작
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // for HONEYCOMB(FLAG_ACTIVITY_CLEAR_TASK 3.0 버전미만에서 에러발생)
            }
        } else {
            // * 새로운 태스크 시작
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
