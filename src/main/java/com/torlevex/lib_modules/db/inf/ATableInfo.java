package com.torlevex.lib_modules.db.inf;

/**
 * 테이블 정보 기본 구현. 컬럼 목록을 따로 두지 않는 테이블은 빈 배열을 돌려준다.
 */
public abstract class ATableInfo implements ITableInfo {

	@Override
	public String[] getColumnNames() {
		return new String[0];
	}
}
