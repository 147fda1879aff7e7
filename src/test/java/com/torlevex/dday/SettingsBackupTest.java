/*
 * Walks the settings screen reached from MainActivity's settings button: each row's destination,
 * push switches kept across a new PushActivity, and backup and restore of the D-day database with
 * storage permission first refused, then granted. Activities are built one at a time and linked by
 * hand: the intent one screen started is used to build the next, and each result is passed back
 * with receiveResult, so results move up the chain only when the test delivers them. openSettings,
 * clickRow and idle are the steps the tests share; clickRow returns the intent a row started
 * rather than opening that screen.
 */
package com.torlevex.dday;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.torlevex.dday.db.DBUtils;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.ui.activity.BackupActivity;
import com.torlevex.dday.ui.activity.BackupPopupActivity;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.activity.PushActivity;
import com.torlevex.dday.ui.activity.RestorePopupActivity;
import com.torlevex.dday.ui.activity.SettingActivity;
import com.torlevex.dday.ui.activity.setting.Layout_Item_AlarmTimeSetting;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.ui.activity.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from MainActivity's settings button: its rows, push settings, backup and restore. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    /**
     * Both storage permissions, in the same order as the grant results given to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** FileProvider keeps its roots in a static map; each test's app has new folders. */
    @Before
    public void forgetProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void everySettingRowOpensItsScreen() {
        SettingActivity settings = openSettings(TestDays.start(new Intent(Intent.ACTION_MAIN)));
        // Rows 0 to 5 are each clicked in turn, and each assertion reads the intent that row
        // started.
        assertEquals(PushActivity.class.getName(), clickRow(settings, 0).getComponent().getClassName());
        Intent notice = clickRow(settings, 1);
        assertEquals(WebBrowserActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("url").endsWith("notice.page"));
        // Row 2 puts the recipient directly in EXTRA_EMAIL, while row 3 starts a chooser whose
        // wrapped EXTRA_INTENT is a mailto intent.
        assertEquals("partner@babyplanner.example", clickRow(settings, 2).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent bug = clickRow(settings, 3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", bug.getData().getScheme());
        assertEquals(BackupActivity.class.getName(), clickRow(settings, 4).getComponent().getClassName());
        assertTrue(clickRow(settings, 5).getStringExtra("url").endsWith("privacy.page"));
    }

    @Test
    public void pushSwitchesAreSavedAndShownAgain() {
        Intent toPush = clickRow(openSettings(TestDays.start(new Intent(Intent.ACTION_MAIN))), 0);
        LinearLayout rows = Robolectric.buildActivity(PushActivity.class, toPush).setup().get().findViewById(R.id.settiglist);
        assertEquals(4, rows.getChildCount());  // sleep mode off: no time row
        rows.getChildAt(1).performClick();      // vibration off
        rows.getChildAt(3).performClick();      // sleep mode on
        // The time row appears at index 4 straight after the click, without rebuilding the screen.
        assertTrue(rows.getChildAt(4) instanceof Layout_Item_AlarmTimeSetting);

        // A second PushActivity built from the same intent reads the stored values, so the switch
        // states checked here show the clicks were saved.
        rows = Robolectric.buildActivity(PushActivity.class, toPush).setup().get().findViewById(R.id.settiglist);
        boolean[] shown = new boolean[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = ((Switch) rows.getChildAt(i).findViewById(R.id.sw_setting)).isChecked();
        }
        // Traced: rows 0 and 2 were never clicked and stay on, vibration was on and is now off,
        // sleep mode was off and is now on.
        assertArrayEquals(new boolean[]{true, false, true, true}, shown);
        // With sleep mode stored as on, the time row is built at start, giving five rows.
        assertEquals(5, rows.getChildCount());
        rows.getChildAt(3).performClick();      // sleep mode off: the time row goes
        assertEquals(4, rows.getChildCount());
    }

    @Test
    public void backupThenRestoreBringsBackADeletedDday() throws Exception {
        MainActivity main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        // The row inserted before the backup is the one later deleted and expected back after
        // restore.
        TestDays.insert(main, "0", "0", "백업한 날", "20301225");
        SettingActivity settings = openSettings(main);
        Intent toBackup = clickRow(settings, 4);

        // Permission refused: the dialog explains, its close button ends the screen.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, toBackup).setup().get();
        // The permission request comes after the screen starts, so the looper is advanced 100 ms
        // before reading it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 4610 is the request code the screen used, and the result below is delivered with that
        // same code.
        assertEquals(4610, shadowOf(backup).getLastRequestedPermission().requestCode);
        backup.onRequestPermissionsResult(4610, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Closing the explanation dialog ends the backup screen.
        assertTrue(backup.isFinishing());

        // Granted: the backup copies dday.db, enables restore and is shared through the provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        backup = Robolectric.buildActivity(BackupActivity.class, toBackup).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(backup).getLastRequestedPermission());
        // Restore is disabled before the backup is made and is enabled only once the popup's
        // result has come back.
        assertFalse(backup.findViewById(R.id.btn_restore).isEnabled());
        backup.findViewById(R.id.btn_backup).performClick();
        Intent toPopup = shadowOf(backup).getNextStartedActivity();
        BackupPopupActivity popup = Robolectric.buildActivity(BackupPopupActivity.class, toPopup).setup().get();
        popup.findViewById(R.id.btn_confirm).performClick();
        // The popup's result code is delivered to the backup screen by the test, since the two
        // activities were built separately.
        shadowOf(backup).receiveResult(toPopup, shadowOf(popup).getResultCode(), null);
        assertTrue(backup.findViewById(R.id.btn_restore).isEnabled());
        File backupFile = new DBUtils(main).getBackupFile();
        // Equal lengths are the check that the backup file is a copy of dday.db.
        assertEquals(main.getDatabasePath("dday.db").length(), backupFile.length());

        backup.findViewById(R.id.btn_backup_send).performClick();
        // The shared stream has to be the provider URI for the backup file under the app's
        // authority, not a file path.
        assertEquals(FileProvider.getUriForFile(main, "com.torlevex.dday.provider", backupFile),
                shadowOf(backup).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleted, then restored from the backup file: result 21 travels back and the list reloads.
        DdayDbUtil.deleteAllDdayDB(main);
        backup.findViewById(R.id.btn_restore).performClick();
        Intent toRestore = shadowOf(backup).getNextStartedActivity();
        RestorePopupActivity restore = Robolectric.buildActivity(RestorePopupActivity.class, toRestore).setup().get();
        restore.findViewById(R.id.btn_confirm).performClick();
        // Restore completes asynchronously; the test waits until the popup finishes itself before
        // reading its result code.
        TestDays.await(restore::isFinishing);
        // The result is carried back one step at a time: restore to backup, backup to settings,
        // settings to main.
        shadowOf(backup).receiveResult(toRestore, shadowOf(restore).getResultCode(), null);
        backup.finish();
        shadowOf(settings).receiveResult(toBackup, shadowOf(backup).getResultCode(), null);
        settings.finish();
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        idle();
        ListView list = main.findViewById(R.id.lv_dday);
        // The deleted row is first in the list again, showing MainActivity reloaded from the
        // restored database when the result arrived.
        assertEquals("백업한 날", ((DdayVo) list.getItemAtPosition(0)).getDdayName());
    }

    @Test
    public void onlyAPickedDbFileIsRestored() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(STORAGE);
        TestDays.insert(context, "0", "0", "고른 날", "20301225");
        // Two copies of the live database are made, one named .db and one .txt, so only the
        // extension differs between them.
        File db = new File(context.getExternalFilesDir("Download"), "picked.db");
        File txt = new File(db.getParent(), "picked.txt");
        Files.copy(context.getDatabasePath("dday.db").toPath(), db.toPath());
        Files.copy(db.toPath(), txt.toPath());
        // After the delete, the inserted row exists only in the two copies.
        DdayDbUtil.deleteAllDdayDB(context);

        RestorePopupActivity restore = Robolectric.buildActivity(RestorePopupActivity.class).setup().get();
        TextView path = restore.findViewById(R.id.tv_file_path);
        // The path shown at start is kept so a refused pick can be shown to leave it unchanged.
        String backupPath = path.getText().toString();
        restore.findViewById(R.id.btn_file_call).performClick();
        Intent chooser = shadowOf(restore).getNextStartedActivity();
        pick(restore, chooser, txt);
        // The .txt copy is refused with the import-error toast even though its content is a valid
        // database.
        assertEquals(context.getString(R.string.db_file_import_error), ShadowToast.getTextOfLatestToast());
        assertEquals(backupPath, path.getText().toString());
        // a provider that answers no cursor: refused the same way
        shadowOf(restore).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.torlevex.none/picked.db")));
        assertEquals(backupPath, path.getText().toString());

        pick(restore, chooser, db);
        restore.findViewById(R.id.btn_confirm).performClick();
        assertFalse(restore.findViewById(R.id.btn_confirm).isEnabled());   // no second restore while this one runs
        TestDays.await(restore::isFinishing);
        // The row read back after restore comes from the picked .db copy.
        assertEquals("고른 날", DdayDbUtil.getDdayList(context, "SELECT * FROM PERSON_TABLE").get(0).getDdayName());
    }

    private static void pick(Activity restore, Intent chooser, File file) {
        // Turns the file into this app's provider URI and delivers it as the chooser's OK result,
        // as a file picker would.
        Uri uri = FileProvider.getUriForFile(restore, "com.torlevex.dday.provider", file);
        shadowOf(restore).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static SettingActivity openSettings(MainActivity main) {
        // The settings button starts SettingActivity, which follow then builds from the started
        // intent.
        main.findViewById(R.id.btn_main_setting).performClick();
        return TestDays.follow(main, SettingActivity.class);
    }

    private static Intent clickRow(SettingActivity settings, int position) {
        ListView list = settings.findViewById(R.id.layout_setting);
        // Idles first so the list has laid out its rows; getChildAt(position) relies on the
        // clicked row being visible.
        idle();
        list.performItemClick(list.getChildAt(position), position, 0);
        return shadowOf(settings).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
