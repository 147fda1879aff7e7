package com.torlevex.lib_modules.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 앱에서 사용하는 파일/폴더 경로
 */
public class lib_dir_utils {

	/** 사용중인 DB 파일 */
	public static File getDBPath(Context context, String dbName) {
		return context.getDatabasePath(dbName);
	}

	/** DB 백업 폴더 (외부 저장소/패키지명/backup, 끝에 "/" 없음). 없으면 만든다. */
	public static String getDBBackupPath(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/backup");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 디데이 사진 저장 폴더 (앱 전용 외부 저장소의 Pictures, 끝에 "/" 없음) */
	public static String getPicturesDirPath(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
	}
}
