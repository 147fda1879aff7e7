/*
 * Covers widget skins end to end: placeWidget creates a 2x2 widget through the shadow widget
 * manager and binds it to a D-day, then each test opens the skin list from the widget options and
 * checks built-in and server skins, the login prompt reached through the drawer, downloading a
 * server skin, and applying each kind. The stub server, its URL and the widget id are set up
 * before each test and the server is stopped after it. Results are read from the widget's row in
 * WIDGET_TABLE and from the drawable on the widget's rendered view. row scrolls a list position
 * into view and slide steps the drawer animation by hand, because neither happens unless the
 * looper is advanced.
 */
package com.torlevex.dday;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.activity.WidgetDdayListActivity;
import com.torlevex.dday.ui.activity.WidgetOptionActivity;
import com.torlevex.dday.ui.dialog.LoginAlertDialog;
import com.torlevex.dday.ui.dialog.SkinDownloadDialog;
import com.torlevex.dday.vo.WidgetSkinVo;
import com.torlevex.dday.vo.WidgetVoItem;
import com.torlevex.dday.widget.Widget2_2;
import com.torlevex.lib_modules.exLib.number_progressbar.NumberProgressBar;
import com.torlevex.lib_modules.ui.activity.WebBrowserActivity;
import com.torlevex.lib_modules.vo.MomsUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import stubs.MomsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Widget skins: a placed 2x2 widget bound to a D-day, its skin screen opened from the
 * widget options, and the maker's server (MomsServer). LEGACY graphics: a bitmap remembers its file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SkinJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private MomsServer server;
    private String serverUrl;
    /**
     * The id returned by createWidget; openSkins, widgetRow and widgetSkin all find this widget by
     * it.
     */
    private int widgetId;

    /** Places a Widget2_2 and binds the D-day on the configure screen, as the home screen would. */
    @Before
    public void placeWidget() throws Exception {
        server = MomsServer.start(0, new File("stubs/server/skins"));
        serverUrl = "http://127.0.0.1:" + server.port();
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("pf_server_url", serverUrl).commit();
        // The only D-day, so it is row 0 on the configure list.
        TestDays.insert(ctx, "0", "0", "시험일", "20301225");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        widgetId = widgets.createWidget(Widget2_2.class, R.layout.widget_item2_2);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(ctx, Widget2_2.class);
        // Provider info is registered so that lookups of this widget id find Widget2_2 as its
        // provider.
        widgets.putWidgetInfo(widgetId, info);
        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ListView days = (ListView) Robolectric.buildActivity(WidgetDdayListActivity.class, configure).setup().get()
                .findViewById(R.id.lv_widget_list);
        // Clicking row 0 binds the only D-day to this widget, giving it the row in WIDGET_TABLE
        // that widgetRow reads later.
        days.performItemClick(days.getChildAt(0), 0, 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void serverSkinsOfTheSizeFollowTheBuiltInOnesWithPreviews() throws Exception {
        MainActivity main = openSkins();
        ListView list = (ListView) main.findViewById(R.id.lv_widget_skin);
        // Six built-in skins come first, then the three served 2x2 skins in server order.
        String[] ids = {"wg002_2x2", "wg003_2x2", "wg004_2x2", "wg005_2x2", "wg006_2x2", "wg007_2x2",
                "2X2_01_1_Lemon", "2X2_02_3_Lavender", "2X2_03_2_Night"};
        assertEquals(ids.length, list.getAdapter().getCount());
        for (int i = 0; i < ids.length; i++) {
            WidgetSkinVo vo = (WidgetSkinVo) list.getAdapter().getItem(i);
            assertEquals(ids[i], vo.getId());
            // Indices 0 to 5 are built-in skins and carry "0"; indices 6 to 8 are server skins and
            // carry "1".
            assertEquals(i < 6 ? "0" : "1", vo.getIsInternalSkin());
        }
        WidgetSkinVo night = (WidgetSkinVo) list.getAdapter().getItem(8);
        // Previews load asynchronously; the wait ends once row 8 is laid out and its item has a
        // preview bitmap.
        TestDays.await(() -> row(list, 8) != null && night.getPreviewImage() != null);
        Drawable preview = ((ImageView) row(list, 8).findViewById(R.id.iv_preview)).getDrawable();
        // The row's image holds the same bitmap object as the item, so the list shows the loaded
        // preview.
        assertEquals(night.getPreviewImage(), ((BitmapDrawable) preview).getBitmap());

        // 미리보기 페이지 (로그아웃 상태의 ivPreview2): 서버 설정의 페이지
        main.findViewById(R.id.ivPreview2).performClick();
        // The preview page URL is built from the server URL stored in preferences.
        assertEquals(serverUrl + "/help/dday/skin_preview.html", nextUrl(main));
    }

    @Test
    public void loggedOutSkinAsksForLoginThroughTheDrawerThenApplies() throws Exception {
        MainActivity main = openSkins();
        ListView list = (ListView) main.findViewById(R.id.lv_widget_skin);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.dl_main);
        // Each entry pairs a dialog button, the drawer tab whose text that button copies, and the
        // text the drawer's confirm button must then show.
        int[][] buttonTab = {{R.id.btnNegative, R.id.btn_main_tab_join, R.string.main_member_join},
                {R.id.btnPositive, R.id.btn_main_tab_login, R.string.main_member_login}};
        for (int[] bt : buttonTab) {
            // Row 1 is the built-in wg003_2x2 skin; while logged out, tapping it shows the login
            // dialog instead of applying the skin.
            row(list, 1).findViewById(R.id.ll_root).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof LoginAlertDialog && dialog.isShowing());
            dialog.findViewById(R.id.ivPreview).performClick();
            assertEquals(serverUrl + "/help/dday/skin_preview.html?skin_id=wg003_2x2&size=2X2", nextUrl(main));
            Button button = (Button) dialog.findViewById(bt[0]);
            assertEquals(((Button) main.findViewById(bt[1])).getText(), button.getText());
            button.performClick();
            // The drawer opens through an animation, so it is stepped to its end before
            // isDrawerOpen is checked.
            slide(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START) && !dialog.isShowing());
            assertEquals(main.getString(bt[2]), ((Button) main.findViewById(R.id.btn_main_member_ok)).getText());
        }
        // After both prompts the widget still has the default skin, because nothing was applied
        // while logged out.
        assertEquals("wg002_2x2", widgetRow().getId());

        ((EditText) main.findViewById(R.id.et_main_member_id)).setText("member1");
        main.findViewById(R.id.btn_main_member_ok).performClick();
        slide(drawer);
        // The login is stored, and a successful login closes the drawer and hides the login icon.
        assertTrue(new MomsUserData(ctx).isLogin());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, main.findViewById(R.id.ivLogin).getVisibility());
        // Once logged in, the same row applies its skin straight away, updates the widget's row
        // and finishes the skin screen.
        row(list, 1).findViewById(R.id.ll_root).performClick();
        assertEquals("wg003_2x2", widgetRow().getId());
        // getCreatedFromResId shows the widget's image came from the skin's drawable resource.
        assertEquals(R.drawable.wg003_2x2, shadowOf(widgetSkin()).getCreatedFromResId());
        assertTrue(main.isFinishing());
        main.findViewById(R.id.btn_main_member_logout).performClick();   // and the drawer leaves again
        assertFalse(new MomsUserData(ctx).isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivLogin).getVisibility());
    }

    @Test
    public void serverSkinDownloadsThenAppliesFromTheFileAndTheDefaultSkinComesBack() throws Exception {
        // Logged in beforehand, so tapping row 6 starts a download rather than asking for login.
        new MomsUserData(ctx).login("member1");
        MainActivity main = openSkins();
        ListView list = (ListView) main.findViewById(R.id.lv_widget_skin);
        ImageView button = (ImageView) row(list, 6).findViewById(R.id.ivSkinDown);
        // The download icon marks a server skin that is not yet on the device; once downloaded,
        // the row shows a different selector.
        assertEquals(R.drawable.selector_btn_skin_set_download, shadowOf(button.getDrawable()).getCreatedFromResId());
        row(list, 6).findViewById(R.id.ll_root).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SkinDownloadDialog);
        TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
        assertEquals(main.getString(R.string.widget_download_downloading), msg.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_number).getVisibility());
        // The message changes to the after-download text when the download finishes, and the
        // progress bar then reads 100.
        TestDays.await(() -> main.getString(R.string.widget_download_after).equals(msg.getText().toString()));
        assertEquals(100, ((NumberProgressBar) dialog.findViewById(R.id.progress_number)).getProgress());
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        button = (ImageView) row(list, 6).findViewById(R.id.ivSkinDown);
        assertEquals(R.drawable.selector_btn_skin_set_login, shadowOf(button.getDrawable()).getCreatedFromResId());

        row(list, 6).findViewById(R.id.ll_root).performClick();
        // A downloaded skin is saved as its id plus .png in the widget_skin external files folder,
        // and the widget's row keeps that path.
        String file = new File(ctx.getExternalFilesDir("widget_skin"), "2X2_01_1_Lemon.png").getAbsolutePath();
        assertEquals(file, widgetRow().getSkinFilePath());
        // LEGACY graphics let a bitmap report the path it was decoded from, showing the widget
        // image was read from the downloaded file.
        assertEquals(file, shadowOf(((BitmapDrawable) widgetSkin()).getBitmap()).getCreatedFromPath());
        assertTrue(main.isFinishing());

        // A new skin screen is opened because the previous one finished after applying a skin.
        MainActivity again = openSkins();
        // Row 0, the first built-in skin, brings back wg002_2x2 and its drawable.
        row((ListView) again.findViewById(R.id.lv_widget_skin), 0).findViewById(R.id.ll_root).performClick();
        assertEquals("wg002_2x2", widgetRow().getId());
        assertEquals(R.drawable.wg002_2x2, shadowOf(widgetSkin()).getCreatedFromResId());
        assertTrue(again.isFinishing());
    }

    /** Options > skin change, as the widget's option button leads there; waits for the server list. */
    private MainActivity openSkins() throws Exception {
        Intent option = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetOptionActivity options = Robolectric.buildActivity(WidgetOptionActivity.class, option).setup().get();
        options.findViewById(R.id.tvSkinChange).performClick();
        MainActivity main = TestDays.follow(options, MainActivity.class);
        // Half a second of looper time lets the screen start loading; the await then waits until
        // more than the six built-in skins are listed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = (ListView) main.findViewById(R.id.lv_widget_skin);
        TestDays.await(() -> list.getAdapter().getCount() > 6);
        return main;
    }

    /** The list's row at pos, scrolled into view (null while not laid out). */
    private static View row(ListView list, int pos) {
        // setSelection scrolls pos into view; child views are indexed from the first visible
        // position, not from the adapter's start.
        list.setSelection(pos);
        shadowOf(getMainLooper()).idle();
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** Runs the drawer's slide to its end: frames that Robolectric does not draw by itself. */
    private static void slide(DrawerLayout drawer) {
        // Forty steps of 16 ms, about 640 ms of animation, each followed by computeScroll, and a
        // final idle runs whatever was posted.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        shadowOf(getMainLooper()).idle();
    }

    private String nextUrl(MainActivity main) {
        Intent page = shadowOf(main).getNextStartedActivity();
        // Every preview link is expected to open in WebBrowserActivity; only its url extra is
        // returned.
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    private WidgetVoItem widgetRow() {
        // Looks up this widget's row by its id.
        return DdayDbUtil.getWidgetInfo(ctx, "SELECT * FROM WIDGET_TABLE WHERE widget_id='" + widgetId + "'");
    }

    private Drawable widgetSkin() {
        // The shadow gives the widget's inflated layout, whose iv_root image shows the applied
        // skin.
        View widget = shadowOf(AppWidgetManager.getInstance(ctx)).getViewFor(widgetId);
        return ((ImageView) widget.findViewById(R.id.iv_root)).getDrawable();
    }
}
