/*
 * Shows a dimmed alert with a title, a message and a skin preview link, which the back key cannot
 * cancel. Callers set the text and skin fields before the dialog is first shown, because onCreate
 * copies the title and message into the views at that point. The close icon only dismisses the
 * dialog. The preview icon opens a web page for the skin and leaves the dialog up. Each of the two
 * buttons switches the MainActivity tab, opens its left drawer and then dismisses.
 */
package com.torlevex.dday.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.lib_modules.http.NetHttpTask;
import com.torlevex.lib_modules.utils.lib_web_link;

/**
 * 알림 다이얼로그
 */
public class LoginAlertDialog extends Dialog implements View.OnClickListener {

	private LayoutInflater mInflater;

	private ImageView mIvNegative = null;
	private ImageView mIvPreview = null;
	private Button mBtnNegative = null;
	private Button mBtnPositive = null;
	private TextView mTvTitle;
	private TextView mTvMsg;
	private Context mContext = null;
	private MainActivity mMainActivity = null;

	/**
	 * These values are read only in onCreate or onClick, so a setter called after the dialog has
	 * been created does not change the text already on screen.
	 */
	private String mTitle = "";
	private String mMsg = "";
	private String mSkinId = "";
	private String mSkinSize = "";

	/**
	 * 생성자.
	 * 
	 * @param context
	 * @param theme
	 */
	public LoginAlertDialog(Context context, int theme) {
		super(context, theme);

		mContext = context;

		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams with FLAG_DIM_BEHIND and dimAmount 0.7 darkens the screen behind
		// the dialog to 70 percent.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.7f;
		getWindow().setAttributes(lpWindow);

		// With cancelling off, the back key and outside touches do nothing, so the dialog closes
		// only through the handlers in onClick.
		setCancelable(false);
		setContentView(R.layout.dialog_login_alert);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvMsg = (TextView) findViewById(R.id.tv_msg);
		mTvTitle.setText(mTitle);
		mTvMsg.setText(mMsg);

		mIvNegative = (ImageView) findViewById(R.id.ivNegative);
		mIvPreview = (ImageView) findViewById(R.id.ivPreview);
		mBtnNegative = (Button) findViewById(R.id.btnNegative);
		mBtnPositive = (Button) findViewById(R.id.btnPositive);

		mIvNegative.setOnClickListener(this);
		mIvPreview.setOnClickListener(this);
		mBtnNegative.setOnClickListener(this);
		mBtnPositive.setOnClickListener(this);
	}

	/**
	 * 생성자 - ( 테마 자동 설정 & 스타일 설정 )
	 * 
	 * @param context
	 * @param mainActivity
	 */
	public LoginAlertDialog(Context context, MainActivity mainActivity) {
		// Uses the translucent no-title theme and keeps the MainActivity that the two button cases
		// call into.
		this(context, android.R.style.Theme_Translucent_NoTitleBar);

		mMainActivity = mainActivity;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setMsg(String msg) {
		mMsg = msg;
	}

	public void setSkinId(String skinId) {
		mSkinId = skinId;
	}

	public void setSkinSize(String skinSize) {
		mSkinSize = skinSize;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.ivNegative:

			dismiss();
			break;

		case R.id.ivPreview:

			// The skin id and size are concatenated unencoded; for example, id "a" and size "b"
			// give the server URL followed by "/help/dday/skin_preview.html?skin_id=a&size=b".
			String url = NetHttpTask.getServerUrl(mContext) + "/help/dday/skin_preview.html?skin_id=" + mSkinId + "&size=" + mSkinSize;

			lib_web_link webLink = new lib_web_link();
			webLink.runWebBrowser(mContext, url, mContext.getResources().getString(R.string.common_preview), 2, false);
			break;

		case R.id.btnNegative:

			// The tab is switched before the drawer is opened and the dialog dismissed; the
			// positive button does the same with tab 1.
			mMainActivity.tabChange(0);
			mMainActivity.openLeftDrawer();
			dismiss();

			break;

		case R.id.btnPositive:

			mMainActivity.tabChange(1);
			mMainActivity.openLeftDrawer();
			dismiss();

			break;

		}
	}
}
