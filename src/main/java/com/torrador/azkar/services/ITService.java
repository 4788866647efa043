/*
 * Schedules the repeating broadcast that drives ITReciver's reminder checks. onStartCommand reads
 * the boolean "Service_State" extra, defaulting to start when the extra or the whole intent is
 * missing. registerAlarm then cancels any existing alarm and, when starting, schedules new ones.
 * The static context must be set through setContext first, or nothing is scheduled.
 */
package com.torrador.azkar.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Service that schedules the repeating broadcast for the receiver
 * 
 */
public class ITService extends Service {
	/**
	 * Shared static context set by ITReciver; registerAlarm skips everything while it is null.
	 */
	public static Context context;

	public ITService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void setContext(Context mContext) {
		context = mContext;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		boolean willStart;

		// A null intent, as delivered on a sticky restart, schedules the alarm.
		if (intent != null) // this way will come from start command
		{
			if(intent.hasExtra("Service_State"))
			{
				// A false value only cancels the alarm without rescheduling.
				willStart = intent.getBooleanExtra("Service_State", false);
				registerAlarm(willStart);
			}
			else
			{
				registerAlarm(true);
			}
			
			
		} else {
			
			registerAlarm(true);

		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void registerAlarm(boolean willStart) {
		if (context != null) {
			Intent intent = new Intent(context, ITReciver.class);
			intent.setAction(ITReciver.TIME_OF_Interview);
			

			// FLAG_CANCEL_CURRENT discards any earlier PendingIntent with this request code and
			// intent. am.cancel then removes alarms registered with a matching one.
			PendingIntent sender = PendingIntent.getBroadcast(context, 192837,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);

			AlarmManager am = (AlarmManager) context
					.getSystemService(ALARM_SERVICE);
			
			
			am.cancel(sender);
			if(willStart)
			{
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
					sender);

			// The first repeat comes 60,000 ms from now and then about every 30,000 ms. Inexact
			// repeating lets the system shift the delivery times.
			am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + 1 * 60 * 1000,
					1000 * 30,sender);
			}
		}
	}

}
