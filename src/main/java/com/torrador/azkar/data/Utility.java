/*
 * Collects app-wide constants and static helpers: table names, category codes, intent keys, and
 * HTML wrappers for zekr text. It also has small routines for opening a web page, writing city
 * settings, padding ids, sizing the screen and wording repeat counts. The language and section
 * table names are mutable statics derived from Suffix and LangCode, and they change only when
 * setLangCode or updateTBNames runs.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.ui.views.WebActivity;
import com.torrador.prayersapp.business.models.City;
import com.torrador.prayersapp.business.models.Country;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class Utility {

	public static final String Facebook_Url = "https://www.facebook.com/example.apps/ ";

	public static final String Company_Url = "http://company.example/";

	public static final String Store_Url = "http://play.google.com/store/apps/details?id=com.torrador.azkar";

	public static final String Website = "https://www.boe.gov.sa/";

	public static final String Twitter_Url = "http://twitter.com/ExampleApps";

	/**
	 * The code groups are plain ints compared by value: sizes 1 to 3, colors 1 to 4, kinds 1 to 4.
	 */
	public static final int size_equal = 1;

	public static final int size_small = 2;

	public static final int size_big = 3;

	public static final int darkgray_color = 1;

	public static final int brown_color = 2;

	public static final int blue_color = 3;

	public static final int green_color = 4;

	public static final int kind_a = 1;

	public static final int kind_b = 2;

	public static final int kind_c = 3;

	public static final int kind_d = 4;

	public static String Searchword = "";
	
	/**
	 * Starts empty; setLangCode replaces it and rebuilds the derived table names.
	 */
	public static String LangCode = "";

	public static String AzkarSoundsURL = "http://company.example/azkarsounds/";

	public static String ProductsURL = "http://company.example/apps/";

	public static String ProductsDBName = "products.sqlite";

	public static String InternalDBPath = "/data/data/com.torrador.azkar/databases/";

	/**
	 * Computed once at class load from the external storage directory, with azkar and Sound
	 * appended as folders and a trailing separator.
	 */
	public static final String Sdcard_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "azkar" + File.separator + "Sound"+
			File.separator;

	public static final String Asset_Sound_path = "android.resource://com.torrador.azkar" + "/Sound/";

	public static String Suffix = "";// Azkar or HSN

	public static String TBAzkarFootNotesName = "AzkarFootNotes";

	public static String TBGhareebName = "Ghareeb";

	/**
	 * Static fields are set in text order, so at load time Suffix and LangCode are both empty and
	 * this reads "HSN_Categories_" until updateTBNames runs.
	 */
	public static String TBCategories = getSuffixNow() + "_Categories_" + getLang();

	public static String TBAZkarOrHsn = getSuffixNow() + "_" + getLang();

	public static String TBCategoriesAzkarORHsn = getSuffixNow() + "_Categories" + getSuffixNow() + "_" + getLang();

	public static String TBGroups = "Groups";

	public static String TBAzkarName = "Azkar";

	public static String TBNotesName = "notes";

	public static String TBFavouriteName = "Favourite";

	public static String TBAzkaryName = "Azkary";

	public static String TBGroupName = "myGroups";

	public static String TBGroupAzkarName = "Azkar_mygroupzakr";

	public static String TBAlarms = "category_alarm";

	public static String CategoryFavorite = "-10";

	public static String CategorySearch = "-20";

	public static String CategoryNote = "-30";

	public static String CategoryMyGroup = "-40";
	
	public static String CategoryAzkary = "-50";

	public static String CategoryNormal = "0";

	public static String CategoryHisnLang = "1000";
	
	public static String DBName = "AzkarDB.db";

	public static String DBCountryCity = "db_one.dp";
	
	public static final String strExtra_AyaNum = "strExtra_AyaNum";

	public static final String strExtra_SoraNum = "strExtra_SoraNum";

	public static final String strExtra_IdOfReader = "IdOfReader";

	public static final String strExtra_TypeOfCommand = "TypeOfCommand";

	public static final String str_actionSoundKhPlayer = "actionSoundKhPlayer";

	public static final String str_actionSoundKhPlayer_FromActivity = "actionSoundKhPlayer_FromActivity";

	/**
	 * Opening half of the page wrapped around zekr text. It ends inside an open paragraph that
	 * SecondTag closes, and it carries the literal token BG_COLOR in the body color. A click
	 * anywhere calls doClick on a JavaScript object named jsinterface, which the hosting WebView
	 * must provide.
	 */
	public static final String FirstTag = " <html >  <head><meta name='viewport' "
			+ "content='width=device-width; initial-scale=1.0; "
			+ "maximum-scale=1.0; user-scalable=1; minimum-scale=1.0; '>"
			+ "<link href='Stylesheet1.css' type='text/css' rel='Stylesheet'/>"
			+ "<style>@font-face {font-family: Yakout Linotype Light; "
			+ "src: url('file:///android_asset/fonts/YakoutLinotypeLight-Regular.ttf#Yakout Linotype Light') ; "
			+ "line-height:200%;   }"
			+ "  .sc_F0 {font-family: Yakout Linotype Light;} </style>"
			+ " </head> <body bgcolor='#BG_COLOR' align='center'> <div align='center'><a style='display:block;width:100%;height:100%;' onClick=\"window.jsinterface.doClick()\"><table style='min-height:100%;min-width:100%;'><tr><td align='center'><font size='5'"
			+ " face='Yakout Linotype Light'"
			+ " color='#119911'> <p align='justify' align='center'>";

	public static final String SecondTag = "</p></font></td></tr></table></div></body></html>";

	

	
	/**
	 * Minimal wrapper pair: the content goes between FirstTag2 and SecondTag2 inside one div.
	 */
	public static final String FirstTag2 = " <html >  <body> <div>";
	public static final String SecondTag2 = "</div></body></html>";

	/**
	 * Home page wrapper; the table is at least 35% of the viewport high.
	 */
	public final static String HomeFirstTag = " <html><body align='center'><div align='center'> <table style='min-height:35vh;min-width:100%'><tr><td align='center'> <p align='justify' align='center'>";
	public static final String HomeSecondTag = "</p></td></tr></table></div></body></html>";

	public static final String TBCountry = "country";
	public static final String TBCity = "city";

	/**
	 * type_in 1 adds FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start WebActivity;
	 * any other value adds FLAG_ACTIVITY_NO_HISTORY, so the page leaves no back-stack entry.
	 */
	public static void openWebSite(String Url_in, String title, Context activity_in, int type_in) {
		Intent intent = new Intent(activity_in, WebActivity.class);
		intent.putExtra("url", Url_in);
		intent.putExtra("title", title);
		if (type_in == 1) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		}

		activity_in.startActivity(intent);
	}

	public static void setLangCode(String LangCode_in) {
		LangCode = LangCode_in;
		updateTBNames();
	}

	public static String getLang() {

		return LangCode;
	}

	/**
	 * Rebuilds the four derived names: with Suffix "azkar" and LangCode "ar" it gives
	 * Azkar_Categories_ar, Azkar_ar, Azkar_CategoriesAzkar_ar, and Azkar_ar again for TBAzkarName.
	 * Changing Suffix alone has no effect until this runs.
	 */
	public static void updateTBNames() {

		TBCategories = getSuffixNow() + "_Categories_" + getLang();

		TBAZkarOrHsn = getSuffixNow() + "_" + getLang();

		TBCategoriesAzkarORHsn = getSuffixNow() + "_Categories" + getSuffixNow() + "_" + getLang();

		TBAzkarName = getSuffixNow() + "_" + getLang();

	}

	public static String getSuffixNow() {
		// Only a case-insensitive match of "azkar" gives Azkar; any other value, including the
		// empty default, gives HSN.
		return Suffix.equalsIgnoreCase("azkar") ? "Azkar" : "HSN";

	}

	
	/**
	 * Writes fixed literal values under the city, country, summer state and calculation method
	 * keys, overwriting whatever was stored.
	 */
	public static void loadDefaultCitySetting(ApplicationSetting applicationSetting) {
		applicationSetting.changeSetting(ApplicationSetting.CityLat, "21");
		applicationSetting.changeSetting(ApplicationSetting.CityLang, "39");
		applicationSetting.changeSetting(ApplicationSetting.CityTimeZone, "300");
		applicationSetting.changeSetting(ApplicationSetting.CityName, "Mecca -- (State: Makkah)");
		applicationSetting.changeSetting(ApplicationSetting.CountryName, "Saudi Arabia");
		applicationSetting.changeSetting(ApplicationSetting.CountryID, "198");
		applicationSetting.changeSetting(ApplicationSetting.SummerState, "0");
		applicationSetting.changeSetting("CalculationMethod", "6");
	}

	/**
	 * Unlike loadDefaultCitySetting, this leaves CityLat and CityLang as they were, so earlier
	 * coordinates stay.
	 */
	public static void loadDefaultCitySettingByCountryAndCity(ApplicationSetting applicationSetting,Country currentCountry,City currCity){
		applicationSetting.changeSetting(ApplicationSetting.CityTimeZone, currCity.getTimeZone() + "");
		applicationSetting.changeSetting(ApplicationSetting.CityName, currCity.getCityName());
		applicationSetting.changeSetting(ApplicationSetting.CountryName, currentCountry.getCountryName());
		applicationSetting.changeSetting(ApplicationSetting.CountryID, currentCountry.getCountryId() + "");
		applicationSetting.changeSetting(ApplicationSetting.SummerState, currentCountry.getDaylightSaving()+"");
		applicationSetting.changeSetting("CalculationMethod", currentCountry.getCalcMethod() + "");
	}
	/**
	 * Creates an empty .nomedia file in InternalDBPath only if it is missing; any exception is
	 * caught and dropped, so the call never throws.
	 */
	public static final void CreatNoMediaFile() {
		String sfilename = "";
		try {

			sfilename = (Utility.InternalDBPath + ".nomedia");
			File myFile = new File(sfilename);
			if (!myFile.exists()) {

				myFile.createNewFile();
				FileOutputStream fOut = new FileOutputStream(myFile);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

				myOutWriter.append("");

				myOutWriter.close();
				fOut.close();

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Pads one to three characters to three with zeros after an ID_ prefix: "7" gives ID_007, "42"
	 * gives ID_042 and "123" gives ID_123; empty or longer strings come back unchanged with no
	 * prefix.
	 */
	public static final String checkLength(String mystring) {
		if (mystring.length() == 1) {
			mystring = "ID_" + "00" + mystring;
		} else if (mystring.length() == 2) {
			mystring = "ID_" + "0" + mystring;
		} else if (mystring.length() == 3) {
			mystring = "ID_" + mystring;
		}
		return mystring;
	}

	/**
	 * Converts pixels to dp by dividing by the density: 1080 by 1920 at density 3 is 360 by 640 dp
	 * and is not a tablet, while 1600 by 2560 at density 2 gives a shorter side of 800 and is.
	 */
	public static boolean IsTabletSize(WindowManager wm) {
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float densityDPI = metrics.density;
		float widthDp = width / densityDPI;
		float heightDp = height / densityDPI;
		// The shorter side in dp. 600 or more counts as a tablet.
		float shorterSide = Math.min(widthDp, heightDp);
		return shorterSide >= 600;

	}

	/**
	 * Counts 1 and 2 use their own strings, and 3 to 10 put the count before more_two_time. Every
	 * other value, including 0, negatives and 11 up, puts the count before lab_time; for example 5
	 * gives "5 " plus more_two_time.
	 */
	public static String getTimeName(int Count, Context activity) {
		String TimeName = "";

		if (Count == 1) {
			TimeName = activity.getResources().getString(R.string.one_time);
		} else if (Count == 2) {
			TimeName = activity.getResources().getString(R.string.two_time);
		} else if (Count > 2 && Count <= 10) {
			TimeName = Count + " " + activity.getResources().getString(R.string.more_two_time);
		} else {
			TimeName = Count + " " + activity.getResources().getString(R.string.lab_time);
		}
		return TimeName;
	}

}
