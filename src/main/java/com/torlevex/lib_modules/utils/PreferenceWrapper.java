/*
 * Reads a string from the default SharedPreferences, returning defValue when the key is absent.
 */
package com.torlevex.lib_modules.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 앱 기본 SharedPreferences 접근
 */
public class PreferenceWrapper {

	public static String getString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}
}
