/*
 * Keeps one SharedPreferences file behind a single process-wide instance and offers string and
 * boolean reads and writes under the key names held in the static fields. Every write goes through
 * one shared editor and is committed at once, so the value is stored before the setter returns.
 */
package com.torrador.azkar.business;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationSetting {
	public static String FontSize = "FontSize";
	public static String FontColor = "FontColor";
	public static String FontType = "FontType";
	public static final String FontName = "FontName";
	public static String ZakrTheme = "Theme";

	public static String CountryID = "CountryID";
	public static String CountryName = "CountryName";
	public static String CityID = "CityID";
	public static String CityLat = "CityLat";
	public static String CityLang = "CityLang";
	public static String CityTimeZone = "CityTimeZone";
	public static String CityName = "CityName";
	public static String HijriCorrection = "HijriCorrection";
	public static String SummerState = "SummerState";
	public static String CounterTransfer = "CounterTransfer";

	public static String VibrateOnNextZakr = "VibrateOnNextZakr";
	public static String PlaySoundOnNextZakr = "PlaySoundOnNextZakr";
	public static String ZakrActivition = "ZakrActivition";
	public static String ZakrSoundRemember = "ZakrSoundRemember";
	public static String ZakrVibrateRemember = "ZakrVibrateRemember";
	public static String NightMode = "NightMode";
	public static String APP_NIGHT_MODE_KEY = "app_night_mode";
	public static String GENERAL_ALARM_KEY = "general_alarm";
	public final static String CalculationMethod = "CalculationMethod";
	public static final String TashkelMode = "TashkelMode";
	static ApplicationSetting instance;
	Context appContext;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * Only the first call builds the instance, so its context and file name fix the preference
	 * file for the whole process; the arguments of later calls are ignored.
	 */
	public static ApplicationSetting getInstance(Context appContext,String PreferenceFile) {
		if (instance == null)
			instance = new ApplicationSetting(appContext,PreferenceFile);
		return instance;
	}

	private ApplicationSetting(Context appContext, String PreferenceFile) {
		this.appContext = appContext;
		preferences = this.appContext
				.getSharedPreferences(PreferenceFile, Context.MODE_PRIVATE);
		// One editor is kept for the object's life; each setter puts its value and commits it, so
		// no edit waits for a later call.
		editor = preferences.edit();
	}

	public void changeSetting(String name, String value) {
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * Removes every key in this file, including keys not named by the fields above.
	 */
	public void clearSettings() {
		editor.clear();
		editor.commit();
	}

	public String getSetting(String name) {

		// Returns null when the key is absent; callers must handle that before using the value.
		return preferences.getString(name, null);
	}
	
	public boolean getBoolean(String name) {

		// An absent key reads as false, so a switch that was never set counts as off.
		return preferences.getBoolean(name, false);
	}

	public void setBoolean(String name, boolean value) {
		editor.putBoolean(name, value);
		editor.commit();
	}

}
