package com.torrador.prayersapp.business.models;

/**
 * A clock time of the day. PrayTime gives whole minutes, but callers treat the minute as a
 * number to cast.
 */
public class Time {

	private int hour;
	private double minute;

	public Time(int hour, double minute) {
		this.hour = hour;
		this.minute = minute;
	}

	public int getHour() {
		return hour;
	}

	public double getMinute() {
		return minute;
	}
}
