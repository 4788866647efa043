/*
 * Holds one SebhaTable entry (text, count, hour, minute and alarm id) and reads and writes it in
 * the app database. Each method opens a new DBHelper on Utility.DBName and closes it before
 * returning. Reads map columns by position: 0 id, 1 text, 2 count, 3 hour, 4 minute, 5 alarm id.
 * Writes use the column names SebhaZekr, Count, hour, minute and alarmID.
 */
package com.torrador.azkar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class SebhaData {
	public int id;
	public String sebha_zekr;
	public int count;
	public int alarm_id;
	public String hour;
	public String minute;
	/**
	 * Reassigned by each database method; it holds no connection between calls.
	 */
	DBHelper dbHelper;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSebha_zekr() {
		return sebha_zekr;
	}

	public void setSebha_zekr(String sebha_zekr) {
		this.sebha_zekr = sebha_zekr;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getAlarm_id() {
		return alarm_id;
	}

	public void setAlarm_id(int alarm_id) {
		this.alarm_id = alarm_id;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	/**
	 * Writes the current field values as a new row; the id field is not included.
	 */
	public void addSebhaZekr(Context context) {
		dbHelper = new DBHelper(context, Utility.DBName);
		dbHelper.openDataBase();
		ContentValues sqLiteContentValues = new ContentValues();
		sqLiteContentValues.put("SebhaZekr", getSebha_zekr());
		sqLiteContentValues.put("Count", getCount());
		sqLiteContentValues.put("hour", getHour());
		sqLiteContentValues.put("minute", getMinute());
		sqLiteContentValues.put("alarmID", getAlarm_id());

		dbHelper.insertInToTable(sqLiteContentValues, "SebhaTable");
		dbHelper.close();
	}

	/**
	 * Removes the SebhaTable row with this id and the category_alarm rows of this entry's alarm id.
	 */
	public void removeSebhaZekr(Context context, String id) {
		dbHelper = new DBHelper(context, Utility.DBName);
		dbHelper.openDataBase();
		
		dbHelper.removeItemFromTable(id, "ID", "SebhaTable");
		// Uses this object's alarm_id field, not the ID argument, so the object must hold that
		// entry's alarm id before the call; a fresh object has 0.
		dbHelper.removeItemFromTable(getAlarm_id() + "", "cat_id", "category_alarm");
		
		dbHelper.close();
	}

	/**
	 * Overwrites all five columns of the row with the given ID; alarm_id is stored as passed, as a
	 * string.
	 */
	public void updateSebhaZekr(Context context,String ID, String alarm_id, String updatedZekr, int updatedCount, String updatedHour,
			String updatedminute) {
		dbHelper = new DBHelper(context, Utility.DBName);
		dbHelper.openDataBase();
		ContentValues sqLiteContentValues = new ContentValues();
		sqLiteContentValues.put("SebhaZekr", updatedZekr);
		sqLiteContentValues.put("Count", updatedCount);
		sqLiteContentValues.put("hour", updatedHour);
		sqLiteContentValues.put("minute", updatedminute);
		sqLiteContentValues.put("alarmID", alarm_id);
		dbHelper.updateItemIntoTable("SebhaTable", sqLiteContentValues, "ID", ID);
		dbHelper.close();
	}

	/**
	 * Maps each row in table order; an empty table yields an empty list.
	 */
	public ArrayList<SebhaData> getAllSebhaAzkar(Context context) {
		ArrayList<SebhaData> allData = new ArrayList<SebhaData>();
		dbHelper = new DBHelper(context, Utility.DBName);
		dbHelper.openDataBase();
		Cursor cursor = dbHelper.getAllDataFromTable("SebhaTable");

		while (cursor.moveToNext()) {
			SebhaData myData = new SebhaData();
			myData.setId(cursor.getInt(0));
			myData.setSebha_zekr(cursor.getString(1));
			myData.setCount(cursor.getInt(2));
			myData.setHour(cursor.getString(3));
			myData.setMinute(cursor.getString(4));
			myData.setAlarm_id(cursor.getInt(5));
			allData.add(myData);

		}
		cursor.close();
		dbHelper.close();
		return allData;

	}

	/**
	 * If several rows share the alarm id, the last one wins; with none, the returned object keeps
	 * id, count and alarm id at 0 and its strings null.
	 */
	public SebhaData getSebhaItemWithAlarmId(Context context, int alarm_id) {
		SebhaData sebhaData = new SebhaData();
		dbHelper = new DBHelper(context, Utility.DBName);
		dbHelper.openDataBase();
		Cursor cursor = dbHelper.getDataFromTableBasedOnCondition("SebhaTable", "alarmID", alarm_id + "");
		while (cursor.moveToNext()) {
			sebhaData.setId(cursor.getInt(0));
			sebhaData.setSebha_zekr(cursor.getString(1));
			sebhaData.setCount(cursor.getInt(2));
			sebhaData.setHour(cursor.getString(3));
			sebhaData.setMinute(cursor.getString(4));
			sebhaData.setAlarm_id(cursor.getInt(5));
		}
		cursor.close();
		dbHelper.close();

		return sebhaData;
	}

}
