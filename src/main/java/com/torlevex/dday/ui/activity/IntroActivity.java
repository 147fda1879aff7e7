/*
 * Start-up screen that runs one-time setup and then hands off to MainActivity. It makes sure a
 * device unique ID is stored in preferences, generating it on a background thread when it is
 * missing. It starts a DeviceCert request, sends a c2dm registration intent, and sets up default
 * alarms, plus a periodic job on Android O and later. Finally it forwards the title and url extras
 * to MainActivity when both are present, and finishes itself.
 */
package com.torlevex.dday.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.torlevex.dday.R;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.receiver.AlarmJobService;
import com.torlevex.dday.utils.lib_alarm_calculate;
import com.torlevex.dday.utils.lib_alarm_utils;
import com.torlevex.lib_modules.etc.lib_sharePreferences;
import com.torlevex.support.library.util.MomsID;
import com.torlevex.support.library.util.OnMomsUniqueIdListener;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.request.DeviceCert;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroActivity extends Activity {
    public final static String TAG = IntroActivity.class.getSimpleName();

    private Context thisContext;
    /**
     * Static, so it is created once, when the class is initialized, and shared by all instances.
     * The certificate request is posted to it.
     */
    private static final Handler mHandler = new Handler();
    /**
     * Callback that createMomsUniqueId calls from its worker thread. It must be set before that
     * call, or the thread hits a null listener.
     */
    private OnMomsUniqueIdListener onMomsUniqueIdListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thisContext = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intro);

        // MOMS UNIQUE ID 생성.
        String mUniqueID = lib_sharePreferences.getAppPreferences_str(thisContext, "_DEVICE_UNIQUE_ID_", "");
        // An empty stored value means no ID has been saved yet. The listener saves the new ID
        // under the same key, so later launches take the else branch.
        if(TextUtils.isEmpty(mUniqueID) == true) {
            setOnMomsUniqueIdListener(new OnMomsUniqueIdListener() {
                @Override
                public void onUniqueIdCreatingCompleted(String uniqueId) {
                    Log.d(TAG, "moms's new unique key:" + uniqueId);
                    lib_sharePreferences.setAppPreferences_str(thisContext, "_DEVICE_UNIQUE_ID_", uniqueId);
                }
            });

            createMomsUniqueId(thisContext);
        }  else {
            Log.d(TAG, "Moms Unique ID: " + mUniqueID);
        }

        // This thread only posts a task to mHandler, so DeviceCert is created and its request
        // started on the handler's thread, not on this one.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DeviceCert deviceCert = new DeviceCert(IntroActivity.this);
                        deviceCert.request(new APIManager.APICallback() {
                            @Override
                            public void response(String code, JSONObject json) {
                                Log.d(TAG, "TMS code: " + code);

                                try {
                                    Log.d(TAG, "TMS json: " + json.toString(1));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });

        thread.start();

        // GCM registration 요청 (GSF 가 없는 기기에서는 무시)
        try {
            // Any exception from startService is caught and printed, so the rest of start-up still
            // runs.
            startService(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf")
                    .putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0))
                    .putExtra("sender", Constant.GCM_PROJECT_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // default 노티 설정 및 알람 설정
        lib_alarm_utils utils = new lib_alarm_utils(getApplicationContext());
        utils.setDefaultAlarm();
        // Android O and later also get a periodic JobScheduler job for AlarmJobService.
        // setPersisted(false) means the job is not kept across a reboot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(AlarmJobService.JOB_DEFAULT_ID,
                    new ComponentName(this, AlarmJobService.class)).setPeriodic(AlarmJobService.JOB_DEFAULT_PERIOD).setPersisted(false).build());
        }
        lib_alarm_calculate calculate = new lib_alarm_calculate();
        calculate.setAlarm(thisContext);

        // TMS intent 처리. url 링크 연결 하기.
        String linkTitle = getIntent().getStringExtra("title");
        String linkUrl = getIntent().getStringExtra("url");
        Intent i = new Intent(this, MainActivity.class);
        Log.d(TAG, "title: " + linkTitle + ", url: " + linkUrl);
        // Both extras must be present to be forwarded; if either is missing, MainActivity opens
        // without them.
        if(linkTitle != null && linkUrl != null) {
            i.putExtra("url", linkUrl);
            i.putExtra("title", linkTitle);
        }
        startActivity(i);
        // Finishing keeps the intro out of the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }


    public void setOnMomsUniqueIdListener(OnMomsUniqueIdListener onMomsUniqueId) {
        onMomsUniqueIdListener = onMomsUniqueId;
    }

    /**
     * Runs MomsID.getMomsUniqueID off the calling thread and hands the result to the listener on
     * that worker thread, so the listener must not touch views.
     */
    public void createMomsUniqueId(final Context context) {
        Thread moms_unique_id = new Thread(new Runnable() {
            @Override
            public void run() {
                String id = MomsID.getMomsUniqueID(context);
                onMomsUniqueIdListener.onUniqueIdCreatingCompleted(id);
            }
        });
        moms_unique_id.start();
    }
}
