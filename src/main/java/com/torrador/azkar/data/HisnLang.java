/*
 * Loads the rows of the Languages table into HisnLang objects, reading the id, name, code and a
 * direction value by position, and looks up a single language by its LanguageCode. Each query
 * opens and closes its own DBHelper.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class HisnLang {

	int langID;
	String name;
	String code;
//right to left	
	private int drection;
	DBHelper helper;

	/**
	 * An empty table gives an empty list.
	 */
	public ArrayList<HisnLang> getLanguages(Context context) {
		ArrayList<HisnLang> listOfLang = new ArrayList<HisnLang>();

		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		Cursor cursor = helper.getAllDataFromTable("Languages");
		while (cursor.moveToNext()) {
			HisnLang myLang = new HisnLang();
			myLang.setLangID(cursor.getInt(0));
			myLang.setName(cursor.getString(1));
			myLang.setCode(cursor.getString(2));
			myLang.setDrection(cursor.getInt(3));
			
			
			listOfLang.add(myLang);
		}
		cursor.close();
		helper.close();

		return listOfLang;
	}

	/**
	 * Returns the first column of the last row whose LanguageCode matches, or 0 when no row
	 * matches.
	 */
	public int getLangauge_postion(Context context, String langCode){
		int _pos=0;
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		Cursor cursor = helper.getDataFromTableBasedOnCondition("Languages","LanguageCode",langCode);
		
		while (cursor.moveToNext()) {
			
			_pos = cursor.getInt(0);
		}
		cursor.close();
		helper.close();
		
		return _pos;
	
	}
	public int getLangID() {
		return langID;
	}

	public void setLangID(int langID) {
		this.langID = langID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getDrection() {
		return drection;
	}

	public void setDrection(int drection) {
		this.drection = drection;
	}

	/**
	 * Returns the name, so anything that shows this object through toString displays the language
	 * name.
	 */
	@Override
	public String toString() {
		return getName();
	}

}
