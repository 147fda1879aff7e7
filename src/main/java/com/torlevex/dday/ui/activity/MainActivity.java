/*
 * Hosts the list, detail and widget-skin fragments in one container and routes each incoming
 * intent, at launch and through onNewIntent, to one of them. handleIntent first reloads the rows
 * and sets the public fields (list, selected position, widget id and provider), then swaps in the
 * fragment. After that it opens a pushed link and passes the intent to lib_check_intent. A
 * successful restore from settings reloads the rows and returns to the list, and pressing back on
 * the detail goes to the list instead of leaving.
 */
package com.torlevex.dday.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlevex.dday.R;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DdayDBManager;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.db.WidgetTable;
import com.torlevex.dday.gcm.util.lib_check_intent;
import com.torlevex.dday.ui.fragment.DDayDetailFragment;
import com.torlevex.dday.ui.fragment.DDayListFragment;
import com.torlevex.dday.ui.fragment.DDayWidgetSkinFragment;
import com.torlevex.dday.ui.view.MemberDrawer;
import com.torlevex.dday.utils.AnalyticsUtil;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.utils.PreferenceWrapper;
import com.torlevex.lib_modules.utils.lib_web_link;

import java.util.ArrayList;

/**
 * 메인 화면. 디데이 목록/상세/위젯 스킨 프래그먼트를 담고, 설정 버튼과 왼쪽 서랍을 가진다.
 * 왼쪽 서랍(MemberDrawer, 회원가입/로그인 두 탭)은 제작사 회원 서비스의 대체물(stand-in)이다.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** 화면 이름을 트래커로 보낸다. */
    public interface OnTrackerListener {
        void onTracker(String screenName);
    }

    /**
     * Replaced rather than changed in place by reloadDBdata, and ordered by the saved sort
     * preference.
     */
    public ArrayList<DdayVo> mDdayList;
    /**
     * Index into mDdayList of the row the detail shows; handleIntent sets it against the freshly
     * loaded list.
     */
    public int mDdayPos = 0;
    public int mFirstVisiblePos = 0;
    /**
     * Holds INVALID_APPWIDGET_ID when the intent did not come from a widget.
     */
    public int mWidgetId;
    public String mProviderName;
    /**
     * The default tracker forwards each screen name to AnalyticsUtil.
     */
    public OnTrackerListener mOnTrackerListener = new OnTrackerListener() {
        @Override
        public void onTracker(String screenName) {
            AnalyticsUtil.sendScreenTracker(MainActivity.this, screenName);
        }
    };

    private DrawerLayout mDrawerLayout;
    private MemberDrawer mMemberDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.dl_main);
        mMemberDrawer = (MemberDrawer) findViewById(R.id.member_drawer);
        // On a member change, the drawer closes and, only if the skin fragment is showing, its
        // login display is redrawn.
        mMemberDrawer.setOnMemberChanged(new Runnable() {
            @Override
            public void run() {
                // 서랍을 닫고 스킨 화면의 로그인 표시를 다시 그린다.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
                if (fragment instanceof DDayWidgetSkinFragment) {
                    ((DDayWidgetSkinFragment) fragment).setLoginUiChagne();
                }
            }
        });
        findViewById(R.id.btn_main_setting).setOnClickListener(this);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent rather than the one that launched
        // the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 인텐트에 따라 첫 화면을 고른다: 위젯 스킨(extra_widget_set true), 위젯의 디데이 상세(false),
     * tag_dday_id 의 디데이 상세, 그 외 목록. url/title 링크와 푸시(lib_check_intent)도 처리한다.
     */
    private void handleIntent(Intent intent) {
        // Rows are reloaded first so that the id lookup and mDdayPos refer to current data.
        reloadDBdata();
        mWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        mProviderName = intent.getStringExtra(Constant.EXTRA_WIDGET_PROVIDER_NAME);

        if (intent.getBooleanExtra(Constant.EXTRA_WIDGET_SET, false)) {
            changeFragment(new DDayWidgetSkinFragment());
        } else {
            // Example: a widget tap carrying EXTRA_WIDGET_SET false with widget id 7 takes its id
            // from the widget-table row for 7. An intent without that extra uses TAG_DDAY_ID
            // instead.
            String ddayId = intent.hasExtra(Constant.EXTRA_WIDGET_SET) ? getWidgetDdayId(mWidgetId)
                    : intent.getStringExtra(Constant.TAG_DDAY_ID);
            // A null or unknown id matches no row, so pos stays -1 and the list is shown.
            int pos = -1;
            for (int i = 0; i < mDdayList.size(); i++) {
                if (mDdayList.get(i).getId().equals(ddayId)) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                mDdayPos = pos;
                changeFragment(new DDayDetailFragment());
            } else {
                changeFragment(new DDayListFragment());
            }
        }

        // IntroActivity 가 넘긴 푸시 링크
        String linkUrl = intent.getStringExtra("url");
        String linkTitle = intent.getStringExtra("title");
        // A link opens only when both url and title are present.
        if (linkUrl != null && linkTitle != null) {
            new lib_web_link().runWebBrowser(this, linkUrl, linkTitle, 2, false);
        }

        // 푸시 알림(act, k, s, t, noti_title)으로 들어온 경우 이동
        new lib_check_intent(this, intent);
    }

    /** 위젯에 연결된 디데이 아이디 (없으면 null) */
    private String getWidgetDdayId(int widgetId) {
        DdayDBManager dbManager = new DdayDBManager(this);
        // The widget id is passed as a bound argument, and only the first matching row is read.
        Cursor cursor = dbManager.selectQuery("SELECT " + WidgetTable.COL_DDAY_ID + " FROM " + WidgetTable.TABLE_NAME
                + " WHERE " + WidgetTable.COL_WIDGET_ID + "=?", new String[]{String.valueOf(widgetId)});
        String ddayId = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        dbManager.close();
        return ddayId;
    }

    /** PERSON_TABLE 을 리시버들과 같은 정렬로 다시 읽어 mDdayList 를 새 리스트로 바꾼다. */
    public void reloadDBdata() {
        // Sort column and direction come from preferences, defaulting to registration date
        // ascending, and are placed directly into the SQL.
        String colName = PreferenceWrapper.getString(this, Constant.PF_DB_ORDER_COL, DdayTable.COL_REG_DATE);
        String type = PreferenceWrapper.getString(this, Constant.PF_DB_ORDER_TYPE, "ASC");
        String query = "SELECT * FROM PERSON_TABLE ORDER BY " + colName + " " + type;
        mDdayList = DdayDbUtil.getDdayList(this, query);
    }

    public void changeFragment(Fragment fragment) {
        // Each call replaces whatever fragment is in the container and adds nothing to the back
        // stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, fragment).commit();
    }

    public void openLeftDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void tabChange(int index) {
        mMemberDrawer.tabChange(index);
    }

    /** 설정 버튼 */
    @Override
    public void onClick(View v) {
        // Only the settings button registers this listener, so any click opens settings;
        // onActivityResult checks the request code.
        startActivityForResult(new Intent(this, SettingActivity.class), Constant.ACTIVITY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 설정 > 백업 > 복원이 성공하면(21) 목록을 다시 읽는다.
        if (requestCode == Constant.ACTIVITY_REQUEST && resultCode == Constant.ACTIVITY_RESULT_DB_RESOTRE_SECCESS) {
            reloadDBdata();
            // The list fragment is rebuilt so that it shows the restored rows.
            changeFragment(new DDayListFragment());
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof DDayDetailFragment) {
            // 상세에서 뒤로 가면 목록으로
            changeFragment(new DDayListFragment());
        } else {
            super.onBackPressed();
        }
    }
}
