/*
 * Reads and writes alarm rows in the alarms table of the main database, keyed by category through
 * cat_id. Each database method opens a fresh DBHelper into the shared helper field, runs one
 * insert, delete, update or query, then closes it, so no connection outlives a call. Rows are read
 * by column position: id, cat_id, hour, minute, vibrate, sound, in that order. The booleans given
 * to addAlarmForCategory are stored as 1 or 0, and the int getters return them as stored.
 */
package com.torrador.azkar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class Alarm {
	
	/**
	 * Reassigned by every database method, so calls on the same instance overwrite it one after
	 * another.
	 */
	DBHelper helper;
	private int id ;
	private int cat_id ;
	private int hour ;
	private int minute ;
	private int vibrate ;
	private int sound ;
		
	public void addAlarmForCategory(Context context, int catID, int lihour , int liMinute , boolean vibrateOn, boolean soundOn) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		
		ContentValues cv = new ContentValues();
		
		cv.put("cat_id", catID);
		cv.put("hour", lihour);
		cv.put("minute", liMinute);
		// Stored as an integer flag: true becomes 1, false becomes 0; the sound flag below follows
		// the same rule.
		if (vibrateOn) {
			cv.put("vibrate", 1);
		} else {
			cv.put("vibrate", 0);
		}
		if (soundOn) {
			cv.put("sound", 1);
		} else {
			cv.put("sound", 0);
		}
		helper.insertInToTable(cv, Utility.TBAlarms);
		helper.close();
	}
	
	public void deleteAlarm(Context context, int catID) {
		
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		// Matches on cat_id, so every alarm row of the category is removed, not a single row by
		// id.
		helper.removeItemFromTable(""+catID, "cat_id", Utility.TBAlarms);
		helper.close();
		
	}	
	
	/**
	 * Returns a new Alarm, not this instance; when several rows match, the last one read wins, and
	 * when none match every field stays 0.
	 */
	public Alarm getAlarm(Context context, int catID) {
		
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		Alarm myAlarm = new Alarm();
		Cursor c = helper.getDataFromTableBasedOnCondition(Utility.TBAlarms, "cat_id", ""+catID );
		while (c.moveToNext()) {
			myAlarm.setId(c.getInt(0));
			myAlarm.setCat_id(c.getInt(1));			
			myAlarm.setHour(c.getInt(2));
			myAlarm.setMinute(c.getInt(3));
			myAlarm.setVibrate(c.getInt(4));
			myAlarm.setSound(c.getInt(5));						
		}
		
		c.close();
		helper.close();
		return myAlarm;
	}
	
	/**
	 * Writes this instance's hour, minute, vibrate and sound to every row whose cat_id equals catID.
	 * catID is also written back as the cat_id.
	 */
	public void updateAlarm(Context context, int catID ) {
		
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();		
		ContentValues cv = new ContentValues();		
		cv.put("cat_id", catID);
		cv.put("hour", getHour());
		cv.put("minute", getMinute());
		cv.put("vibrate", getVibrate());
		cv.put("sound", getSound());
		helper.updateItemIntoTable(Utility.TBAlarms, cv, "cat_id", ""+catID);
		helper.close();
		
	}
	
	/**
	 * Builds one new Alarm per row in cursor order; an empty table gives an empty list.
	 */
	public ArrayList<Alarm> getAllAlarms(Context context) {
		
		ArrayList<Alarm> myAlarm = new ArrayList<Alarm>();
		
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();		
		
		Cursor c = helper.getAllDataFromTable(Utility.TBAlarms);
		while (c.moveToNext()) {
			Alarm liAlarm = new Alarm();
			liAlarm.setId(c.getInt(0));
			liAlarm.setCat_id(c.getInt(1));			
			liAlarm.setHour(c.getInt(2));
			liAlarm.setMinute(c.getInt(3));
			liAlarm.setVibrate(c.getInt(4));
			liAlarm.setSound(c.getInt(5));						
			myAlarm.add(liAlarm);
		}
		
		c.close();
		helper.close();
		return myAlarm;
	}
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}




	public int getCat_id() {
		return cat_id;
	}




	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}




	public int getHour() {
		return hour;
	}




	public void setHour(int hour) {
		this.hour = hour;
	}




	public int getMinute() {
		return minute;
	}




	public void setMinute(int minute) {
		this.minute = minute;
	}




	public int getVibrate() {
		return vibrate;
	}




	public void setVibrate(int vibrate) {
		this.vibrate = vibrate;
	}




	public int getSound() {
		return sound;
	}




	public void setSound(int sound) {
		this.sound = sound;
	}
	
	



}
