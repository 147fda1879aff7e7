package com.torlevex.lib_modules.utils;

import android.content.Context;
import android.content.Intent;

import com.torlevex.lib_modules.ui.activity.WebBrowserActivity;

/**
 * 앱 내 웹브라우저(WebBrowserActivity) 실행
 */
public class lib_web_link {

	/**
	 * @param url       http 주소 또는 file:///android_asset/... 경로
	 * @param title     상단 타이틀
	 * @param type      화면 타입 (호출부는 모두 2)
	 * @param isNewTask true 면 새 task 로 실행
	 */
	public void runWebBrowser(Context context, String url, String title, int type, boolean isNewTask) {
		Intent intent = new Intent(context, WebBrowserActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		if (isNewTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
