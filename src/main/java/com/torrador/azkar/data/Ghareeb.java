/*
 * Returns the text in column 1 of the row whose GhareebID equals ItemID, or the empty string when
 * none matches; the public field of the same name is not touched.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

public class Ghareeb {
	
	public int id ;
	public String ghareebtext  ;
	
	DBHelper helper;
	
	
	public String getGhareeb(Context context,int ItemID){
		
		String ghareebtext = "";
						
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();		
		
		Cursor c = helper.getDataFromTableBasedOnCondition(Utility.TBGhareebName, "GhareebID", ""+ItemID);
		while (c.moveToNext()) {
			
			ghareebtext = c.getString(1);
		
		}
		
		c.close();
		helper.close();
		return ghareebtext;
	}

}
