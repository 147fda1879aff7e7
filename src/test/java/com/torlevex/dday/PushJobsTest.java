/*
 * Drives the app under Robolectric through its push and background paths: GCM registration
 * reported to a local stub server, a received push turned into a notification whose tap
 * MainActivity routes onward, a start intent carrying a link, the periodic job that reposts pinned
 * D-days, and the crash reporter set up by the application. Each test starts from TestDays.start
 * or a broadcast, then idles the main looper before reading what was started, posted or sent,
 * because broadcasts and launches are only handled when the looper runs. The stub server is
 * reached through the pf_server_url preference, which is written before the app starts.
 */
package com.torlevex.dday;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.receiver.AlarmJobService;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.lib_modules.ui.activity.WebBrowserActivity;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration and messages (GcmReceiver), the push link from the start, the periodic AlarmJobService. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The Robolectric application for the current test; its shadow records the services and
     * activities started, which the assertions read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registrationReachesPushInfoServer() throws Exception {
        // Passes 0 as the port and reads the real one back through server.port() to build the
        // preference URL.
        stubs.MomsServer server = stubs.MomsServer.start(0, new File("stubs/server/skins"));
        // The finally block stops the stub server even when an assertion fails.
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("pf_server_url", "http://127.0.0.1:" + server.port()).commit();
            TestDays.start(new Intent(Intent.ACTION_MAIN));
            // The start asks GCM for a registration with the project's sender id.
            Intent register = shadowOf(app).getNextStartedService();
            assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
            assertEquals(Constant.GCM_PROJECT_ID, register.getStringExtra("sender"));
            // The device id is stored asynchronously, so the lambda returns null until the key
            // exists; the stored id is what the server later receives as device_token.
            String uniqueId = TestDays.await(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("_DEVICE_UNIQUE_ID_", null));

            // GCM answers with a registration id.
            app.sendBroadcast(gcm("REGISTRATION").putExtra("registration_id", "rid-42"));
            // The broadcast is only handled when the main looper runs, so idling lets the receiver
            // act before the server is checked.
            shadowOf(getMainLooper()).idle();
            List<Map<String, String>> regs = server.registrations();
            // The list is taken once and then waited on, so this relies on the server adding to
            // that same list object.
            TestDays.await(() -> regs.isEmpty() ? null : regs);
            // Each field is traced to its source: device_token from the stored unique id,
            // registration_id from the GCM answer above, app_package from this app.
            assertEquals(uniqueId, regs.get(0).get("device_token"));
            assertEquals("rid-42", regs.get(0).get("registration_id"));
            assertEquals(app.getPackageName(), regs.get(0).get("app_package"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pushTapRoutedByKindAndTarget() throws Exception {
        // k=3 (알림 메인) shown inside, t=1 → WebBrowserActivity
        Intent page = tapPush("3", "", "1");
        // With k=3 the s argument is empty: the page URL is fixed by the app, and the title comes
        // from the noti_title extra that tapPush puts on every push.
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://mapp.service.example/w/customer/noti.page", page.getStringExtra("url"));
        assertEquals("새 소식", page.getStringExtra("title"));

        // k=5 a relative link, t=3 → outside browser
        Intent outside = tapPush("5", "/event/7", "3");
        // The relative link /event/7 is joined to the site root, and the intent is a plain
        // ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://m.service.example/event/7", outside.getDataString());
        // A null component means no app screen is named, so the system chooses which app opens the
        // link.
        assertNull(outside.getComponent());
    }

    @Test
    public void linkFromTheStartOpensInWebBrowser() {
        // MainActivity hands the start intent's title and url on to WebBrowserActivity when both
        // are present.
        MainActivity main = TestDays.start(new Intent(Intent.ACTION_MAIN)
                .putExtra("title", "이벤트").putExtra("url", "http://127.0.0.1:1/event.page"));
        WebBrowserActivity web = TestDays.follow(main, WebBrowserActivity.class);
        assertEquals("http://127.0.0.1:1/event.page", web.getIntent().getStringExtra("url"));
        assertEquals("이벤트", web.getIntent().getStringExtra("title"));

        // without a title the link is not handed on
        main = TestDays.start(new Intent(Intent.ACTION_MAIN).putExtra("url", "http://127.0.0.1:1/event.page"));
        // Nothing started at all shows the url alone is not enough; the title is also required.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void jobScheduledAtStartRefreshesPins() throws Exception {
        TestDays.start(new Intent(Intent.ACTION_MAIN));
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // Starting the app schedules exactly one job, with the default id, AlarmJobService as its
        // service and the default period as its interval.
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        assertEquals(AlarmJobService.JOB_DEFAULT_ID, job.getId());
        assertEquals(AlarmJobService.class.getName(), job.getService().getClassName());
        assertEquals(AlarmJobService.JOB_DEFAULT_PERIOD, job.getIntervalMillis());

        // Two D-days are inserted and only the first is pinned by writing true through
        // updateDdayDB; insert returns the row id that later serves as the notification id.
        long pinned = TestDays.insert(app, "0", "0", "시험일", "20301225");
        long hidden = TestDays.insert(app, "4", "0", "결혼기념일", "20100101");
        DdayDbUtil.updateDdayDB(app, String.valueOf(pinned), "true");
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // The service is built directly and onStartJob is called by hand with parameters carrying
        // the scheduled job's id.
        AlarmJobService service = Robolectric.buildService(AlarmJobService.class).create().get();
        service.onStartJob(jobParameters(job.getId()));
        // The notification id is the pinned row's id cast to int.
        assertNotNull(nm.getNotification((int) pinned));
        assertNull(nm.getNotification((int) hidden));
        // A count of 1 confirms nothing was posted for the unpinned row.
        assertEquals(1, nm.size());
        // The shadow records jobFinished, so the job reports that it is done during onStartJob.
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void crashReportsTakeTheAnnotation() {
        // DDayApplication ran ACRA.init: the reporter exists and follows @ReportsCrashes.
        assertNotNull(ACRA.getErrorReporter());
        assertEquals("crash-reports@mail.example", ACRA.getConfig().mailTo());
        assertEquals(ReportingInteractionMode.DIALOG, ACRA.getConfig().mode());
    }

    /** Posts a GCM message, then opens the notification's content intent as a tap would; returns what MainActivity started. */
    private Intent tapPush(String k, String s, String t) throws Exception {
        // The k, s and t extras choose the kind, the link and where it opens; noti_title becomes
        // the title checked on the opened page.
        app.sendBroadcast(gcm("RECEIVE").putExtra("k", k).putExtra("s", s).putExtra("t", t).putExtra("noti_title", "새 소식"));
        shadowOf(getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is expected before the tap is simulated.
        assertEquals(1, posted.size());
        // Sending the content intent is what a tap does; the shadow records the activity it would
        // start instead of launching it.
        posted.get(0).contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // setup runs the create-start-resume sequence on MainActivity with the tapped intent, so
        // its routing code runs and the screen it starts next is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent gcm(String what) {
        // GCM broadcasts carry the c2dm action, and the app's package as a category names the
        // receiving app.
        return new Intent("com.google.android.c2dm.intent." + what).addCategory(app.getPackageName());
    }

    /** JobParameters has no public constructor: fill its fullest one with blanks, then set the job id. */
    private static JobParameters jobParameters(int jobId) throws Exception {
        // Starts from the first declared constructor and keeps whichever has the most parameters.
        Constructor<?> c = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> each : JobParameters.class.getDeclaredConstructors()) {
            if (each.getParameterCount() > c.getParameterCount()) c = each;
        }
        Object[] args = new Object[c.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = c.getParameterTypes()[i];
            // Primitive parameters get their zero values because null cannot be passed for them;
            // every other parameter gets null.
            args[i] = p == int.class ? 0 : p == boolean.class ? false : p == long.class ? 0L : null;
        }
        c.setAccessible(true);
        JobParameters params = (JobParameters) c.newInstance(args);
        // The id is written to the field afterwards, so it does not depend on which constructor
        // argument would carry it.
        ReflectionHelpers.setField(params, "jobId", jobId);
        return params;
    }
}
