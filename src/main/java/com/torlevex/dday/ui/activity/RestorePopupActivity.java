/*
 * Lets the user pick a database backup file and restore it, shown as a dialog-sized window 90% of
 * the screen width. tv_file_path starts with the default backup location. It is replaced by
 * whatever the chooser returns in onActivityResult, but only when the chosen name contains ".db".
 * The confirm button then hands that text to DBUtils.importDB. While the import runs,
 * layoutEnable(false) disables every button and sets isLoad, which onBackPressed checks so back
 * cannot close the window mid-import.
 */
package com.torlevex.dday.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevex.dday.R;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DBUtils;
import com.torlevex.dday.utils.ZipUtils;
import com.torlevex.lib_modules.ui.activity.CActivity;
import com.torlevex.lib_modules.ui.dialog.ProgressWheel;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import java.io.File;
import java.text.SimpleDateFormat;

public class RestorePopupActivity extends CActivity
{

	private Context mContext = null;
	private Activity mActivity = null;

	private TextView tv_backup_date;
	private TextView tv_file_path;
	private ProgressWheel progress;

	/**
	 * True from layoutEnable(false) until layoutEnable(true); while set, onBackPressed ignores the
	 * back key.
	 */
	private boolean isLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		mContext = this;
		mActivity = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_restore_popup);
		this.setFinishOnTouchOutside(false);

		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams layoutParams;
		layoutParams = getWindow().getAttributes();
		// Example: a 1080-pixel-wide display gives 972.0, which intValue truncates to 972.
		Double width = wm.getDefaultDisplay().getWidth() * .9;
		layoutParams.width = width.intValue();


		String strPath = lib_dir_utils.getDBBackupPath(mContext);
		strPath += "/dday.db";
		tv_file_path = (TextView)findViewById(R.id.tv_file_path);
		tv_file_path.setText(strPath);

		uiInit();
		super.onCreate(savedInstanceState);
	}
	private void uiInit()
	{
		progress = (ProgressWheel)findViewById(R.id.progress);

		String strPath = lib_dir_utils.getDBBackupPath(mContext);
		strPath += "/dday.db";
		tv_file_path = (TextView)findViewById(R.id.tv_file_path);
		tv_file_path.setText(strPath);

		tv_backup_date = (TextView)findViewById(R.id.tv_backup_date);
		DBUtils dbutils = new DBUtils(mContext);
		File backupFile = dbutils.getBackupFile();
		// File.lastModified returns 0 when the backup file does not exist, so the label then shows
		// the epoch date rather than failing.
		Long date = backupFile.lastModified();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		String strDate = formatter.format(date);
		tv_backup_date.setText(getResources().getString(R.string.backup_pop_msg_backup_date) + strDate);

		Button btn = (Button) findViewById(R.id.btn_file_call);
		btn.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Activity Call (FileGallery)
			Uri uri = null;
			// On API 24 and later the URI is a FileProvider content URI for the app's external
			// Download directory; earlier versions use a file URI of the external storage root.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				File newFile = new File(getExternalFilesDir("Download"), "");
				uri = FileProvider.getUriForFile(mContext
						, "com.torlevex.dday.provider"
						, newFile);
			} else{
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath(), "/"));
			}

			Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
			// From API 22 only a MIME type is set and the request is wrapped in a chooser, so the
			// URI built above is attached only below API 22. Both branches report back under
			// ACTIVITY_RESULT_DB_FILE_SELECT.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
				gallery.setType("*/*");
				startActivityForResult(Intent.createChooser(gallery,"백업 파일을 선택하세요"),Constant.ACTIVITY_RESULT_DB_FILE_SELECT);
			} else{
				gallery.setDataAndType(uri,"*/*");
				startActivityForResult(gallery,Constant.ACTIVITY_RESULT_DB_FILE_SELECT);
			}
		}
		});

		Button btnCancle = (Button) findViewById(R.id.btn_cancel);
		btnCancle.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				RestorePopupActivity.this.finish();
			}
		});

		Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The import runs off the UI thread with the buttons and back blocked. The caller
				// receives result code 21, and finish is called from this worker thread.
				layoutEnable(false);
				new Thread(new Runnable() {
					public void run() {
						DBUtils dbutils = new DBUtils(mActivity,mContext);
						// The path is read from the label, so it is either the default backup path
						// or the full data string of the picked URI.
						String importPath = tv_file_path.getText().toString();
						dbutils.importDB(importPath);
						setResult(Constant.ACTIVITY_RESULT_DB_RESOTRE_SECCESS);
						RestorePopupActivity.this.finish();
					}
				}).start();
			}
		});
	}
	/**
	 * Toggles all three buttons together and keeps isLoad the opposite of enable, so the back key
	 * follows the same state as the buttons.
	 */
	private void layoutEnable(boolean enable)
	{
		Button btn = (Button) findViewById(R.id.btn_file_call);
		Button btnCancle = (Button) findViewById(R.id.btn_cancel);
		Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
		if(enable)
		{
			isLoad = false;
			btn.setEnabled(true);
			btnCancle.setEnabled(true);
			btnConfirm.setEnabled(true);
		}
		else
		{
			isLoad = true;
			btn.setEnabled(false);
			btnCancle.setEnabled(false);
			btnConfirm.setEnabled(false);
		}
	}

	private void unzip()
	{
		String strFilePath = tv_file_path.getText().toString();
		strFilePath = strFilePath.replace("file://","");

		ZipUtils zu = null;

		try
		{
			zu = new ZipUtils();
			zu.unzip(strFilePath,"/storage/emulated/0/moms/",false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only the file-select request is handled, and a null result intent shows the import error
	 * toast.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == Constant.ACTIVITY_RESULT_DB_FILE_SELECT){
			if(data == null){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.db_file_import_error), Toast.LENGTH_SHORT).show();
			} else {

				String fileExt = "";
				// On API 24 and later, the check uses the display name read from the first cursor
				// row; a non-content scheme leaves fileExt empty and is rejected. Below API 24 the
				// whole data string is checked instead. Example: "dday_backup.db" passes, while
				// "photo.jpg" shows the error.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					Uri selectedUri = data.getData();
					if(selectedUri.getScheme().equals("content")){
						Cursor cursor = getContentResolver().query(selectedUri, null, null, null, null);
						try {
							if (cursor != null && cursor.moveToFirst()) {
								fileExt = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
							}
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
					}
				} else{
					fileExt = data.getDataString();
				}
				if(fileExt.contains(".db")){
					// The label receives the full URI string, not the display name that was
					// checked.
					tv_file_path.setText(data.getDataString());
				} else {
					Toast.makeText(mContext, mContext.getResources().getString(R.string.db_file_import_error), Toast.LENGTH_SHORT).show();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		if(!isLoad)
		{
			super.onBackPressed();
		}
	}
}
