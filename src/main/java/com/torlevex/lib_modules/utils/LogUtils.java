/*
 * Forwards warning messages to Android's Log under the given tag.
 */
package com.torlevex.lib_modules.utils;

import android.util.Log;

/**
 * 로그 출력
 */
public class LogUtils {

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
