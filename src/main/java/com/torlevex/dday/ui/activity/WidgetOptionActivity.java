/*
 * Shows an options menu for an existing widget. The user can open the d-day detail or change its
 * skin, both by launching MainActivity with the widget id, or cancel. The "extra_widget_set" flag
 * tells MainActivity which of the two it was opened for. Only the skin change also passes the
 * provider class name. Every choice finishes this activity.
 */
package com.torlevex.dday.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.lib_modules.ui.activity.CActivity;

public class WidgetOptionActivity extends CActivity implements View.OnClickListener {
    private AppWidgetManager mAppWidgetManager;
    private int mAppWidgetId;
    private TextView mTvDdayDetail;
    private TextView mTvSkinChange;
    private Button mBtCancel;
    private Context mContext;
    private String mProviderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        setContentView(R.layout.activity_widget_option);

        mTvDdayDetail = (TextView) findViewById(R.id.tvDdayDetail);
        mTvSkinChange = (TextView) findViewById(R.id.tvSkinChange);
        mBtCancel = (Button) findViewById(R.id.btnNegative);

        mTvDdayDetail.setOnClickListener(this);
        mTvSkinChange.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);

        // Without the extra, the id falls back to INVALID_APPWIDGET_ID.
        mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        // The provider class name is read once here and is used only by the skin change intent.
        mProviderName = mAppWidgetManager.getAppWidgetInfo(mAppWidgetId).provider.getClassName();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDdayDetail:
                Intent callDetailIntent = new Intent(mContext, MainActivity.class);
                callDetailIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                // False marks this launch as a detail view rather than a skin change, and only the
                // widget id goes with it.
                callDetailIntent.putExtra("extra_widget_set", false);
                startActivity(callDetailIntent);
                finish();
                break;
            case R.id.tvSkinChange:
                Intent callPreviewIntent = new Intent(mContext, MainActivity.class);
                callPreviewIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                callPreviewIntent.putExtra("extra_widget_provider_name", mProviderName);
                callPreviewIntent.putExtra("extra_widget_set", true);
                startActivity(callPreviewIntent);
                finish();
                break;
            case R.id.btnNegative:
                finish();
                break;
        }
    }
}
