/*
 * Handles the repeating reminder broadcast plus boot and clock changes. A TIME_OF_Interview
 * broadcast, when the general alarm setting is on, runs checkAlarms. That method collects entries
 * due in the current hour and minute, from saved alarms and from azkar timed relative to prayer
 * times, and passes them to notifyMatchedAlarms for a toast and a notification. Every other action
 * hands the context to ITService and starts it, which reschedules the repeating broadcast.
 * onReceive fills the fields mContext and appSetting, and checkAlarms fills soundRemember and
 * vibrateRemember, before the later methods read them.
 */
package com.torrador.azkar.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.data.AlarmCategory;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.SebhaData;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.azkar.ui.views.sabha.SabhaActivity;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;
import com.torrador.prayersapp.business.api.prayertimes.PrayerTimesManager;
import com.torrador.prayersapp.business.models.PrayerModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Receives the alarm, boot and time change broadcasts
 * 
 */
public class ITReciver extends BroadcastReceiver {

	public static String Boot = "android.permission.RECEIVE_BOOT_COMPLETED";

	public static String TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED";
	public static String TIME_SET = "android.intent.action.TIME_SET";
	/**
	 * Action that ITService puts on its alarm intent; onReceive matches it with equals.
	 */
	public static String TIME_OF_Interview = "TIME_OF_Interview";
	PrayerModel[] prayerTimes;
	Context mContext;
	Calendar calendar;
	String soundRemember;
	String vibrateRemember;
	ApplicationSetting appSetting;
	private String mLanguageCode;
	SebhaData data;
	Alarm alarm;
	/**
	 * Lazily created by getInstance and kept for the life of the process.
	 */
	static ITReciver instance;

	public static ITReciver getInstance() {
		if (instance == null) {
			instance = new ITReciver();
		}
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		// Looked up again on each broadcast, keyed by the app name string, and read by the helper
		// methods afterwards.
		appSetting = ApplicationSetting.getInstance(mContext,
				mContext.getString(R.string.app_name));
		String action = intent.getAction();
		if (action.equals(TIME_OF_Interview)) {
			boolean isZakrAlarm = appSetting
					.getBoolean(ApplicationSetting.GENERAL_ALARM_KEY);
			if (isZakrAlarm) {
				checkAlarms(mContext);
			}
		} else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			// ITService.registerAlarm does nothing while its static context is null, so the
			// context is set before the service starts.
			ITService.setContext(context);
			context.startService(new Intent(context, ITService.class));
		} else if (action.equals(TIME_SET)
				|| action.equals(TIMEZONE_CHANGED)) {
			ITService.setContext(context);
			context.startService(new Intent(context, ITService.class));
		} else {
			ITService.setContext(context);
			context.startService(new Intent(context, ITService.class));
		}

