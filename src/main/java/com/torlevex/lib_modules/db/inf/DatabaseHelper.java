/*
 * Opens the SQLite database named and versioned by an ADatabaseInfo. It runs the info's init
 * script when the file is first created, and its upgrade script when the stored version is older.
 * Each script is split on "^" and executed one statement at a time, and the same upgrade script
 * runs whatever the old and new version numbers are.
 */
package com.torlevex.lib_modules.db.inf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ADatabaseInfo 의 파일명/버전으로 DB 를 열고, 생성시 init SQL, 버전업시 upgrade SQL 을 실행한다.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private ADatabaseInfo mDbInfo;

	public DatabaseHelper(Context context, ADatabaseInfo dbInfo) {
		super(context, dbInfo.getFileName(), null, dbInfo.getVersion());
		mDbInfo = dbInfo;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		execSqls(db, mDbInfo.getInitSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		execSqls(db, mDbInfo.getUpgradeSql());
	}

	private void execSqls(SQLiteDatabase db, String sqls) {
		for (String sql : sqls.split("\\^")) {
			db.execSQL(sql);
		}
	}
}
