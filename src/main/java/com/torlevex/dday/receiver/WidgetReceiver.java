/*
 * Handles widget button broadcasts and device boot. Each widget action string routes to one
 * handler: two open the options screen, one opens the d-day list for a widget marked as having no
 * stored entry, one opens the main screen, three hand off to MomsAndroidUtil.runInstallAppNewTask,
 * and one advances the widget's image. On boot it sets the default alarm, re-arms the d-day alarm
 * and reposts one notification per stored row. All three activity launchers choose task flags by
 * one rule: whether this app's package owns the top running task.
 */
package com.torlevex.dday.receiver;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.db.WidgetTable;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.activity.WidgetDdayListActivity;
import com.torlevex.dday.ui.activity.WidgetOptionActivity;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.utils.NotificationUtils;
import com.torlevex.dday.utils.lib_alarm_calculate;
import com.torlevex.dday.utils.lib_alarm_utils;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.dday.vo.WidgetVoItem;
import com.torlevex.lib_modules.conf.AppPackageNameConfig;
import com.torlevex.lib_modules.etc.MomsAndroidUtil;
import com.torlevex.lib_modules.utils.PreferenceWrapper;

import java.util.ArrayList;
import java.util.List;

public class WidgetReceiver extends BroadcastReceiver {

    public WidgetReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Actions are compared with equals, which is case-sensitive, so each literal, including
        // the differing "wedget" and "widget" spellings, must match what the widget's click
        // intents carry.
        if ("com.wedget.click".equals(action)) {
            showSetPopup(context, intent);
        } else if ("com.widget.click.no.db".equals(action)) {
            startWidgetConfigAct(context, intent);
        } else if ("com.wedget.click.bt1".equals(action)) {
                // Passes a target package constant together with this app's own package name, read
                // from the context.
                MomsAndroidUtil.runInstallAppNewTask(context, AppPackageNameConfig.PACKAGE_NAME_MOMS_DIARY,
                        MomsAndroidUtil.getAndroidAppPackageName(context));
        } else if ("com.wedget.click.bt2".equals(action)) {
            MomsAndroidUtil.runInstallAppNewTask(context, AppPackageNameConfig.PACKAGE_NAME_BYBY_SOUND,
                    MomsAndroidUtil.getAndroidAppPackageName(context));
        } else if ("com.wedget.click.bt3".equals(action)) {
            MomsAndroidUtil.runInstallAppNewTask(context, AppPackageNameConfig.PACKAGE_NAME_VACCINATION,
                    MomsAndroidUtil.getAndroidAppPackageName(context));
        } else if ("com.wedget.click.bt4".equals(action)) {
            // bt4 moves the widget to its next picture and redraws it.
            updateWidgetIcon(context, intent);
        } else if ("com.wedget.click.bt5".equals(action)) {
            // bt5 opens the same options screen as the plain widget click.
            showSetPopup(context, intent);
        } else if ("com.wedget.click.bt6".equals(action)) {
            startWidgetMainAct(context, intent);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // 기본 알람 설정
            lib_alarm_utils vaccination_alarm_uitils = new lib_alarm_utils(context.getApplicationContext());
            // AlarmManager alarms do not survive a reboot, so the default alarm and the d-day
            // alarm are both registered again before the notifications are rebuilt.
            vaccination_alarm_uitils.setDefaultAlarm();

            // D-DAY 알람 설정
            lib_alarm_calculate mlib = new lib_alarm_calculate();
            mlib.setAlarm(context.getApplicationContext());

            // List불러오기
            String colName = PreferenceWrapper.getString(context, "pf_db_order_col", DdayTable.COL_REG_DATE);
            String type = PreferenceWrapper.getString(context, "pf_db_order_type", "ASC");
            // Uses the same ordering rule as the alarm paths: the direction is appended only when
            // the saved type is not "ASC".
            String query = "ASC".equals(type) ? "SELECT * FROM PERSON_TABLE ORDER BY " + colName
                    : "SELECT * FROM PERSON_TABLE ORDER BY " + colName + " " + type;
            ArrayList<DdayVo> list = DdayDbUtil.getDdayList(context, query);

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    NotificationUtils.showNotification(context, list.get(i));
                }
            }
        }
    }

    public void startWidgetConfigAct(Context context, Intent intent) {

        // A click intent without the id extra yields INVALID_APPWIDGET_ID (0), which is forwarded
        // unchanged.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        Intent intent1 = new Intent(context, WidgetDdayListActivity.class);

        intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Sets "extra_widget_no_db" to true; startWidgetMainAct sends the same flag to
        // MainActivity.
        intent1.putExtra("extra_widget_no_db", true);

        // 클릭한 PackageName 가져오기
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first returned task is checked. If its top activity is from another package, or
        // there is no task, the screen opens in a new task with CLEAR_TASK, which clears any
        // existing task for it first. If this app is already on top only NEW_TASK is added, which
        // a receiver context needs to start any activity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        ComponentName componentName = tasks.isEmpty() ? null : tasks.get(0).topActivity;

        if (componentName == null || !componentName.getPackageName().equals(context.getPackageName())) {
            // *새로운 태스크 시작
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // for HONEYCOMB(FLAG_ACTIVITY_CLEAR_TASK 3.0 버전미만에서 에러발생)
            }
        } else {
            // * 새로운 태스크 시작
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent1);
    }

    /**
     * Opens MainActivity with the same widget id and flag extras, and the same task-flag rule, as
     * startWidgetConfigAct.
     */
    public void startWidgetMainAct(Context context, Intent intent) {
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        Intent intent1 = new Intent(context, MainActivity.class);
        intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent1.putExtra("extra_widget_no_db", true);

        // 클릭한 PackageName 가져오기
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        ComponentName componentName = tasks.isEmpty() ? null : tasks.get(0).topActivity;

        if (componentName == null || !componentName.getPackageName().equals(context.getPackageName())) {
            // *새로운 태스크 시작
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // for HONEYCOMB(FLAG_ACTIVITY_CLEAR_TASK 3.0 버전미만에서 에러발생)
            }
        } else {
            // * 새로운 태스크 시작
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent1);
    }

    /**
     * Opens WidgetOptionActivity for the clicked widget id, forwarding only that id and choosing
     * task flags by the same top-task rule as the other launchers.
     */
    public void showSetPopup(Context context, Intent intent) {
        Intent intent2 = new Intent(context, WidgetOptionActivity.class);

        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        intent.getStringExtra("extra_widget_provider_name");

        intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // 클릭한 PackageName 가져오기
        ActivityManager amw = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = amw.getRunningTasks(Integer.MAX_VALUE);
        ComponentName componentNamew = tasks.isEmpty() ? null : tasks.get(0).topActivity;

        if (componentNamew == null || !componentNamew.getPackageName().equals(context.getPackageName())) {
            // *새로운 태스크 시작
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // for HONEYCOMB(FLAG_ACTIVITY_CLEAR_TASK 3.0 버전미만에서 에러발생)
            }
        } else {
            // * 새로운 태스크 시작
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent2);
    }

    /**
     * Reads the widget row, then the d-day row it points to, picks the next image index and saves
     * it, then redraws that one widget.
     */
    public void updateWidgetIcon(Context context, Intent intent) {

        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        String provider = intent.getStringExtra("extra_widget_provider_name");

        // 위젯 데이터 가져오기
        String query = "SELECT * FROM " + WidgetTable.TABLE_NAME + " WHERE widget_id" +
                "=\'" + appWidgetId + "\'";

        // If no widget row comes back (null), the click changes nothing.
        WidgetVoItem widgetVo = DdayDbUtil.getWidgetInfo(context, query);
        if (widgetVo != null) {
            String _id = widgetVo.getDdayId();

            // D-Day 데이터 가져오기
            String query2 = "SELECT * FROM " + DdayTable.TABLE_NAME + " WHERE id" +
                    "=\'" + _id + "\'";
            DdayVo vo = DdayDbUtil.getDdayInfo(context, query2);

            // Likewise, a missing d-day row leaves the widget untouched.
            if (vo != null) {
                // Index values "2", "3" and "4" select image paths 1, 2 and 3. From "1" the first
                // present path is chosen. From "2" it tries paths 2 then 3. From "3" it tries path
                // 3, then wraps to path 1. For example, index "3" with path 3 empty and path 1 set
                // becomes "2".
                String imageIdx = widgetVo.getImageCurrIndex();
                String img1 = vo.getImagePath_1();
                String img2 = vo.getImagePath_2();
                String img3 = vo.getImagePath_3();

                if ("1".equals(imageIdx)) {

                    // A path counts as present unless it equals "", so a null path is also treated
                    // as present.
                    if (!"".equals(img1)) {
                        widgetVo.setImageCurrIndex("2");
                    } else {
                        if (!"".equals(img2)) {
                            widgetVo.setImageCurrIndex("3");
                        } else {
                            if (!"".equals(img3)) {
                                widgetVo.setImageCurrIndex("4");
                            }
                        }
                    }

                    // The row is written and the widget redrawn even when no branch changed the
                    // index; with only image path 1 set and index "2", a tap just re-renders the
                    // same picture.
                    DdayDbUtil.updateWidgetDB(context, widgetVo);

                    // 위젯 업데이트
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                    // The provider name comes from the click intent's extras; if that extra is
                    // missing, null is passed.
                    DdayWidgetUtil.addWidget(context, widgetManager, provider, appWidgetId);
                } else if ("2".equals(imageIdx)) {

                    if (!"".equals(img2)) {
                        widgetVo.setImageCurrIndex("3");
                    } else {
                        if (!"".equals(img3)) {
                            widgetVo.setImageCurrIndex("4");
                        }
                    }

                    DdayDbUtil.updateWidgetDB(context, widgetVo);

                    // 위젯 업데이트
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                    DdayWidgetUtil.addWidget(context, widgetManager, provider, appWidgetId);
                } else if ("3".equals(imageIdx)) {

                    if (!"".equals(img3)) {
                        widgetVo.setImageCurrIndex("4");
                    } else {
                        if (!"".equals(img1)) {
                            widgetVo.setImageCurrIndex("2");
                        }
                    }

                    DdayDbUtil.updateWidgetDB(context, widgetVo);

                    // 위젯 업데이트
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                    DdayWidgetUtil.addWidget(context, widgetManager, provider, appWidgetId);
                } else {
                    // Any other index value, including "4" or null, restarts at path 1 and falls
                    // back to path 2; path 3 is not tried in this branch.
                    if (!"".equals(img1)) {
                        widgetVo.setImageCurrIndex("2");
                    } else {
                        if (!"".equals(img2)) {
                            widgetVo.setImageCurrIndex("3");
                        }
                    }

                    DdayDbUtil.updateWidgetDB(context, widgetVo);

                    // 위젯 업데이트
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                    DdayWidgetUtil.addWidget(context, widgetManager, provider, appWidgetId);
                }
            }
        }
    }
}
