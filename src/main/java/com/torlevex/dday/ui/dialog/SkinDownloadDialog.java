/*
 * Shows a dimmed dialog, which the back key cannot cancel, and starts downloading the skin at
 * mWidgetSkinPath as soon as the dialog is created. A NetHttpTask draws progress on the dialog's
 * NumberProgressBar. The task reports back through the INetPost callbacks. onPostResult swaps the
 * message and sets isDownComplate, which the positive button requires before it dismisses.
 * onPostError calls delSkinFile. The close icon dismisses the dialog at any time.
 */
package com.torlevex.dday.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.lib_modules.exLib.number_progressbar.NumberProgressBar;
import com.torlevex.lib_modules.http.INetPost;
import com.torlevex.lib_modules.http.NetHttpTask;

/**
 * 파일 다운로드 다이얼로그
 */
public class SkinDownloadDialog extends Dialog implements View.OnClickListener, INetPost {

	private ImageView mIvNegative = null;
	private Button mBtnPositive = null;

	private Context mContext;
	private NumberProgressBar mNumberProgressBar;
	private TextView mTvMsg;
	/**
	 * Becomes true only in onPostResult; until then the positive button is ignored.
	 */
	private boolean isDownComplate = false;

	private String mWidgetSkinPath;

	/**
	 * 생성자.
	 * 
	 * @param context
	 * @param theme
	 */
	public SkinDownloadDialog(Context context, int theme) {
		super(context, theme);

		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.7f;
		getWindow().setAttributes(lpWindow);

		setCancelable(false);
		setContentView(R.layout.dialog_skin_image_download);
		mNumberProgressBar = (NumberProgressBar) findViewById(R.id.progress_number);
		mTvMsg = (TextView) findViewById(R.id.tv_msg);

		mIvNegative = (ImageView) findViewById(R.id.ivNegative);
		mBtnPositive = (Button) findViewById(R.id.btnPositive);

		mIvNegative.setOnClickListener(this);
		mBtnPositive.setOnClickListener(this);

		// Starts only after the views are bound, because downloadStart writes to the progress bar
		// and the message view.
		downloadStart();
	}

	/**
	 * 생성자 - ( 테마 자동 설정 & 스타일 설정 )
	 * 
	 * @param context
	 * @param widgetSkinPath
	 */
	public SkinDownloadDialog(Context context, String widgetSkinPath) {
		this(context, android.R.style.Theme_Translucent_NoTitleBar);

		mWidgetSkinPath = widgetSkinPath;
	}

	/**
	 * Shows the progress bar and the downloading message, then hands the same bar to the task so
	 * that the task can advance it while the file arrives.
	 */
	public void downloadStart() {
		mNumberProgressBar.setVisibility(View.VISIBLE);
		mTvMsg.setText(mContext.getResources().getString(R.string.widget_download_downloading));

		int progressType = NetHttpTask.PROGRESS_TYPE_DOWNLOAD;

		// HTTP로 스킨 파일 다운로드
		NetHttpTask task = new NetHttpTask(mContext, this, progressType);
		task.mNumberProgressBar = mNumberProgressBar;
		// The skin path given to the constructor is the only parameter passed to the task.
		task.setParam(mWidgetSkinPath);
		task.execute(new Integer[] { 3860 });

	}

	public void delSkinFile() {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.ivNegative:

			dismiss();
			break;

		case R.id.btnPositive:

			if (isDownComplate) {
				dismiss();
			}
			break;
		}

	}

	
	/**
	 * Runs when the task reports success; it changes the message and unlocks the positive button.
	 */
	@Override
	public void onPostResult(Object obj) throws Exception {
		mTvMsg.setText(mContext.getResources().getString(R.string.widget_download_after));
		isDownComplate = true;
	}

	/**
	 * On failure the message and the flag stay as they were, so only the close icon can dismiss
	 * the dialog.
	 */
	@Override
	public void onPostError(Object obj) throws Exception {
		delSkinFile();
	}
}
