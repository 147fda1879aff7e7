/*
 * Reads and writes notification settings as strings in one private SharedPreferences file. Each
 * named getter fixes a default for its own key. The sleep-mode day and time keys are public and go
 * through the generic get and put, so their default is whatever the caller passes in.
 */
package com.torlevex.lib_modules.cpi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 알림 설정값 ("1" 켜짐 / "0" 꺼짐)
 */
public class Setting_SharePreferences {

	private static final String PREF_NAME = "setting_pref";

	private static final String SETTING_GETPOPUP_WHENUSEPHONE = "SETTING_GETPOPUP_WHENUSEPHONE";
	private static final String SETTING_VIBRATION = "SETTING_VIBRATION";
	private static final String SETTING_SOUND = "SETTING_SOUND";
	private static final String SETTING_SLEEPMODE = "SETTING_SLEEPMODE";
	/** 방해금지 요일 (일~토 7자리 "1"/"0"), 시작/종료 시간 ("HH:mm") */
	public static final String SETTING_SLEEPMODE_DAYS = "SETTING_SLEEPMODE_DAYS";
	public static final String SETTING_SLEEPMODE_START = "SETTING_SLEEPMODE_START";
	public static final String SETTING_SLEEPMODE_END = "SETTING_SLEEPMODE_END";

	/**
	 * Returns a new object on each call. The object holds no state, so all instances read and
	 * write the same stored values.
	 */
	public static Setting_SharePreferences getInstance() {
		return new Setting_SharePreferences();
	}

	private SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public String get(Context context, String key, String defValue) {
		return getPref(context).getString(key, defValue);
	}

	public void put(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// get made right after a put sees the new value.
		getPref(context).edit().putString(key, value).apply();
	}

	/** 폰 사용중 팝업 받기 (기본 켜짐) */
	public String get_SETTING_GETPOPUP_WHENUSEPHONE(Context context) {
		return get(context, SETTING_GETPOPUP_WHENUSEPHONE, "1");
	}

	public void put_SETTING_GETPOPUP_WHENUSEPHONE(Context context, String value) {
		put(context, SETTING_GETPOPUP_WHENUSEPHONE, value);
	}

	/** 진동 (기본 켜짐) */
	public String get_SETTING_VIBRATION(Context context) {
		return get(context, SETTING_VIBRATION, "1");
	}

	public void put_SETTING_VIBRATION(Context context, String value) {
		put(context, SETTING_VIBRATION, value);
	}

	/** 소리 (기본 켜짐) */
	public String get_SETTING_SOUND(Context context) {
		return get(context, SETTING_SOUND, "1");
	}

	public void put_SETTING_SOUND(Context context, String value) {
		put(context, SETTING_SOUND, value);
	}

	/** 방해금지(수면) 모드 (기본 꺼짐) */
	public String get_SETTING_SLEEPMODE(Context context) {
		// Off by default, unlike the other three switches.
		return get(context, SETTING_SLEEPMODE, "0");
	}

	public void put_SETTING_SLEEPMODE(Context context, String value) {
		put(context, SETTING_SLEEPMODE, value);
	}
}
