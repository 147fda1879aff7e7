/*
 * Holds notification id constants and static helpers that cancel posted notifications through the
 * system NotificationManager, either all at once, by id, or by tag and id.
 */
package com.torlevex.dday.gcm.util;

import android.app.NotificationManager;
import android.content.Context;

public class util_notification {

	/**
	 * The ids are spaced by 10 (100, 110, 120, 130), so each category posts under its own id and
	 * cancelling one leaves the others showing.
	 */
	public static final Integer NOTIFICATION_ID_ETC			= 100;		// 기타
	public static final Integer NOTIFICATION_ID_TALK		= 110;		// 새톡
	public static final Integer NOTIFICATION_ID_ALBUM_NOTE	= 120;		// 앨범, 쪽지
	public static final Integer NOTIFICATION_ID_ANN			= 130;		// 공지

	
	/** NOTIFICATION 삭제 =============================================================================================================== **/
	// NOTIFICATION 삭제
	public static void f_notification_remove_all(Context context ) {
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
	
	// NOTIFICATION 삭제
	public static void f_notification_remove(Context context, String tag, int id  ) {
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(tag, id );
	}
	
	// NOTIFICATION 삭제
	public static void f_notification_remove(Context context, int id  ) {
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel( id );
	}
	
}
