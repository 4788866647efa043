package com.torrador.prayersapp.business.models;

/**
 * One prayer of the day: its index, clock time and English and Arabic names.
 */
public class PrayerModel {

	private int prayerID;
	private Time prayerTime;
	private String prayerName;
	private String prayerNameAr;

	public void setPrayerID(int prayerID) {
		this.prayerID = prayerID;
	}

	public Time getPrayerTime() {
		return prayerTime;
	}

	public void setPrayerTime(Time prayerTime) {
		this.prayerTime = prayerTime;
	}

	public String getPrayerName() {
		return prayerName;
	}

	public void setPrayerName(String prayerName) {
		this.prayerName = prayerName;
	}

	public void setPrayerNameAr(String prayerNameAr) {
		this.prayerNameAr = prayerNameAr;
	}
}
