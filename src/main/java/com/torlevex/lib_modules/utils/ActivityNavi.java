/*
 * Starts shared screens; getInstance returns a new object on each call, so no state is kept
 * between calls. bugRequest opens a mail chooser with the app label in the subject, and the result
 * comes back under requestCode.
 */
package com.torlevex.lib_modules.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 공통 화면 이동
 */
public class ActivityNavi {

	public static ActivityNavi getInstance() {
		return new ActivityNavi();
	}

	/** 버그 신고 메일 작성 화면을 띄운다. */
	public void bugRequest(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@babyplanner.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "[버그 신고] " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		activity.startActivityForResult(Intent.createChooser(intent, "버그 신고"), requestCode);
	}
}
