/*
 * Stand-in for the maker's member service (sign-in). The logged-in member id is kept in the app's
 * default SharedPreferences under "moms_user_id"; empty means logged out. login/logout exist only
 * for the sign-in stand-in drawer.
 */
package com.torlevex.lib_modules.vo;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class MomsUserData {

	private static final String KEY_USER_ID = "moms_user_id";

	private Context mContext;

	public MomsUserData(Context context) {
		mContext = context;
	}

	public boolean isLogin() {
		return !TextUtils.isEmpty(getPrefId());
	}

	/** 로그인한 회원 아이디 (로그아웃 상태면 "") */
	public String getPrefId() {
		return PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_USER_ID, "");
	}

	public void login(String id) {
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_USER_ID, id).apply();
	}

	public void logout() {
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove(KEY_USER_ID).apply();
	}
}
