/*
 * Sends screen views and events to Firebase Analytics through static helpers. The Activity
 * overloads get the analytics instance from the application object, cast to DDayApplication. The
 * Context overloads call FirebaseAnalytics.getInstance directly. Every sender catches Exception
 * and prints the stack trace, so a failed cast, a null argument or a logging error never reaches
 * the caller.
 */
package com.torlevex.dday.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torlevex.dday.DDayApplication;

public class AnalyticsUtil {

	/***
	 * GA 화면 전송
	 */
	public static void sendScreenTracker(Activity activity, String screen){
		try {
			DDayApplication application = (DDayApplication) activity.getApplication();
			FirebaseAnalytics mFirebaseAnalytics = application.getAnalytics();
			// The screen string is passed both as the screen name and as the screen class
			// override.
			mFirebaseAnalytics.setCurrentScreen(activity, screen, screen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GA 이벤트 스크린네임 전송
	 */
	public static void sendEventTracker(Activity activity, String screen, String labelName){
		try {
			DDayApplication application = (DDayApplication) activity.getApplication();
			FirebaseAnalytics mFirebaseAnalytics = application.getAnalytics();
			
			Bundle params = new Bundle();
			params.putString("category", labelName);
			params.putString("screen_name", screen); // screen-name 전송
			// The label, not the screen, becomes the event name, and it is also stored under the
			// category key.
			mFirebaseAnalytics.logEvent(labelName, params);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GA에 이벤트 전송
	 */
	public static void sendEventTracker(Activity activity, String category, String action, String labelName){
		// Starts from an empty Bundle so the five-argument overload has somewhere to put its keys.
		sendEventTracker(activity, category, action, labelName, new Bundle());
	}

	/**
	 * GA에 이벤트 전송
	 */
	public static void sendEventTracker(Activity activity, String category, String action, String labelName, Bundle params){
		try {
			DDayApplication application = (DDayApplication) activity.getApplication();
			FirebaseAnalytics mFirebaseAnalytics = application.getAnalytics();
			// The caller's Bundle is changed in place, and any category, action or label entries
			// it already holds are overwritten.
			params.putString("category", category);
			params.putString("action", action);
			params.putString("label", labelName);
			// The event is named after the category; action and label travel only as parameters.
			mFirebaseAnalytics.logEvent(category, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GA 이벤트 전송
	 */
	public static void sendEventTracker(Context context, String screen, String labelName){
		try {
			// No application cast is needed, so any Context works here.
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
			Bundle params = new Bundle();
			params.putString("category", labelName);
			params.putString("screen_name", screen); // screen-name 전송
			mFirebaseAnalytics.logEvent(labelName, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GA에 이벤트 전송
	 */
	public static void sendEventTracker(Context context, String category, String action, String labelName){
		sendEventTracker(context, category, action, labelName, new Bundle());
	}

	/**
	 * GA에 이벤트 전송
	 */
	public static void sendEventTracker(Context context, String category, String action, String labelName, Bundle params){
		try {
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
			params.putString("category", category);
			params.putString("action", action);
			params.putString("label", labelName);
			mFirebaseAnalytics.logEvent(category, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
