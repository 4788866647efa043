/*
 * Holds one country row: id, name, a daylight-saving value and the prayer calculation method.
 */
package com.torrador.prayersapp.business.models;

/**
 * A row of the country table.
 */
public class Country {

	/**
	 * Holds the method id passed to PrayTime.setCalcMethod; an id outside 0..7, such as 9, becomes
	 * 3 there.
	 */
	private int calcMethod;
	private String countryName;
	private int countryId;
	private int daylightSaving;

	public int getCalcMethod() {
		return calcMethod;
	}

	public void setCalcMethod(int calcMethod) {
		this.calcMethod = calcMethod;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public int getDaylightSaving() {
		return daylightSaving;
	}

	public void setDaylightSaving(int daylightSaving) {
		this.daylightSaving = daylightSaving;
	}
}
