/*
 * Robolectric tests that drive the D-day screens the way a user would, tapping views, turning
 * picker wheels and firing alarms. They check the outcome in three places: PERSON_TABLE rows read
 * back through DdayDbUtil, the text of list and detail views, and the alarms and notifications
 * recorded by Robolectric's shadows. The fields main and request carry state between helpers: open
 * records the register request that save must later answer, so each save pairs with the latest
 * open. Expected dates are computed in Seoul time.
 */
package com.torlevex.dday;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.ui.activity.DDayRegisterActivity;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.activity.ReservAlarmActivity;
import com.torlevex.dday.ui.view.CScrollView;
import com.torlevex.dday.vo.DdayVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D-days entered through the register screen and what the app does with them: list, detail, pin, alarm. */
@RunWith(RobolectricTestRunner.class)
public class DdayJobsTest {

    /**
     * Expected dates and alarm instants are built in this zone, and alarmDay converts trigger
     * times back with it, so both sides agree on what day it is.
     */
    private static final ZoneId SEOUL = ZoneId.of("Asia/Seoul");
    /**
     * Captured once per test instance, so every expected date within one test refers to the same
     * day.
     */
    private final LocalDate today = LocalDate.now(SEOUL);
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Intent captured by the last open call; save answers the register screen's result under it.
     */
    private Intent request;

    @Test
    public void addsSolarLunarAndMensesDaysWithTheirCounts() {
        main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        DDayRegisterActivity reg = add("시험");
        pick(reg, today.plusDays(100));
        save(reg);
        // The list view becomes visible once the first row exists.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_dday).getVisibility());

        reg = add("엄마 생신");
        // Position 3 of the type spinner and position 1 of the calendar spinner are stored as type
        // 3 and calendar 1, which the later "31" assertion checks.
        select(reg, R.id.sp_type, 3);
        select(reg, R.id.sp_cal_birth, 1);
        pick(reg, 1960, 7, 15);   // 1960 has a leap 6th month, so the 8th month slot is the 7th month
        save(reg);

        reg = add("생리");
        select(reg, R.id.sp_type, 5);
        ((EditText) reg.findViewById(R.id.et_menses_cycle)).setText("30");
        // Started 10 days ago with a 30-day cycle, the next period is 30 - 10 = 20 days away,
        // which row(2) expects as D-20.
        pick(reg, today.minusDays(10));
        save(reg);

        // Each row reads as the name, the ISO date, a one-letter weekday in parentheses and the
        // count; a day 100 days ahead shows D-100.
        assertTrue(row(0), row(0).matches("시험 " + today.plusDays(100) + "\\(.\\) D-100"));
        // The lunar row keeps the date as entered, marked (음력); its count is a number of days, or
        // DAY when the birthday falls today.
        assertTrue(row(1), row(1).matches("엄마 생신 1960-07-15\\(음력\\) D-(\\d+|DAY)"));
        assertTrue(row(2), row(2).matches("생리 " + today.minusDays(10) + "\\(.\\) D-20"));
        DdayVo birthday = rows().get(1), menses = rows().get(2);
        // Type and calendar are concatenated, so "31" is type 3 with calendar 1, and the stored
        // date is the picked lunar date 19600715.
        assertEquals("31 19600715", birthday.getType() + birthday.getCalType() + " " + birthday.getDday());
        // The term was never typed, yet the row stores 5 beside the cycle of 30.
        assertEquals("50 30 5", menses.getType() + menses.getCalType() + " " + menses.getMensesCycle() + " " + menses.getMensesTerm());
    }

    @Test
    public void editsFromTheRowMenuAndRefusesAnEmptyName() {
        // Written straight into the table before the screen starts, so the list loads it on
        // launch.
        TestDays.insert(app, "0", "0", "시험", "20301225");
        main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        // Runs pending main-looper work so the list has laid out its rows before getChildAt(0).
        shadowOf(getMainLooper()).idle();
        ((ListView) main.findViewById(R.id.lv_dday)).getChildAt(0).findViewById(R.id.bt_menu).performClick();
        // The row menu opens in a PopupWindow; its second entry starts the register screen for
        // editing, already filled with the row's name.
        DDayRegisterActivity reg = open(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_menu2));
        assertEquals("시험", text(reg.findViewById(R.id.et_name)));

