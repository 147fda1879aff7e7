/*
 * Turns a notification-click broadcast, meaning any action starting with "act.noti.click", into a
 * MainActivity launch in a new task that forwards the "tag_dday_id" string extra.
 */
package com.torlevex.dday.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlevex.dday.ui.activity.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {

    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().startsWith("act.noti.click")) {
            Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
            Bundle bundle = intent.getExtras();
            i.putExtra("tag_dday_id", bundle.getString("tag_dday_id"));
            // NEW_TASK is required because the activity is started from a receiver context, not
            // from an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
