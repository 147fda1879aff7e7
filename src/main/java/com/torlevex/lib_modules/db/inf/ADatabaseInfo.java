package com.torlevex.lib_modules.db.inf;

import java.util.ArrayList;

/**
 * DB 파일 정보. getInitSql / getUpgradeSql 은 "^" 로 구분된 SQL 문장들을 돌려준다.
 */
public abstract class ADatabaseInfo {

	protected ArrayList<ITableInfo> tables = new ArrayList<>();

	public void addTable(ITableInfo table) {
		tables.add(table);
	}

	public abstract String getInitSql();

	public abstract String getUpgradeSql();

	public abstract String getFileName();

	public abstract int getVersion();
}