        // A name made only of a space counts as empty: the toast appears, the screen stays open,
        // and the stored name is unchanged.
        name(reg, " ");
        reg.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.reg_msg_no_name), ShadowToast.getTextOfLatestToast());
        assertTrue(!reg.isFinishing() && "시험".equals(rows().get(0).getDdayName()));

        name(reg, "고친 시험");
        // With the second option of sp_cal_type, the row's count takes the form ending in "일 전"
        // instead of D-n.
        select(reg, R.id.sp_cal_type, 1);
        save(reg);
        // Editing updates the existing row, so the table still holds exactly one.
        assertEquals(1, rows().size());
        assertTrue(row(0), row(0).startsWith("고친 시험 2030-12-25(수) ") && row(0).endsWith("일 전"));
    }

    @Test
    public void detailLoadsMoreOnScrollMovesSharesAndDeletesAfterConfirm() {
        TestDays.insert(app, "0", "0", "시험", "20301225");
        TestDays.insert(app, "4", "0", "결혼기념일", "20100101");
        main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        TestDays.openDetail(main);
        ListView anniversaries = (ListView) main.findViewById(R.id.lvDdayList);
        // The detail opens on the first row, and its anniversary list starts with 50 entries.
        assertEquals("시험 50", title() + " " + anniversaries.getAdapter().getCount());
        View scroll = main.findViewById(R.id.sv_detaillist);
        // Pressing at y=400, then moving to y=-5000 and y=-10000, drags the detail to its bottom,
        // after which the list holds 50 more.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = -5000; y >= -10000; y -= 5000) {   // the list inside takes the first move
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertEquals(100, anniversaries.getAdapter().getCount());

        // iv_next steps to the next D-day in row order.
        main.findViewById(R.id.iv_next).performClick();
        assertEquals("결혼기념일", title());
        main.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();   // its EXTRA_INTENT is the share itself
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("결혼기념일"));

        // Cancel keeps both rows. Confirm deletes the shown D-day and the detail falls back to the
        // other one, and deleting that last row shows the empty-state view.
        confirmDelete(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        confirmDelete(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1 시험", rows().size() + " " + title());
        confirmDelete(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_dday).getVisibility());
    }

    @Test
    public void pinFromDetailSurvivesTheDefaultAlarmAndItsTapOpensTheDetail() throws Exception {
        TestDays.insert(app, "0", "0", "시험", "20301225");
        main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        TestDays.openDetail(main);
        // Checking the pin box posts exactly one notification for this D-day.
        main.findViewById(R.id.cbNotiFix).performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // With notifications cleared, firing the default alarm must post the pinned one again.
        notifications.cancelAll();
        alarm("action_alarm_default").operation.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());

        // Tapping the notification sends its contentIntent; the MainActivity that starts shows the
        // pinned D-day's detail.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        shadowOf(getMainLooper()).idle();
        main = TestDays.follow(main, MainActivity.class);   // the receiver's start, recorded app-wide
        assertEquals("시험", title());
    }

    @Test
    public void ddayAlarmRearmedAtBootShowsTheDialogWhosePositiveButtonOpensTheDday() throws Exception {
        main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        DDayRegisterActivity reg = add("여행");
        select(reg, R.id.sp_alarm, 5);   // on the day, at the default AM 09:00
        pick(reg, today.plusDays(3));
        save(reg);

        // a reboot drops every alarm; BOOT_COMPLETED re-arms the default and the D-day alarm
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Iterates over a copy, so cancelling can change the shadow's alarm list without
        // disturbing the loop.
        for (ScheduledAlarm armed : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) alarms.cancel(armed.operation);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        // Throws unless the default alarm was re-armed as well.
        alarm("action_alarm_default");
        ScheduledAlarm alarm = alarm("action_alarm_dday");
        // Compared in whole minutes: epoch seconds / 60 against trigger milliseconds / 60000, for
        // 09:00 Seoul time three days ahead.
        assertEquals(today.plusDays(3).atTime(9, 0).atZone(SEOUL).toEpochSecond() / 60, alarm.triggerAtTime / 60000);
        alarm.operation.send();   // no task of the app's own is reported: the dialog still opens
        shadowOf(getMainLooper()).idle();
        TestDays.follow(main, ReservAlarmActivity.class);
        // Reporting MainActivity as the top task makes the second firing happen with the app in
        // front, after which the dialog shows the name and D-3.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName();
        shadowOf(main.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        Activity dialog = TestDays.follow(main, ReservAlarmActivity.class);
        assertEquals("여행 D-3", text(dialog.findViewById(R.id.tv_msg_title)) + " " + text(dialog.findViewById(R.id.tv_msg_dday)));
        // The positive button starts MainActivity on this D-day's detail.
        dialog.findViewById(R.id.btnPositive).performClick();
        main = TestDays.follow(dialog, MainActivity.class);
        assertEquals("여행", title());
    }

    @Test
    public void alarmsArmForTheComingDayThoughTodaysTimeHasPassedAndGoWithTheirDday() {
        // Both rows alarm at AM 00:00 on the day, a time already past today; the monthly one is
        // calendar type 2, dated the 1st of last month.
        long ahead = alarmed(TestDays.insert(app, "0", "0", "여행", today.plusDays(3).format(BASIC_ISO_DATE)));
        long monthly = alarmed(TestDays.insert(app, "0", "2", "월급날", today.minusMonths(1).withDayOfMonth(1).format(BASIC_ISO_DATE)));
        // The boot broadcast arms the alarms stored in the rows.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(today.plusDays(3), alarmDay(ahead));
        assertEquals(today.withDayOfMonth(1), alarmDay(monthly));   // a month on from its passed day

        // Building MainActivity with tag_dday_id opens that D-day's detail, which is where the
        // delete below applies.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag_dday_id", String.valueOf(ahead))).setup().get();
        confirmDelete(AlertDialog.BUTTON_POSITIVE);
        // Deleting the row also removes its alarm, so no scheduled alarm carries its id.
        assertNull(alarmDay(ahead));
    }

    @Test
    public void detailKeepsTheBabyFooterUnderTheBabyAlone() {
        TestDays.insert(app, "1", "0", "아기", today.minusDays(30).format(BASIC_ISO_DATE));
        TestDays.insert(app, "0", "0", "시험", "20301225");
        main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        TestDays.openDetail(main);
        ListView anniversaries = (ListView) main.findViewById(R.id.lvDdayList);
        assertEquals("아기 1", title() + " " + anniversaries.getFooterViewsCount());
        main.findViewById(R.id.iv_next).performClick();
        assertEquals("시험 0", title() + " " + anniversaries.getFooterViewsCount());
        main.findViewById(R.id.iv_before).performClick();
        assertEquals("아기 1", title() + " " + anniversaries.getFooterViewsCount());
    }

    @Test
    public void scrollViewWithoutAListenerScrollsToItsEnd() {
        // Content 5000 px tall in a 400 px viewport allows 5000 - 400 = 4600 px of scroll;
        // dragging from y=300 to y=-5000 overshoots, and the view stops there.
        CScrollView scroll = new CScrollView(app);
        View content = new View(app);
        content.setMinimumHeight(5000);
        scroll.addView(content);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 400);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, -5000, 0));
        assertEquals(4600, scroll.getScrollY());
    }

    /** Turns the row's alarm on for the day itself at AM 00:00, a time already passed today. */
    private long alarmed(long id) {
        // Only writes the row; the calling test arms the alarm through the boot broadcast.
        DdayVo vo = DdayDbUtil.getDdayInfo(app, "SELECT * FROM PERSON_TABLE WHERE id='" + id + "'");
        vo.setAlarm(5);
        vo.setAlarmTime("AM 00:00");
        DdayDbUtil.updateDdayDB(app, vo);
        return id;
    }

    /**
     * Finds the alarm whose saved intent carries this id as an int extra and returns its trigger
     * day in Seoul, or null when no alarm carries the id.
     */
    private LocalDate alarmDay(long id) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("tag_dday_id", -1) == id) {
                return Instant.ofEpochMilli(alarm.triggerAtTime).atZone(SEOUL).toLocalDate();
            }
        }
        return null;
    }

    /**
     * Opens the register screen from the add button and types the name; choosing the date and
     * saving are left to the caller.
     */
    private DDayRegisterActivity add(String name) {
        DDayRegisterActivity reg = open(main.findViewById(R.id.ivDdayAdd));
        name(reg, name);
        return reg;
    }

    /** Clicks a button that opens the register screen and builds the screen it asked for. */
    private DDayRegisterActivity open(View button) {
        button.performClick();
        // Consumes the recorded start, so each open sees only its own request.
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DDayRegisterActivity.class, request).setup().get();
    }

    /** Saves and hands the result back to the screen that asked, as Android would. */
    private void save(DDayRegisterActivity reg) {
        reg.findViewById(R.id.btn_save).performClick();
        // Saving must finish the screen; a refused form would leave it open and fail here.
        assertTrue(reg.isFinishing());
        // The register screen was built on its own, so its result code is handed to main here.
        shadowOf(main).receiveResult(request, shadowOf(reg).getResultCode(), null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));   // the row menu unblocks the list after 500 ms
    }

    private static void name(Activity reg, String name) {
        ((EditText) reg.findViewById(R.id.et_name)).setText(name);
    }

    private static void select(Activity reg, int spinner, int position) {
        ((Spinner) reg.findViewById(spinner)).setSelection(position);
        // Idles so that work the spinner posts on selection runs before the next step.
        shadowOf(getMainLooper()).idle();
    }

    private static void pick(Activity reg, LocalDate date) {
        // LocalDate months run from 1 to 12 while the month wheel counts from 0, so March goes to
        // slot 2.
        pick(reg, date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** Taps the date, turns the year, month slot and day wheels as a finger would, saves. */
    private static void pick(Activity reg, int... values) {
        reg.findViewById(R.id.tv_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker's first child holds the year, month-slot and day wheels, in that order.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.dp_date)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            int old = wheel.getValue();
            // setValue alone does not notify the listener, so the change is delivered by hand with
            // the old and new values, as a real turn would deliver it.
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        dialog.findViewById(R.id.btn_save).performClick();
    }

    private void confirmDelete(int button) {
        main.findViewById(R.id.iv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each delete must first ask with the pop_msg_del message.
        assertEquals(app.getString(R.string.pop_msg_del), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private List<DdayVo> rows() {
        // Ordered by id, so index 0 is the first row inserted.
        return DdayDbUtil.getDdayList(app, "SELECT * FROM PERSON_TABLE ORDER BY id");
    }

    private String title() {
        return text(main.findViewById(R.id.txt_title));
    }

    /** Name, date and count of a list row as shown. */
    private String row(int position) {
        ListView list = (ListView) main.findViewById(R.id.lv_dday);
        // Builds a fresh row from the adapter with no recycled view, so the text does not depend
        // on what is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return text(row.findViewById(R.id.txt_title)) + " " + text(row.findViewById(R.id.txt_day)) + " " + text(row.findViewById(R.id.txt_day2));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private ScheduledAlarm alarm(String action) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Returns the first scheduled alarm whose PendingIntent wraps this action.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm;
        }
        // Fails with the name of the missing alarm rather than a later null dereference.
        throw new AssertionError("no alarm " + action);
    }
}
