package com.torrador.prayersapp.business.api.prayertimes;

import com.torrador.prayersapp.business.models.Time;

import java.util.Calendar;
import java.util.Vector;

/**
 * Computes the day's Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha from the sun's position,
 * as local clock times of the given time zone (hours from UTC).
 *
 * Calculation methods (the country table's ids): 0 Jafari, 1 Karachi, 2 ISNA, 3 Muslim World
 * League, 4 Umm al-Qura (Makkah), 5 Egyptian survey, 6 custom (Mecca's default, so Umm
 * al-Qura angles), 7 Tehran. Unknown ids use Muslim World League.
 * Asr juristic: 0 Shafii (shadow = length + 1), 1 Hanafi (shadow = length + 2).
 * High latitudes: 0 none, 1 middle of the night, 2 one seventh of the night, 3 angle based.
 */
public class PrayTime {

	private static final int ANGLE_BASED = 3;

	// Per method: Fajr angle; Maghrib as 0 = minutes after sunset or 1 = angle, then its value;
	// Isha as 0 = minutes after Maghrib or 1 = angle, then its value.
	private static final double[][] METHODS = {
		{16, 1, 4, 1, 14},
		{18, 0, 0, 1, 18},
		{15, 0, 0, 1, 15},
		{18, 0, 0, 1, 17},
		{18.5, 0, 0, 0, 90},
		{19.5, 0, 0, 1, 17.5},
		{18.5, 0, 0, 0, 90},
		{17.7, 1, 4.5, 1, 14}
	};

	// Sun's altitude at sunrise and sunset: refraction plus the sun's radius.
	private static final double RISE_ALTITUDE = -0.833;

	private int calcMethod = 3;
	private int asrJuristic;
	private int adjustHighLats = ANGLE_BASED;
	private int[] offsets = new int[7];

	private double lat;
	private double lon;
	private double timeZone;
	// Julian day of the local midnight that starts the date.
	private double jDate;
	// Set by sun(): declination (radians) and equation of time (hours).
	private double decl;
	private double eqt;

	public void setCalcMethod(int calcMethod) {
		this.calcMethod = calcMethod >= 0 && calcMethod < METHODS.length ? calcMethod : 3;
	}

	public void setAsrJuristic(int asrJuristic) {
		this.asrJuristic = asrJuristic;
	}

	public void setAdjustHighLats(int adjustHighLats) {
		this.adjustHighLats = adjustHighLats;
	}

	public int getAngleBased() {
		return ANGLE_BASED;
	}

	/**
	 * Minutes added to each of the seven times, in the order of getPrayerTimes.
	 */
	public void tune(int[] offsets) {
		this.offsets = offsets;
	}

	/**
	 * Seven Time objects: Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha, rounded to the
	 * minute. A time that does not occur (polar day or night) comes out as 00:00.
	 */
	public Vector<Time> getPrayerTimes(Calendar date, double lat, double lon, double timeZone) {
		this.lat = Math.toRadians(lat);
		this.lon = lon;
		this.timeZone = timeZone;
		jDate = julianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
				date.get(Calendar.DAY_OF_MONTH)) - timeZone / 24;
		double[] p = METHODS[calcMethod];

		// First guesses; each pass recomputes the sun at the previous estimate.
		double[] t = {5, 6, 12, 13, 18, 18, 18};
		for (int pass = 0; pass < 2; pass++) {
			t[0] = sunTime(-p[0], 0, t[0], -1);
			t[1] = sunTime(RISE_ALTITUDE, 0, t[1], -1);
			t[2] = noon(t[2]);
			t[3] = sunTime(0, asrJuristic == 1 ? 2 : 1, t[3], 1);
			t[4] = sunTime(RISE_ALTITUDE, 0, t[4], 1);
			t[5] = p[1] == 1 ? sunTime(-p[2], 0, t[5], 1) : t[4] + p[2] / 60;
			t[6] = p[3] == 1 ? sunTime(-p[4], 0, t[6], 1) : t[5] + p[4] / 60;
		}

		if (adjustHighLats != 0) {
			double night = 24 - (t[4] - t[1]);
			t[0] = limit(t[0], t[1], portion(p[0]) * night, -1);
			if (p[1] == 1)
				t[5] = limit(t[5], t[4], portion(p[2]) * night, 1);
			if (p[3] == 1)
				t[6] = limit(t[6], t[4], portion(p[4]) * night, 1);
		}

		Vector<Time> times = new Vector<Time>();
		for (int i = 0; i < 7; i++) {
			long m = Math.round(t[i] * 60) + offsets[i];
			m = (m % 1440 + 1440) % 1440;
			times.add(new Time((int) (m / 60), m % 60));
		}
		return times;
	}

	// Julian day at 0h UT of a Gregorian date.
	private static double julianDay(int year, int month, int day) {
		if (month <= 2) {
			year--;
			month += 12;
		}
		int a = year / 100;
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - a
				+ a / 4 - 1524.5;
	}

	// Sun's declination and equation of time at local hour t, from its mean anomaly and
	// ecliptic longitude (accurate to about a minute of time).
	private void sun(double t) {
		double d = jDate + (Double.isNaN(t) ? 12 : t) / 24 - 2451545.0;
		double g = Math.toRadians(357.529 + 0.98560028 * d);
		double q = 280.459 + 0.98564736 * d;
		double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
		double e = Math.toRadians(23.439 - 0.00000036 * d);
		decl = Math.asin(Math.sin(e) * Math.sin(l));
		double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
		eqt = q / 15 - ra;
		eqt -= 24 * Math.round(eqt / 24);
	}

	// Local clock time of the sun's transit, near hour t.
	private double noon(double t) {
		sun(t);
		return 12 + timeZone - lon / 15 - eqt;
	}

	/**
	 * Time near hour t when the sun is at the given altitude (degrees), before noon for dir -1,
	 * after for dir 1. With shadow > 0 the altitude is instead the one where an object's shadow
	 * is its noon shadow plus shadow times its length (Asr). NaN when the sun never gets there.
	 */
	private double sunTime(double altitude, int shadow, double t, int dir) {
		double n = noon(t);
		double a = shadow > 0 ? Math.atan(1 / (shadow + Math.tan(Math.abs(lat - decl))))
				: Math.toRadians(altitude);
		double h = Math.acos((Math.sin(a) - Math.sin(decl) * Math.sin(lat))
				/ (Math.cos(decl) * Math.cos(lat)));
		return n + dir * Math.toDegrees(h) / 15;
	}

	// Share of the night allowed between sunset/sunrise and a twilight time.
	private double portion(double angle) {
		if (adjustHighLats == 1)
			return 0.5;
		if (adjustHighLats == 2)
			return 1 / 7.0;
		return angle / 60;
	}

	// Keeps time within max hours of base on its side (dir -1 before, 1 after).
	private static double limit(double time, double base, double max, int dir) {
		double diff = (time - base) * dir;
		return Double.isNaN(diff) || diff > max ? base + dir * max : time;
	}
}
