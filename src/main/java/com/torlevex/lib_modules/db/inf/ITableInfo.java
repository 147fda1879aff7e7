/*
 * Contract for a table: its name, key column, and create/drop SQL.
 */
package com.torlevex.lib_modules.db.inf;

/**
 * 테이블 정보 인터페이스
 */
public interface ITableInfo {
	String getTableName();

	String getPrimaryKeyName();

	String getCreateTableSQL();

	String getDropTableSQL();
}
