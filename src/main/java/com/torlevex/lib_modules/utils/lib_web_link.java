package com.torlevex.lib_modules.utils;

import android.content.Context;
import android.content.Intent;

import com.torlevex.lib_modules.ui.activity.WebBrowserActivity;

/**
 * 앱 내 웹브라우저(WebBrowserActivity) 실행
 */
public class lib_web_link {

	/** url : http 주소 또는 file:///android_asset/... 경로. type, isNewTask 는 쓰지 않는다 (호출부는 모두 2, false). */
	public void runWebBrowser(Context context, String url, String title, int type, boolean isNewTask) {
		Intent intent = new Intent(context, WebBrowserActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
}
