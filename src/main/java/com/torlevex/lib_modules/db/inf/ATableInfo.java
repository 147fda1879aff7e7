package com.torlevex.lib_modules.db.inf;

/**
 * 테이블 정보 기본 구현. getColumnNames 는 DdayTable 만 재정의한다.
 */
public abstract class ATableInfo implements ITableInfo {

	public String[] getColumnNames() {
		return new String[0];
	}
}
