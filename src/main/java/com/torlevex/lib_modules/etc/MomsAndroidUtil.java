package com.torlevex.lib_modules.etc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 앱 패키지 관련 유틸
 */
public class MomsAndroidUtil {

	public static String getAndroidAppPackageName(Context context) {
		return context.getPackageName();
	}

	/** 설치된 앱이면 실행하고, 아니면 마켓의 설치 화면을 연다. referrer : 호출 앱의 패키지명 */
	public static void runInstallAppNewTask(Context context, String packageName, String referrer) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=" + Uri.encode(referrer)));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
