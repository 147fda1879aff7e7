/*
 * A JobService for Android O and later that acts only on job id 0. For that job it re-arms the
 * next alarm through lib_alarm_calculate, clears shown notifications, reloads every row of
 * PERSON_TABLE in the saved sort order and posts one notification per row. All this work runs
 * synchronously inside onStartJob. It then calls jobFinished without a reschedule and returns
 * false, so the system treats the job as done.
 */
package com.torlevex.dday.receiver;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.utils.NotificationUtils;
import com.torlevex.dday.utils.lib_alarm_calculate;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.utils.PreferenceWrapper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.O)
public class AlarmJobService extends JobService {

    public static final int JOB_DEFAULT_ID = 0;
    public static final long JOB_DEFAULT_PERIOD = TimeUnit.MINUTES.toMillis(15);

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params.getJobId() == JOB_DEFAULT_ID) {

            // 다음 알람 설정
            Context appCtx = getApplicationContext();
            lib_alarm_calculate mlib = new lib_alarm_calculate();
            mlib.setAlarm(appCtx);

            NotificationUtils.hideAllNotification(appCtx);

            // The direction is appended only when it is not "ASC": column c with type DESC gives
            // "ORDER BY c DESC", while ASC relies on SQL's default ascending order.
            String colName = PreferenceWrapper.getString(appCtx, "pf_db_order_col", DdayTable.COL_REG_DATE);
            String type = PreferenceWrapper.getString(appCtx, "pf_db_order_type", "ASC");

            // List불러오기
            String query = "ASC".equals(type) ? "SELECT * FROM PERSON_TABLE ORDER BY " + colName
                    : "SELECT * FROM PERSON_TABLE ORDER BY " + colName + " " + type;
            ArrayList<DdayVo> list = DdayDbUtil.getDdayList(appCtx, query);

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    NotificationUtils.showNotification(appCtx, list.get(i));
                }
            }

            Toast.makeText(appCtx, "AlarmJobService Start : DEFAULT", Toast.LENGTH_SHORT).show();
            jobFinished(params, false);
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
