/*
 * Turns a fired to-do alarm into a notification through BootReminderReceiver.showNotication.
 */
package com.example.barivitaminapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles a newbie to-do alarm (due date or early reminder): BootReminderReceiver's to-do
 * notification shows the "dueDateName" extra, and tapping it opens DashboardActivity. The alarm's
 * request code, passed as its id extra, keeps the notifications of different alarms apart.
 */
public class TodoAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		new BootReminderReceiver().showNotication(context, intent.getStringExtra("dueDateName"),
				intent.getIntExtra("todoDueDateAlarmId", intent.getIntExtra("todoEarlyAlarmId", 0)));
	}
}
