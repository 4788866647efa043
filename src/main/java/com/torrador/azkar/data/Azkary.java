/*
 * Manages the user's own entries in the Azkar_Mine table of the main database: adding, deleting,
 * editing and listing them. Each call opens a new DBHelper in the helper field and closes it
 * before returning. Entries added here carry ZekarType 2016, the value getAzkaryinAzkar filters on
 * to return them as Zekr objects.
 */
package com.torrador.azkar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.R;
import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class Azkary {
	
	public int ID ;
	public String zekrText ;
	public int repeatnum ;
	
	DBHelper helper;
	
	public int getID() {
		return ID;
	}


	public void setID(int iD) {
		ID = iD;
	}


	public String getZekrText() {
		return zekrText;
	}


	public void setZekrText(String zekrText) {
		this.zekrText = zekrText;
	}


	public int getRepeatnum() {
		return repeatnum;
	}


	public void setRepeatnum(int repeatnum) {
		this.repeatnum = repeatnum;
	}


	
	public void addZekr(Context context) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		
		ContentValues cv = new ContentValues();
		
		cv.put("ZekarType",2016);
		// SearchText and ZekarText get the same value here and in updatezekr, so the two stay
		// equal for every entry written through this class.
		cv.put("SearchText",this.getZekrText());
		cv.put("ZekarText",this.getZekrText());
		// Tabweeb takes the app's azkary string resource in the current locale; Info and SoundURL
		// start empty.
		cv.put("Tabweeb",context.getResources().getString(R.string.azkary));
		cv.put("Info","");
		cv.put("SoundURL","");
		cv.put("RepeatNumber", this.getRepeatnum());
		helper.insertInToTable(cv, "Azkar_Mine");
		helper.close();
	}
	
	/**
	 * MyZekrID is matched against the ZekarID column and is passed as a string.
	 */
	public void removeZekr(Context context, String MyZekrID) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		helper.removeItemFromTable(MyZekrID, "ZekarID", "Azkar_Mine");
		helper.close();
	}	
	
	public void updatezekr(Context context, String zekrText, String zekrID , String repeatnum) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();		
		ContentValues cv = new ContentValues();		
		cv.put("SearchText", zekrText);
		cv.put("ZekarText", zekrText);
		// repeatnum arrives as a string and is stored as given in RepeatNumber.
		cv.put("RepeatNumber", repeatnum);
		helper.updateItemIntoTable("Azkar_Mine", cv, "ZekarID", zekrID);
		helper.close();
	}
	
	/**
	 * Reads only the id (column 0), text (column 1) and repeat count (column 3); the other columns
	 * are left out of each Azkary.
	 */
	public ArrayList<Azkary> getAzkary(Context context) {
		ArrayList<Azkary> myAzkary = new ArrayList<Azkary>();
				
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();		
		
		Cursor c = helper.getAllDataFromTable("Azkar_Mine");
		while (c.moveToNext()) {
			Azkary zekry = new Azkary();
			zekry.setID(c.getInt(0));
			zekry.setZekrText(c.getString(1));		
			zekry.setRepeatnum(c.getInt(3));
			myAzkary.add(zekry);
		}
		
		c.close();
		helper.close();
		return myAzkary;

	}
	
	public ArrayList<Zekr> getAzkaryinAzkar(Context context) {
		ArrayList<Zekr> Azkar = new ArrayList<Zekr>();
				
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();		
		
		// Column positions below put the type at index 2 and the search text at index 8; column 7
		// is not read.
		Cursor c = helper.getDataFromTableBasedOnCondition("Azkar_Mine","ZekarType","2016");
		while (c.moveToNext()) {
			Zekr myZekr = new Zekr();
			myZekr.setID(c.getInt(0));
			myZekr.setZekrText(c.getString(1));		
			myZekr.setType(c.getInt(2));
			myZekr.setRepeatNum(c.getInt(3));
			myZekr.setInfo(c.getString(4));
			myZekr.setSoundUrl(c.getString(5));
			myZekr.setTabweb(c.getString(6));
			myZekr.setSearchTxt(c.getString(8));
			Azkar.add(myZekr);
		}
		
		c.close();
		helper.close();
		return Azkar;

	}


}
