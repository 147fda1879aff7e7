/*
 * Checks home-screen widgets end to end in Robolectric. Each test writes D-day rows with
 * TestDays.insert, binds widget ids on the shadow AppWidgetManager and runs WidgetDdayListActivity
 * as the configure screen to pick a row. Assertions then read the view the shadow manager built
 * from that id's latest RemoteViews. Clicks are performed on that view and the main looper is
 * idled so the receiver's work ends before the next started activity is taken from the application
 * shadow. Dates come from day(), relative to today, so the expected counts hold on any run date.
 */
package com.torlevex.dday;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import com.torlevex.dday.db.DdayDBManager;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.ui.activity.DDayRegisterActivity;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.activity.WidgetDdayListActivity;
import com.torlevex.dday.ui.activity.WidgetOptionActivity;
import com.torlevex.dday.ui.fragment.DDayDetailFragment;
import com.torlevex.dday.ui.fragment.DDayWidgetSkinFragment;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.dday.widget.*;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home-screen widgets: placing, clicks through WidgetReceiver, the photo cycle, the empty state, the 4x3 list. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    /**
     * The single extra key under which screens get the widget id and hand it back.
     */
    private static final String ID = AppWidgetManager.EXTRA_APPWIDGET_ID;
    private Application app;
    private AppWidgetManager manager;
    /**
     * Bumped by bind; JUnit builds a fresh test object for each method, so ids start at 1 in every
     * test.
     */
    private int lastId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        // A widget is clicked on the home screen: the launcher's task is on top.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        // Only the top activity is filled in, which is the part that names the launcher.
        home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        // clicksOpenTheirScreensWhenNoTaskIsReported replaces this list with an empty one to cover
        // the opposite case.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(home));
    }

    /** The host binds a new id to the provider and runs the configure screen, which is returned. */
    private WidgetDdayListActivity bind(Class<? extends AppWidgetProvider> provider) {
        // Only provider is set on the info: enough for the shadow manager to tie the id to a
        // widget size.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        shadowOf(manager).addBoundWidget(++lastId, info);
        // The configure screen gets the id as a host passes it; setup runs create, start and
        // resume so the list is filled before pick.
        return Robolectric.buildActivity(WidgetDdayListActivity.class, new Intent().putExtra(ID, lastId)).setup().get();
    }

    /**
     * Returns lastId as bind has just bumped it, i.e. the id of the widget placed here.
     */
    private int place(Class<? extends AppWidgetProvider> provider, int row) { pick(bind(provider), row); return lastId; }

    private void pick(Activity configure, int row) {
        // row is a position in the configure list, 0 being the first D-day shown.
        shadowOf((ListView) configure.findViewById(R.id.lv_widget_list)).performItemClick(row);
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        // The defaults differ (-1 and -2), so a missing id on both intents still fails instead of
        // matching.
        assertEquals(configure.getIntent().getIntExtra(ID, -1), shadowOf(configure).getResultIntent().getIntExtra(ID, -2));
    }

    /**
     * The view is rebuilt by the shadow from the latest update, so callers fetch it again after
     * each click rather than keeping one.
     */
    private View widget(int id) { return shadowOf(manager).getViewFor(id); }

    private static String text(View root, int viewId) { return ((TextView) root.findViewById(viewId)).getText().toString(); }

    /** Clicks a view of the widget; its PendingIntent goes to WidgetReceiver, which may start an activity. */
    private Intent click(int id, int viewId) {
        widget(id).findViewById(viewId).performClick();
        // Lets the broadcast from the PendingIntent reach WidgetReceiver and finish before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the started intent off the shadow's queue; callers that only want the widget's new
        // look ignore it.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String day(int fromToday) {
        // Seoul time keeps "today" the same day the app counts from, whatever zone the machine is
        // in.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        c.add(Calendar.DATE, fromToday);
        // yyyyMMdd, the form insert expects; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%tY%<tm%<td", c);
    }

    @Test
    public void placingEachSizeShowsTheDdayAndRegisteringOneFromTheConfigureScreen() {
        // Ten days ahead, so every size must read "시험일 D-10".
        TestDays.insert(app, "0", "0", "시험일", day(10));
        for (Class<? extends AppWidgetProvider> size : new Class[]{Widget1_1.class, Widget2_1.class,
                Widget2_2.class, Widget3_2.class, Widget4_2.class, Widget4_3.class}) {
            // Each size gets its own new id, bound to row 0, the only row so far.
            int id = place(size, 0);
            assertEquals(size.getSimpleName(), "시험일 D-10", text(widget(id), R.id.tvTitle) + " " + text(widget(id), R.id.tvDay));
            // A GONE empty-state layout means the widget found its D-day.
            assertEquals(View.GONE, widget(id).findViewById(R.id.ll_no_widget).getVisibility());
        }

        // + on the configure screen registers a new D-day (here a lunar birthday) and binds it
        WidgetDdayListActivity configure = bind(Widget4_2.class);
        // The + button opens the register screen, whose intent is kept to answer it below.
        configure.findViewById(R.id.ll_positive).performClick();
        Intent register = shadowOf(configure).getNextStartedActivity();
        assertEquals(DDayRegisterActivity.class.getName(), register.getComponent().getClassName());
        // The row is written directly in place of filling in the register form; the title check at
        // 293 shows the configure screen then bound this new row to lastId.
        TestDays.insert(app, "3", "1", "음력생일", "19900815");
        // Delivers the register screen's OK back to the configure screen, as if it had finished.
        shadowOf(configure).receiveResult(register, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        View w = widget(lastId);
        assertEquals("음력생일", text(w, R.id.tvTitle));
        // the 4x2's next anniversary is the coming lunar birthday, the day the widget counts down to
        assertTrue(text(w, R.id.tvLeft), text(w, R.id.tvLeft).contains("생일(음 08월15일)"));
        // The first ten characters of both texts are the date, which must be the same day.
        assertEquals(text(w, R.id.tvDay2).substring(0, 10), text(w, R.id.tvRight).substring(0, 10));
    }

    private String photo(String name, int width) throws Exception {
        // Files go to the app's pictures directory and only the bare name is stored in the row.
        try (FileOutputStream out = new FileOutputStream(new File(lib_dir_utils.getPicturesDirPath(app), name))) {
            // Width is the photo's marker: iconWidth reads it back, 6 for a.png and 12 for c.png.
            Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return name;
    }

    private int iconWidth(int id) {
        // Reads which photo the widget shows through its bitmap width.
        return ((BitmapDrawable) ((ImageView) widget(id).findViewById(R.id.iv_icon)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void photoButtonCyclesThroughTheDdaysPhotos() throws Exception {
        long baby = TestDays.insert(app, "1", "0", "아기", day(-30));
        // Reads the row back by id to get a full DdayVo to update; insert left all three paths
        // empty.
        DdayVo vo = DdayDbUtil.getDdayInfo(app, "SELECT * FROM PERSON_TABLE WHERE id='" + baby + "'");
        vo.setImagePath_1(photo("a.png", 6));
        vo.setImagePath_3(photo("c.png", 12));
        // Photo 2 stays "" from insert, so only slots 1 and 3 hold files.
        DdayDbUtil.updateDdayDB(app, vo);

        // Row 0 is the baby, the only row.
        int small = place(Widget2_2.class, 0);
        assertEquals(6, iconWidth(small));
        click(small, R.id.iv_icon);          // the empty second photo is skipped
        assertEquals(12, iconWidth(small));
        click(small, R.id.iv_icon);          // and it wraps round to the first
        assertEquals(6, iconWidth(small));

        // On the 3x2 the photo button is iv_icon_4; one click moves the large widget from a.png to
        // c.png while the small one stays on a.png.
        int large = place(Widget3_2.class, 0);    // the six-button sizes: bt4; each widget keeps its own place
        click(large, R.id.iv_icon_4);
        assertEquals(12, iconWidth(large));
        assertEquals(6, iconWidth(small));
    }

    @Test
    public void widgetClicksOpenTheOptionsTheSisterAppsAndTheApp() {
        TestDays.insert(app, "0", "0", "첫째", day(5));
        TestDays.insert(app, "0", "0", "둘째", day(7));
        // Row 1 is 둘째, as the name check at 344 confirms.
        int id = place(Widget3_2.class, 1);

        // options popup: detail of the widget's D-day
        Intent options = click(id, R.id.ll_root);
        assertEquals(WidgetOptionActivity.class.getName(), options.getComponent().getClassName());
        // The popup is built from the very intent the receiver started, so it carries the widget's
        // extras.
        Activity popup = Robolectric.buildActivity(WidgetOptionActivity.class, options).setup().get();
        popup.findViewById(R.id.tvDdayDetail).performClick();
        MainActivity main = TestDays.follow(popup, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof DDayDetailFragment);
        // mDdayPos must point at the widget's own D-day in the loaded list.
        assertEquals("둘째", main.mDdayList.get(main.mDdayPos).getDdayName());

        // options popup (bt5 this time): skin list for this widget
        popup = Robolectric.buildActivity(WidgetOptionActivity.class, click(id, R.id.iv_icon_5)).setup().get();
        popup.findViewById(R.id.tvSkinChange).performClick();
        main = TestDays.follow(popup, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof DDayWidgetSkinFragment);
        // The skin screen needs both the widget id and the provider class to restyle the right
        // widget.
        assertEquals(id, main.mWidgetId);
        assertEquals(Widget3_2.class.getName(), main.mProviderName);

        // bt1-bt3: the sister apps' store pages; bt6: the app
        assertEquals("market://details?id=com.torlevex.momsdiary&referrer=com.torlevex.dday", click(id, R.id.iv_icon_1).getDataString());
        assertEquals("com.torlevex.babysound", click(id, R.id.iv_icon_2).getData().getQueryParameter("id"));
        assertEquals("com.torlevex.vaccination", click(id, R.id.iv_icon_3).getData().getQueryParameter("id"));
        // llDday opens the app itself, passing the widget id on.
        Intent app6 = click(id, R.id.llDday);
        assertEquals(MainActivity.class.getName(), app6.getComponent().getClassName());
        assertEquals(id, app6.getIntExtra(ID, -1));
    }

    @Test
    public void deletingTheDdayEmptiesTheWidgetWhichThenOpensTheConfigureScreen() {
        long gone = TestDays.insert(app, "0", "0", "지울날", day(3));
        TestDays.insert(app, "4", "0", "결혼", day(-400));
        int id = place(Widget2_1.class, 0);
        // A second widget on the other row shows that deleting one D-day leaves other widgets
        // alone.
        int other = place(Widget2_2.class, 1);

        // delete it from its detail screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tag_dday_id", String.valueOf(gone))).setup().get();
        main.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the widget refresh the delete posts before the widgets are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The deleted D-day's widget swaps its content for the empty state.
        assertEquals(View.VISIBLE, widget(id).findViewById(R.id.ll_no_widget).getVisibility());
        assertEquals(View.GONE, widget(id).findViewById(R.id.ll_root).getVisibility());
        assertEquals("결혼", text(widget(other), R.id.tvTitle));   // the other widget keeps its D-day

        // the empty widget's click opens the configure screen, which binds another D-day
        Intent configure = click(id, R.id.ll_no_widget);
        assertEquals(WidgetDdayListActivity.class.getName(), configure.getComponent().getClassName());
        // After the delete only 결혼 is left, so row 0 is that one.
        pick(Robolectric.buildActivity(WidgetDdayListActivity.class, configure).setup().get(), 0);
        assertEquals("결혼", text(widget(id), R.id.tvTitle));
        assertEquals(View.GONE, widget(id).findViewById(R.id.ll_no_widget).getVisibility());
    }

    @Test
    public void clicksOpenTheirScreensWhenNoTaskIsReported() {
        // No running task at all, so the clicks must still reach their screens.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
        long gone = TestDays.insert(app, "0", "0", "시험일", day(10));
        int id = place(Widget3_2.class, 0);
        assertEquals(WidgetOptionActivity.class.getName(), click(id, R.id.ll_root).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), click(id, R.id.llDday).getComponent().getClassName());

        // Deleting through the database manager skips the app's delete path, so the widgets are
        // refreshed by hand at 398.
        new DdayDBManager(app).delete("PERSON_TABLE", "id=?", new String[]{String.valueOf(gone)});
        DdayWidgetUtil.updateWidget(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WidgetDdayListActivity.class.getName(), click(id, R.id.ll_no_widget).getComponent().getClassName());
    }

    @Test
    public void listWidgetRowsAreTheComingAnniversaries() {
        // A baby born 50 days ago, so the coming anniversaries include many dated ones.
        long baby = TestDays.insert(app, "1", "0", "아기", day(-50));
        int list = place(Widget4_3.class, 0);
        // Both widgets show the baby; the 4x2 serves as reference for the list's first row.
        int next = place(Widget4_2.class, 0);
        RemoteViewsFactory rows = Robolectric.buildService(WidgetDdayService.class).create().get()
                .onGetViewFactory(new Intent().putExtra(ID, list));
        rows.onCreate();
        // A factory has no rows until onDataSetChanged loads them after onCreate.
        rows.onDataSetChanged();
        assertTrue(rows.getCount() > 5);
        // the first row is the 4x2's next anniversary; the rest follow in date order from today on,
        // and as on the detail screen a baby's list stops before the seventh birthday
        View first = rows.getViewAt(0).apply(app, null);
        assertEquals(text(widget(next), R.id.tvLeft), text(first, R.id.tvLeft));
        assertEquals(text(widget(next), R.id.tvRight), text(first, R.id.tvRight));
        // Starting from today, every row date must be today or later and none may go back.
        String prev = day(0);
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getViewAt(i).apply(app, null);
            // tvRight begins with a yyyy-MM-dd date; without dashes it matches day()'s form, and
            // fixed-width digits compare as strings in date order.
            String date = text(row, R.id.tvRight).substring(0, 10).replace("-", "");
            assertTrue(date + " after " + prev, date.compareTo(prev) >= 0);
            // A row labelled from the seventh birthday on must not appear.
            assertFalse(text(row, R.id.tvLeft).startsWith("일곱"));
            prev = date;
        }

        // a widget whose D-day is gone has no rows
        new DdayDBManager(app).delete("PERSON_TABLE", "id=?", new String[]{String.valueOf(baby)});
        // Reloading after the delete leaves the list empty.
        rows.onDataSetChanged();
        assertEquals(0, rows.getCount());
    }
}
