/*
 * Holds one city row: name, stored coordinates, time zone and the id of its country.
 */
package com.torrador.prayersapp.business.models;

/**
 * A row of the city table. Latitude and longitude are kept as stored, in degrees x 10000.
 */
public class City {

	private int countryID;
	private String cityName;
	/**
	 * PrayTime.getPrayerTimes takes plain degrees, so a stored 214225 has to become 21.4225 before
	 * it is passed on.
	 */
	private double longitude;
	private double latitude;
	private double timeZone;

	public void setCountryID(int countryID) {
		this.countryID = countryID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(double timeZone) {
		this.timeZone = timeZone;
	}
}