		TelephonyManager telephony = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		// Runs after every action: while a call is ringing or active, the reminder notification is
		// cancelled.
		if (telephony.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
				|| telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(1050);
		}
	}

	/**
	 * Matching is to the minute. For example, an alarm saved for 06:15 matches any broadcast
	 * arriving between 06:15:00 and 06:15:59.
	 */
	void checkAlarms(Context context) {
		alarm = new Alarm();
		String zakrActive = appSetting
				.getSetting(ApplicationSetting.ZakrActivition);
		soundRemember = appSetting
				.getSetting(ApplicationSetting.ZakrSoundRemember);
		vibrateRemember = appSetting
				.getSetting(ApplicationSetting.ZakrVibrateRemember);

		// A null setting means it was never saved; the reminder is then switched on and stored as
		// "1".
		if (zakrActive == null) {
			// Start the reminder by default
			appSetting.changeSetting(ApplicationSetting.ZakrActivition, "1");
			zakrActive = "1";
		}

		// Sets the shared Utility suffix and language and refreshes its table names before the
		// category and alarm lookups below.
		Utility.Suffix = "Azkar";
		Utility.setLangCode(appSetting.getSetting("Language"));
		Utility.updateTBNames();
		if (zakrActive.equalsIgnoreCase("1")) { // 1 activated ,0
												// deactivated
			ArrayList<AlarmCategory> alarmCategories = new ArrayList<AlarmCategory>();
			// Check static azkar first
			alarmCategories = checkStaticAzkar(alarmCategories,
					mLanguageCode);
			calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);

			// Get all saved azkar
			ArrayList<Alarm> alarms = alarm.getAllAlarms(mContext);
			for (int i = 0; i < alarms.size(); i++) {
				if (hour == alarms.get(i).getHour()
						&& minute == alarms.get(i).getMinute()) {
					Category category = new Category();
					category.setCategoryID(alarms.get(i).getCat_id());
					category = category.getCategoryByID(mContext, alarms.get(i)
							.getCat_id());

					AlarmCategory alarmCategory = new AlarmCategory(
							alarms.get(i), category);
					alarmCategories.add(alarmCategory);
				}
			}
			// Nothing is shown unless at least one entry matched.
			if (alarmCategories.size() > 0) {
				notifyMatchedAlarms(alarmCategories, context);
			}
		}
	}

	/**
	 * The toast is shown once, for the first entry. Each entry then gets its own intent and
	 * notification, all under id 1050. cancelAll runs before each one, so with several matches the
	 * notification left showing belongs to the last entry.
	 */
	private void notifyMatchedAlarms(ArrayList<AlarmCategory> alarmCategories,
			Context context) {
		if (alarmCategories.size() != 0) {
			// Only the first entry decides the toast. Category ids above 10000 are looked up as
			// sebha items.
			if (alarmCategories.get(0).getAlarm().getCat_id() > 10000) {
				data = new SebhaData();
				data = data.getSebhaItemWithAlarmId(mContext,
						alarmCategories.get(0).getAlarm().getCat_id());
				Toast.makeText(
						mContext,
						mContext.getResources().getString(R.string.sebhatxt)
								+ " : " + data.getSebha_zekr(), Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(mContext,
						alarmCategories.get(0).getCategory().getCategoryName(),
						Toast.LENGTH_LONG).show();
			}
			for (int i = 0; i < alarmCategories.size(); i++) {
				final Bundle bundle = new Bundle();
				Intent intent;
				// Sebha entries open SabhaActivity with the sebha item id; all other entries open
				// a zakr view with the category details.
				if (alarmCategories.get(i).getAlarm().getCat_id() > 10000) {
					data = new SebhaData().getSebhaItemWithAlarmId(mContext,
							alarmCategories.get(i).getAlarm().getCat_id());
					intent = new Intent(mContext, SabhaActivity.class);
					bundle.putInt("id", data.getId());
				} else {
					DisplayMetrics metrics = new DisplayMetrics();
					
					WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					windowManager.getDefaultDisplay().getMetrics(metrics);
					// On tablet sized screens, ZakrViewTablet also gets the group id, alarm
					// markers and the categories table name. The language falls back to "Ar" when
					// none is saved.
					if (Utility.IsTabletSize(windowManager)) {
						intent = new Intent(mContext, ZakrViewTablet.class);
						bundle.putInt("GID", alarmCategories.get(i).getCategory().getgID());
						bundle.putString("zekrAlarm", "zekrAlarmON");
						String langcode = appSetting.getSetting("Language");

						if (langcode == null) {
							langcode = "Ar";
						}
						Utility.Suffix = "azkar";
						Utility.setLangCode(langcode);
						Utility.updateTBNames();
						bundle.putBoolean("isAlarm", true);
						bundle.putString("TBName", Utility.TBCategories);

					} else {
						intent = new Intent(mContext, ZakrView.class);
					}
					// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity
					// instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bundle.putInt("CategoryID", alarmCategories.get(i).getCategory().getCategoryID());
					bundle.putString("CategoryName", alarmCategories.get(i).getCategory().getCategoryName());
					bundle.putString("CatSpecification", Utility.CategoryNormal);
					bundle.putInt("SelectedIndex", 0);
				}
				intent.putExtras(bundle);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target
				// activity, replacing its extras with this intent's.
				PendingIntent pending = PendingIntent.getActivity(mContext, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// Build the notification
				NotificationManager notif = (NotificationManager) mContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notif.cancelAll();
				// Sound stays null, giving a silent notification, unless the saved value is "1" in
				// any case. Vibration likewise needs "1" and lasts 500 ms for each entry.
				Uri sound = null;
				if (soundRemember != null
						&& soundRemember.equalsIgnoreCase("1"))
					sound = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				if (vibrateRemember != null
						&& vibrateRemember.equalsIgnoreCase("1")) {
					Vibrator v = (Vibrator) mContext
							.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(500);

				}
				Notification notify;
				if (alarmCategories.get(i).getAlarm().getCat_id() > 10000) {
					notify = new NotificationCompat.Builder(mContext)
							.setSmallIcon(R.drawable.ic_launcher).setSound(sound)
							.setContentTitle(mContext.getString(R.string.appname_final))
							.setContentText(data.getSebha_zekr())
							.setContentIntent(pending).build();

				} else {
					notify = new NotificationCompat.Builder(mContext)
							.setSmallIcon(R.drawable.ic_launcher).setSound(sound)
							.setContentTitle(mContext.getString(R.string.appname_final))
							.setContentText(
									alarmCategories.get(i).getCategory()
											.getCategoryName())
							.setContentIntent(pending).build();
				}
				// The notification clears itself when tapped.
				notify.flags |= Notification.FLAG_AUTO_CANCEL;
				notif.notify(1050, notify);
			}
		}
	}

	/**
	 * All zakrs are registred with alarm except azkar related to prayer times
	 */
	private ArrayList<AlarmCategory> checkStaticAzkar(
			ArrayList<AlarmCategory> alarmCategories, String langcode) {
		// Runs only when a calculation method is saved. The morning azkar (NotificationType 1) take
		// the time from prayerTimes[1], the evening azkar from prayerTimes[4]. Each adds at most
		// one entry per run.
		Category c = new Category();
		ArrayList<Category> categories = c.getNotifiedCategories(mContext);

		String calStr = appSetting.getSetting("CalculationMethod");
		if (calStr != null) {
			PrayerTimesManager manager = new PrayerTimesManager();
			// One hour is added to the stored time zone when SummerState is "1"; for example, a
			// zone of 2.0 becomes 3.0. Double.parseDouble throws on a null or non-numeric
			// latitude, longitude or zone, and Integer.parseInt throws on a non-numeric method.
			manager.initPrayerTimes(Integer.parseInt(calStr), 0,
					Double.parseDouble(appSetting.getSetting(ApplicationSetting.CityLat)),
					Double.parseDouble(appSetting.getSetting(ApplicationSetting.CityLang)),
					Double.parseDouble(appSetting.getSetting(ApplicationSetting.CityTimeZone))
							+ ("1".equals(appSetting.getSetting(ApplicationSetting.SummerState)) ? 1 : 0),
					Calendar.getInstance());
			prayerTimes = manager.getPrayerTimes();
			boolean azkarSabahAdded = false;
			boolean azkarMasaAdded = false;
			// Compare for static azkar
			for (int i = 0; i < categories.size(); i++) {
				Alarm alarm = new Alarm();
				alarm = alarm.getAlarm(mContext, categories.get(i)
						.getCategoryID());
				calendar = Calendar.getInstance();
				// A positive id means the category has a saved alarm. Its minute value is the
				// offset before the prayer time.
				if (alarm.getId() > 0) // Fetch only saved azkar in
										// database
				{
					if (categories.get(i).getNotifyType() == 1) {
						Calendar prCalendar = Calendar.getInstance();
						prCalendar.set(Calendar.MINUTE,
								(int) prayerTimes[1].getPrayerTime()
										.getMinute());
						prCalendar.set(Calendar.HOUR_OF_DAY,
								prayerTimes[1].getPrayerTime().getHour());
						// Example: a prayer at 05:10 with an offset of 20 gives 04:50.
						// Calendar.add carries across the hour, and across midnight, so 00:05
						// minus 15 gives 23:50; only the hour and minute are compared.
						prCalendar.add(Calendar.MINUTE, alarm.getMinute() * -1);

						int reqHour = prCalendar.get(Calendar.HOUR_OF_DAY);
						int reqMinute = prCalendar.get(Calendar.MINUTE);

						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int minute = calendar.get(Calendar.MINUTE);
						if (hour == reqHour && minute == reqMinute
								&& !azkarSabahAdded) {
							AlarmCategory alarmCategory = new AlarmCategory(
									alarm, categories.get(i));
							alarmCategories.add(alarmCategory);
							azkarSabahAdded = true;
						}
					} else {
						Calendar prCalendar = Calendar.getInstance();
						prCalendar.set(Calendar.MINUTE,
								(int) prayerTimes[4].getPrayerTime()
										.getMinute());
						prCalendar.set(Calendar.HOUR_OF_DAY,
								prayerTimes[4].getPrayerTime().getHour());
						prCalendar.add(Calendar.MINUTE, alarm.getMinute() * -1);

						int reqHour = prCalendar.get(Calendar.HOUR_OF_DAY);
						int reqMinute = prCalendar.get(Calendar.MINUTE);

						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int minute = calendar.get(Calendar.MINUTE);
						if (hour == reqHour && minute == reqMinute
								&& !azkarMasaAdded) {
							AlarmCategory alarmCategory = new AlarmCategory(
									alarm, categories.get(i));
							alarmCategories.add(alarmCategory);
							azkarMasaAdded = true;
						}
					}
				}
			}
		}
		// Returns the same list it was given, with up to two entries added.
		return alarmCategories;
	}

}
