/*
 * Looks up a footnote text by its AzkarFootNotesId in the footnotes table, opening and closing a
 * DBHelper on each call.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

public class AzkarFootNote {

	public String ZekrFootNote;
	DBHelper helper;
	public int id;

	/**
	 * Picks the text column by language, ignoring case: "ar" reads column 1, "en" column 2, "fr"
	 * column 3; any other language or no matching row returns the empty string, and with several
	 * rows the last wins.
	 */
	public String getZekrFootNote(Context context, int ItemID, String lang) {
		String zerkFootNote = "";

		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();

		Cursor c = helper.getDataFromTableBasedOnCondition(Utility.TBAzkarFootNotesName,
				"AzkarFootNotesId", "" + ItemID);
		while (c.moveToNext()) {
			if (lang.equalsIgnoreCase("ar")) {
				zerkFootNote = c.getString(1);
			} else if (lang.equalsIgnoreCase("En")) {
				zerkFootNote = c.getString(2);
			} else if (lang.equalsIgnoreCase("fr")) {
				zerkFootNote = c.getString(3);
			}
		}
		c.close();
		helper.close();
		return zerkFootNote;
	}

	/**
	 * Always reads column 1, whatever the language; no matching row gives the empty string.
	 */
	public String getZekrFootNoteForHisnMusilm(Context context, int ItemID) {
		String zerkFootNote = "";

		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();

		Cursor c = helper.getDataFromTableBasedOnCondition(Utility.TBAzkarFootNotesName,
				"AzkarFootNotesId", "" + ItemID);
		while (c.moveToNext()) {
			zerkFootNote = c.getString(1);
		}
		c.close();
		helper.close();
		return zerkFootNote;
	}

}
