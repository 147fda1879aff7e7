/*
 * Robolectric tests for the shared libraries. They check that the database manager creates its
 * file with both tables, that DdayVo comparison copes with missing photos, and that NetHttpTask
 * turns a missing file and a stopped server into onPostError. They also check the lunar calendar
 * in the detail screen, in DdayCalUtils and in the date picker wheels. The network test runs
 * against a local stub server whose address is written into the pf_server_url setting that
 * NetHttpTask reads.
 */
package com.torlevex.dday;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DdayDBManager;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.db.Dday_DB_Info;
import com.torlevex.dday.db.WidgetTable;
import com.torlevex.dday.ui.activity.DDayRegisterActivity;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.dialog.CDatePickerDialog;
import com.torlevex.dday.utils.DdayCalUtils;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_calendar.CalendarDatePicker;
import com.torlevex.lib_modules.exLib.number_progressbar.NumberProgressBar;
import com.torlevex.lib_modules.http.INetPost;
import com.torlevex.lib_modules.http.NetHttpTask;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Arrays;

import stubs.MomsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The maker's libraries: database, NetHttpTask, the lunar calendar in detail and date picker. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    /**
     * Folder the stub server serves files from.
     */
    private static final File SKINS = new File("stubs/server/skins");
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void databaseIsCreatedWithBothTables() {
        DdayDBManager db = new DdayDBManager(app);
        // Bound parameters name the two tables; a count of 2 means both exist.
        Cursor c = db.selectQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN (?, ?)",
                new String[]{"PERSON_TABLE", "WIDGET_TABLE"});
        assertEquals(2, c.getCount());
        c.close();
        db.close();
        // 백업은 이 파일을 복사한다
        assertTrue(lib_dir_utils.getDBPath(app, Dday_DB_Info.DB_FILE_NAME).isFile());
        // 테이블은 실제 컬럼 이름과 키를 알려준다
        assertTrue(Arrays.asList(new DdayTable().getColumnNames()).contains(DdayTable.COL_ALARM_TIME));
        assertEquals(WidgetTable.COL_WIDGET_ID, new WidgetTable().getPrimaryKeyName());
    }

    @Test
    public void rowsWithoutSomePhotosStillCompare() {
        // Two loads of the same row give separate objects, so changing one leaves the other as
        // stored.
        String query = "SELECT * FROM PERSON_TABLE WHERE id='" + TestDays.insert(app, "1", "0", "아기", "20240101") + "'";
        DdayVo stored = DdayDbUtil.getDdayInfo(app, query), fresh = DdayDbUtil.getDdayInfo(app, query);
        fresh.setImagePath_2(null);
        fresh.setImagePath_3(null);
        // Clearing photos on one side only makes the two differ; clearing the same fields on both
        // makes them equal again, so null paths compare without failing.
        assertFalse(fresh.isEqual(stored));
        stored.setImagePath_2(null);
        stored.setImagePath_3(null);
        assertTrue(fresh.isEqual(stored));
    }

    @Test
    public void netHttpTaskReportsAMissingFileAndAStoppedServerAsErrors() throws Exception {
        // Port 0 lets the server take any free port, which is read back through port().
        MomsServer server = MomsServer.start(0, SKINS);
        String base = "http://127.0.0.1:" + server.port();
        // commit writes synchronously, so the task's getServerUrl sees the stub address at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pf_server_url", base).commit();
        // The server is stopped in finally, so a failed assertion does not leave it running.
        try {
            // 없는 파일: 오류로 끝나고 스킨 폴더에 빈 파일을 남기지 않는다
            assertTrue(request(3860, base + "/files/9X9_01_1_None.png", new NumberProgressBar(app, null))[1] instanceof Exception);
            assertFalse(new File(DdayWidgetUtil.getSkinImageFolderPath(app), "9X9_01_1_None.png").exists());
        } finally {
            server.stop();
        }
        // With the server stopped, the list request fails too, this time without a progress bar.
        assertTrue(request(3857, null, null)[1] instanceof Exception);   // 서버가 꺼져 있음
    }

    /** Runs one request as the app does and waits for its answer: [0] onPostResult, [1] onPostError. */
    private Object[] request(int code, String param, NumberProgressBar bar) throws InterruptedException {
        // Slot 0 receives the result and slot 1 the error; a final array lets the anonymous
        // listener write to it.
        final Object[] out = new Object[2];
        NetHttpTask task = new NetHttpTask(app, new INetPost() {
            @Override public void onPostResult(Object obj) { out[0] = obj; }
            @Override public void onPostError(Object obj) { out[1] = obj; }
        }, bar == null ? NetHttpTask.PROGRESS_TYPE_NONE : NetHttpTask.PROGRESS_TYPE_DOWNLOAD);
        // onProgressUpdate reads this field directly, so it is set before execute.
        task.mNumberProgressBar = bar;
        task.setParam(param);
        task.execute(code);
        // Waits until either callback has filled its slot.
        TestDays.await(() -> out[0] != null || out[1] != null);
        return out;
    }

    @Test
    public void lunarLeapMonthBirthdayDetailListsItsAnniversaries() {
        // The "(윤)" suffix marks the stored lunar date as a leap month.
        TestDays.insert(app, "3", "1", "엄마 생신", "20230215(윤)");
        MainActivity main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        TestDays.openDetail(main);
        String head = texts(main.findViewById(R.id.sv_detaillist));
        assertTrue(head, head.startsWith("엄마 생신 | 2023-02-15(윤) | "));

        main.findViewById(R.id.llPreview).performClick();   // 지난 기념일도 보기: 태어난 해부터
        shadowOf(getMainLooper()).idle();
        String list = texts(main.findViewById(R.id.lvDdayList));
        // The leap 2nd month falls later in the solar year. In a year without a leap 2nd month the
        // ordinary 2nd month is used, and the leap month returns in a year that has it again.
        assertTrue(list, list.contains("(윤 02월15일) | 2023-04-05(수)"));
        assertTrue(list, list.contains("만 1세 생일(음 02월15일) | 2024-03-24(일)"));   // 윤2월이 없는 해는 2월
        assertTrue(list, list.contains("만 19세 생일(윤 02월15일) | 2042-04-05(토)"));
    }

    @Test
    public void lunarBirthdayAgeCountsFromItsSolarDateAndLunarDatesShowTheirMonth() {
        TestDays.insert(app, "3", "1", "할머니 생신", "20001220");   // 양력 2001-01-14
        MainActivity main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        TestDays.openDetail(main);
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Seoul")), born = LocalDate.of(2001, 1, 14);
        String age = ((TextView) main.findViewById(R.id.tv_dday_4)).getText().toString();
        // Counting age is the year difference plus one, and full age is whole years from the solar
        // birth date. For a birth on 2001-01-14, any day in 2025 from 14 January on gives 25 and
        // 24.
        String expected = "현재 " + (today.getYear() - born.getYear() + 1) + "세(만" + Period.between(born, today).getYears() + "세) / ";
        assertTrue(age, age.startsWith(expected));

        String lunar = app.getString(R.string.cal_type_lunar);
        // getLunarDate turns a solar yyyymmdd into the bracketed lunar label and date.
        assertEquals("[" + lunar + " 2026-01-15]", DdayCalUtils.getLunarDate(app, "20260303"));
        assertEquals("[" + lunar + " 2025-08-15]", DdayCalUtils.getLunarDate(app, "20251006"));   // 윤6월 뒤
    }

    @Test
    public void lunarDatePickerShowsTheLeapMonthAndKeepsItsNameAcrossYears() {
        long id = TestDays.insert(app, "3", "1", "엄마 생신", "20230215(윤)");
        // The D-day id extra opens the register screen on the stored row.
        DDayRegisterActivity reg = Robolectric.buildActivity(DDayRegisterActivity.class,
                new Intent(app, DDayRegisterActivity.class).putExtra(Constant.TAG_DDAY_ID, String.valueOf(id))).setup().get();
        TextView date = (TextView) reg.findViewById(R.id.tv_date);
        date.performClick();
        CDatePickerDialog dialog = (CDatePickerDialog) ShadowDialog.getLatestDialog();
        LinearLayout pickers = (LinearLayout) ((CalendarDatePicker) dialog.findViewById(R.id.dp_date)).getChildAt(0);
        NumberPicker year = (NumberPicker) pickers.getChildAt(0);
        NumberPicker month = (NumberPicker) pickers.getChildAt(1);
        NumberPicker day = (NumberPicker) pickers.getChildAt(2);
        // The month wheel labels the leap month "윤2" and holds 13 entries because that year has a
        // leap month; the alternate texts show the lunar date and its solar day.
        assertEquals("2023 윤2 15 | 2023-02-15(윤) | 2023-04-05(수) | ", shown(dialog, year, month, day));
        assertEquals(13, month.getDisplayedValues().length);

        year.setValue(2024);   // 사용자가 해를 돌린다: 2024년엔 윤2월이 없어 2월
        // setValue does not notify the listener, so the year change is delivered to it by hand.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 2023, 2024);
        // The month loses its leap mark, the day stays 15, and the solar date follows.
        assertEquals("2024 2 15 | 2024-02-15(일) | 2024-03-24(일) | ", shown(dialog, year, month, day));
        dialog.findViewById(R.id.btn_save).performClick();
        // Saving writes the date back with the lunar label.
        assertEquals("2024-02-15(음력)", date.getText().toString());
    }

    private static String shown(CDatePickerDialog dialog, NumberPicker year, NumberPicker month, NumberPicker day) {
        // The month is shown as the label at the wheel's index, as the user sees it, not as the
        // raw value.
        return year.getValue() + " " + month.getDisplayedValues()[month.getValue()] + " " + day.getValue() + " | "
                + texts(dialog.findViewById(R.id.txt_alternate_date)) + texts(dialog.findViewById(R.id.txt_alternate_date2));
    }

    /** The visible texts under view, each followed by " | ". */
    private static String texts(View view) {
        // Hidden views add nothing, which keeps the texts of unshown alternates out of the result.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Any TextView, subclasses included, ends the recursion.
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        StringBuilder sb = new StringBuilder();
        // Children are visited in order, so the result reads in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
