/*
 * Reads and writes string settings in the app's default SharedPreferences; reads go through
 * PreferenceWrapper and writes go directly, so both touch the same store.
 */
package com.torlevex.lib_modules.etc;

import android.content.Context;
import android.preference.PreferenceManager;

import com.torlevex.lib_modules.utils.PreferenceWrapper;

/**
 * 앱 문자열 설정값 (기기 고유 ID "_DEVICE_UNIQUE_ID_" 등)
 */
public class lib_sharePreferences {

	public static String getAppPreferences_str(Context context, String key, String defValue) {
		return PreferenceWrapper.getString(context, key, defValue);
	}

	public static void setAppPreferences_str(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
