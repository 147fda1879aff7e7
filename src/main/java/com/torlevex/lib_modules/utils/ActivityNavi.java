package com.torlevex.lib_modules.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * 공통 화면 이동
 */
public class ActivityNavi {

	/** 버그 신고 메일 주소 */
	private static final String BUG_REPORT_MAIL = "help@babyplanner.example";

	private static ActivityNavi sInstance;

	public static synchronized ActivityNavi getInstance() {
		if (sInstance == null) {
			sInstance = new ActivityNavi();
		}
		return sInstance;
	}

	/**
	 * 앱/기기 정보를 담은 버그 신고 메일 작성 화면을 띄운다.
	 * @param requestCode startActivityForResult 요청 코드 (음수면 결과를 받지 않음)
	 */
	public void bugRequest(Activity activity, int requestCode) {
		String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		String version = "";
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		StringBuilder body = new StringBuilder();
		body.append("\n\n\n----------------------------\n");
		body.append("앱 : ").append(appName).append(" ").append(version).append("\n");
		body.append("패키지 : ").append(activity.getPackageName()).append("\n");
		body.append("기기 : ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
		body.append("안드로이드 : ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");

		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + BUG_REPORT_MAIL));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { BUG_REPORT_MAIL });
		intent.putExtra(Intent.EXTRA_SUBJECT, "[버그 신고] " + appName + " " + version);
		intent.putExtra(Intent.EXTRA_TEXT, body.toString());
		activity.startActivityForResult(Intent.createChooser(intent, "버그 신고"), requestCode);
	}
}
