/*
 * Lets the user choose which d-day a home screen widget shows, either from the stored list or by
 * registering a new one. The widget id comes from the launching intent, and its provider class
 * name from AppWidgetManager. The "extra_widget_no_db" flag decides whether the choice updates a
 * widget row or inserts one. Both paths build the record with DdayDbUtil.getWidgetVoItem, save it,
 * call DdayWidgetUtil.addWidget, and finish with RESULT_OK and the widget id.
 */
package com.torlevex.dday.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.adapter.DDayWidgetListAdapter;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.ui.activity.CActivity;

import java.util.ArrayList;

public class WidgetDdayListActivity extends CActivity implements View.OnClickListener {

    private Context mContext;
    private AppWidgetManager mAppWidgetManager;
    private int mWidgetId;
    private String mProviderName;

    private DDayWidgetListAdapter mDdayWidgetListAdapter;

    private ListView mLvDday;
    private Button mBtNegative;
    private LinearLayout mLlPositive;
    private TextView mTvNoDday;
    public ArrayList<DdayVo> mDdayList;
    /**
     * When true, selections go through updateWidgetDB instead of insertWidgetDB.
     */
    private boolean isUpdateWidget = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wedget_dday_list);
        mContext = this;
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        isUpdateWidget = getIntent().getBooleanExtra("extra_widget_no_db", false);
        // The provider class name is stored in the widget record and passed to addWidget along
        // with the id.
        mProviderName = mAppWidgetManager.getAppWidgetInfo(mWidgetId).provider.getClassName();

        this.setFinishOnTouchOutside(false);

        mDdayList = DdayDbUtil.getDdayList(this, "SELECT * FROM PERSON_TABLE");
        // 디데이 리스트 쿼리
        mDdayWidgetListAdapter = new DDayWidgetListAdapter(this, mDdayList);

        mTvNoDday = (TextView) findViewById(R.id.tv_no_dday);
        mBtNegative = (Button) findViewById(R.id.btnNegative);
        mLlPositive = (LinearLayout) findViewById(R.id.ll_positive);
        mBtNegative.setOnClickListener(this);
        mLlPositive.setOnClickListener(this);

        mLvDday = (ListView) findViewById(R.id.lv_widget_list);
        mLvDday.setAdapter(mDdayWidgetListAdapter);
        mLvDday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDdayList directly; this is the same list given to the adapter,
                // so rows and entries line up.
                if (isUpdateWidget) {
                    DdayDbUtil.updateWidgetDB(mContext,
                            DdayDbUtil.getWidgetVoItem(mContext, mWidgetId, mProviderName, mDdayList.get(position)));
                } else {
                    DdayDbUtil.insertWidgetDB(mContext,
                            DdayDbUtil.getWidgetVoItem(mContext, mWidgetId, mProviderName, mDdayList.get(position)));
                }
                DdayWidgetUtil.addWidget(mContext, mAppWidgetManager, mProviderName, mWidgetId);
                Intent returnIntent = new Intent();
                returnIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        // A null or empty list shows the no-dday message in place of the list, while the register
        // button still works.
        if (mDdayList == null || mDdayList.size() == 0 ) {
            mTvNoDday.setVisibility(View.VISIBLE);
            mLvDday.setVisibility(View.GONE);
        } else {
            mTvNoDday.setVisibility(View.GONE);
            mLvDday.setVisibility(View.VISIBLE);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNegative:
                finish();
                break;
            case R.id.ll_positive:
                // The new d-day screen's outcome comes back to onActivityResult under
                // ACT_RESULT_WIDGET_ADD_DDAY.
                startActivityForResult(new Intent(mContext, DDayRegisterActivity.class), Constant.ACT_RESULT_WIDGET_ADD_DDAY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including cancelled registration, finishes without
        // configuring the widget. A RESULT_OK with another request code does nothing.
        if (resultCode == RESULT_OK) {
            // 새로 등록한 디데이로 위젯을 설정
            if (requestCode == Constant.ACT_RESULT_WIDGET_ADD_DDAY) {
                // The newest row by id is read back as the d-day just registered, and the widget
                // is then set up exactly as for a list tap.
                final String query = "SELECT * FROM " + DdayTable.TABLE_NAME + " ORDER BY id DESC limit 1";
                if (isUpdateWidget) {
                    DdayDbUtil.updateWidgetDB(mContext,
                            DdayDbUtil.getWidgetVoItem(mContext, mWidgetId, mProviderName, DdayDbUtil.getDdayInfo(this, query)));
                } else {
                    DdayDbUtil.insertWidgetDB(mContext,
                            DdayDbUtil.getWidgetVoItem(mContext, mWidgetId, mProviderName, DdayDbUtil.getDdayInfo(this, query)));
                }
                DdayWidgetUtil.addWidget(mContext, mAppWidgetManager, mProviderName, mWidgetId);

                Intent returnIntent = new Intent();
                returnIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else {
            finish();
        }
    }
}
