/*
 * Describes the "dday.db" database at version 1 and builds its setup and upgrade scripts from the
 * inherited tables list, separating statements with '^'. The upgrade script drops every table and
 * then recreates them, so upgrading discards stored rows.
 */
package com.torlevex.dday.db;

import com.torlevex.lib_modules.db.inf.ADatabaseInfo;
import com.torlevex.lib_modules.db.inf.ITableInfo;

public class Dday_DB_Info extends ADatabaseInfo {
	public static final String DB_FILE_NAME = "dday.db";
	private static final int DB_VERSION = 1;
	
	@Override
	public String getInitSql() {
		StringBuffer sb = new StringBuffer();
		for(ITableInfo table : tables) {
			sb.append(table.getCreateTableSQL()).append("^");
		}
		return sb.toString();
	}

	@Override
	public String getUpgradeSql() {
		StringBuffer sb = new StringBuffer();
		for(ITableInfo table : tables) {
			sb.append(table.getDropTableSQL()).append("^");
		}
		
		sb.append(getInitSql());
		
		return sb.toString();
	}

	@Override
	public String getFileName() {
		return DB_FILE_NAME;
	}

	@Override
	public int getVersion() {
		return DB_VERSION;
	}
}
