/*
 * Shows the settings menu as a list and dispatches each tap by comparing the tapped item's title
 * with string resources. A matching tap opens the push settings screen, the notice or privacy web
 * pages, a partnership mail composer, a bug report request or the backup screen, and sends an
 * analytics event. The backup screen's result code is passed on as this activity's own result
 * through onActivityResult.
 */
package com.torlevex.dday.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.torlevex.dday.R;
import com.torlevex.dday.adapter.SettingAdapter;
import com.torlevex.dday.utils.AnalyticsUtil;
import com.torlevex.lib_modules.ui.activity.CActivity;
import com.torlevex.lib_modules.ui.activity.WebBrowserActivity;
import com.torlevex.lib_modules.utils.ActivityNavi;

public class SettingActivity  extends CActivity
{
	private Context mContext = null;

	private SettingAdapter adapter = null;

	private ListView mList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overlay feature is requested before super.onCreate and setContentView, because
		// window features must be requested before any content is added.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_setting);

		uiInit();

		AnalyticsUtil.sendScreenTracker(this, SettingActivity.class.getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void uiInit()
	{

		adapter = new SettingAdapter( mContext );
		mList = findViewById(R.id.layout_setting);
		mList.setAdapter( adapter );
		mList.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Items are matched by their displayed text, so the adapter's titles must equal
				// these string resources exactly. A title that matches none of them does nothing.
				String strTitle = (String)adapter.getItem( position );

				Intent intent;
				if( getResources().getString( R.string.setting_menu_notification_setting ).equals( strTitle ) )
				{
					intent = new Intent( SettingActivity.this, PushActivity.class );
					startActivity( intent );
					AnalyticsUtil.sendEventTracker( SettingActivity.this, SettingActivity.class.getSimpleName(), "tracker_common_setting_push" );
				}
				else if( getResources().getString( R.string.setting_menu_notification ).equals( strTitle ) )
				{
					intent = new Intent( SettingActivity.this, WebBrowserActivity.class );
					intent.putExtra( "title", "" );
					intent.putExtra( "url", "http://mapp.babyplanner.example/w/customer/notice.page" );
					startActivity( intent );
					AnalyticsUtil.sendEventTracker( SettingActivity.this, SettingActivity.class.getSimpleName(), "tracker_common_setting_notice" );
				}
				else if( getResources().getString( R.string.setting_menu_affiliates_enquiry ).equals( strTitle ) )
				{
					// The message/rfc822 type limits handlers to mail apps, and EXTRA_EMAIL takes
					// an array of recipient addresses.
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("message/rfc822");
					intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.str_business_title));
					intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.str_business));
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "partner@babyplanner.example" });
					startActivity(intent);
					AnalyticsUtil.sendEventTracker( SettingActivity.this, SettingActivity.class.getSimpleName(), "tracker_common_setting_partnership" );
				}
				else if( getResources().getString( R.string.setting_menu_bug ).equals( strTitle ) )
				{
					// The cast holds because mContext was set to this activity in onCreate.
					ActivityNavi.getInstance().bugRequest((Activity)mContext, -1);
					AnalyticsUtil.sendEventTracker( SettingActivity.this, SettingActivity.class.getSimpleName(), "tracker_common_setting_bugreport" );
				}
				else if( getResources().getString( R.string.setting_menu_backup ).equals( strTitle ) )
				{
					intent = new Intent(mContext, BackupActivity.class);
					// Started for a result so that onActivityResult can forward the backup
					// screen's result code.
					startActivityForResult(intent, 0);
					AnalyticsUtil.sendEventTracker( SettingActivity.this, SettingActivity.class.getSimpleName(), "tracker_common_setting_backup" );
				}
				else if( getResources().getString( R.string.setting_menu_person_info ).equals( strTitle ) )
				{
					intent = new Intent( SettingActivity.this, WebBrowserActivity.class );
					intent.putExtra( "title", "" );
					intent.putExtra( "url", "http://mapp.babyplanner.example/w/customer/privacy.page" );
					startActivity( intent );
					AnalyticsUtil.sendEventTracker( SettingActivity.this, SettingActivity.class.getSimpleName(), "tracker_common_setting_privacy" );
				}
			}
		});

		ImageButton btnCancel = findViewById( R.id.ib_setting_close );
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				finish();
			}
		});
	}


	/**
	 * Whatever result code comes back becomes this activity's own result. It reaches the caller
	 * only when this activity later finishes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setResult(resultCode);
	}
}
