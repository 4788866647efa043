/*
 * Reads country and city records from the separate country-and-city database and finds the city
 * nearest to a coordinate. Every lookup opens a DBHelper on Utility.DBCountryCity, maps rows by
 * column position into Country or City models, then closes cursor and helper. getNearstCity builds
 * on getCities, which selects cities inside a small coordinate box, then measures each candidate's
 * distance to choose one.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.torrador.azkar.db.DBHelper;
import com.torrador.prayersapp.business.models.City;
import com.torrador.prayersapp.business.models.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryAndCityController{

	DBHelper helper;

	/**
	 * Matches CountryName exactly as given; with no row the Country comes back unfilled, and with
	 * several the last row read wins.
	 */
	public Country getCountryInfo(Context shContext, String countryName) {
		helper = new DBHelper(shContext, Utility.DBCountryCity);
		helper.openDataBase();
		Country myCountry = new Country();
		// get the country info
		Cursor countryCursor = helper.getDataFromTableBasedOnCondition(
				"country", "CountryName", countryName);
		while (countryCursor.moveToNext()) {
			myCountry.setCalcMethod(countryCursor.getInt(0));
			myCountry.setCountryName(countryCursor.getString(1));
			myCountry.setCountryId(countryCursor.getInt(2));
			myCountry.setDaylightSaving(countryCursor.getInt(3));
		}
		countryCursor.close();
		helper.close();
		return myCountry;
	}
	
	/**
	 * Returns a single city: the query is limited to one row, so this yields the first city of
	 * that country the database returns.
	 */
	public City getCityInfo(Context shContext, String countryID) {
		helper = new DBHelper(shContext, Utility.DBCountryCity);
		helper.openDataBase();
		City myCity = new City();

		Cursor cityCursor = helper
				.getDataFromTableBasedOnConditionLimitBy1("city",
						"CountryID", countryID);
		
		while (cityCursor.moveToNext()) {
			myCity.setCountryID(cityCursor.getInt(0));
			myCity.setCityName(cityCursor.getString(1));
			myCity.setLongitude(cityCursor.getDouble(2));
			myCity.setLatitude(cityCursor.getDouble(3));
			myCity.setTimeZone(cityCursor.getDouble(4));	
			
		}
		cityCursor.close();
		helper.close();
		return myCity;
	}
	
	/**
	 * Looks a city up by its Name column, also limited to one row; no match leaves the City
	 * unfilled.
	 */
	public City getCityInfoByCityName(Context shContext, String cityName) {
		helper = new DBHelper(shContext, Utility.DBCountryCity);
		helper.openDataBase();
		City myCity = new City();

		Cursor cityCursor = helper
				.getDataFromTableBasedOnConditionLimitBy1("city", "Name",
						cityName);
		
		while (cityCursor.moveToNext()) {
			myCity.setCountryID(cityCursor.getInt(0));
			myCity.setCityName(cityCursor.getString(1));
			myCity.setLongitude(cityCursor.getDouble(2));
			myCity.setLatitude(cityCursor.getDouble(3));
			myCity.setTimeZone(cityCursor.getDouble(4));			
		}
		cityCursor.close();
		helper.close();
		return myCity;
	}	
	
	public ArrayList<City> getCities(Context shContext, Double longitude, Double latitude) {
		ArrayList<City> myCities = new ArrayList<City>();
		helper = new DBHelper(shContext, Utility.DBCountryCity);
		helper.openDataBase();

		// coordinates are stored in the database scaled by 10000
		Double scaledLat = (latitude * 10000);
		Double scaledLong = (longitude * 10000);

		// 500 scaled units is 0.05 degrees each way; for latitude 21.4 the scaled value is 214000,
		// so the bounds become 213500 to 214500, passed as double strings such as "213500.0".
		int range = 500;

		// Bounds go in the order minimum longitude, maximum longitude, minimum latitude, maximum
		// latitude.
		Cursor cityCursor = helper.getRangeOfCity(""
				+ ((scaledLong - range)), ""
				+ ((scaledLong + range)), ""
				+ ((scaledLat - range)), ""
				+ ((scaledLat + range)));
		while (cityCursor.moveToNext()) {
			City myCity = new City();
			myCity.setCountryID(cityCursor.getInt(0));
			myCity.setCityName(cityCursor.getString(1));
			myCity.setLongitude(cityCursor.getDouble(2));
			myCity.setLatitude(cityCursor.getDouble(3));
			myCity.setTimeZone(cityCursor.getDouble(4));	
			myCities.add(myCity);
		}
		cityCursor.close();
		helper.close();
		return myCities;
	}
	
	/**
	 * Same column mapping as getCountryInfo, but the row is chosen by country id through a
	 * dedicated DBHelper query.
	 */
	public Country getCountryInfobyCountryID(Context shContext, String countryID) {
		helper = new DBHelper(shContext, Utility.DBCountryCity);
		helper.openDataBase();
		Country myCountry = new Country();
		// get the country info
		Cursor countryCursor = helper.getCountryInfobyCountryID(countryID);
		while (countryCursor.moveToNext()) {
			myCountry.setCalcMethod(countryCursor.getInt(0));
			myCountry.setCountryName(countryCursor.getString(1));
			myCountry.setCountryId(countryCursor.getInt(2));
			myCountry.setDaylightSaving(countryCursor.getInt(3));
		}
		countryCursor.close();
		helper.close();
		return myCountry;
	}

	/**
	 * Picks the city from getCities that is closest by straight-line distance in meters. If the
	 * box holds no city, an unfilled City comes back. On a tie, indexOf returns the first city
	 * found.
	 */
	public City getNearstCity(Context shContext, Double longitude, Double latitude) {

		ArrayList<City> cities = new ArrayList<City>();
		List<Float> distances = new ArrayList<Float>();

		cities = this.getCities(shContext, longitude, latitude);

		for (int i = 0; i < cities.size(); i++) {

			Location locationA = new Location("point A");
			locationA.setLatitude(latitude);
			locationA.setLongitude(longitude);
			Location locationB = new Location("point B");
			// Dividing by 10000 turns the stored values back into degrees before the distance is
			// measured.
			locationB.setLatitude(cities.get(i).getLatitude() / 10000);
			locationB.setLongitude(cities.get(i).getLongitude() / 10000);
			float distance = locationA.distanceTo(locationB);
			distances.add(distance);
		}
		// Checked after the loop because Collections.min throws on an empty list.
		if (cities.isEmpty())
			return new City();
		// The index maps back to the right city because distances was filled in the same order as
		// cities.
		int nearest = distances.indexOf(Collections.min(distances));

		return cities.get(nearest);

	}
}
