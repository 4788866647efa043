/*
 * Guarded by a stored setting: reads five user tables into memory, calls copyDataBase on the
 * helper, then inserts the saved rows back into the same tables through a new helper. The setting
 * is written only after that path finishes, or when checkDataBase reports no database, so a failed
 * copy leaves it unset.
 */
package com.torrador.azkar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.db.DBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MergeUserData {

    public static final String USER_DATA_MERGED = "user_data_merged_v2";

    public static void mergeData(Context context){
        ApplicationSetting appSetting = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
        String merged = appSetting.getSetting(USER_DATA_MERGED);
        // Any stored value, not only "merged", marks the merge as done.
        if(null == merged){

            DBHelper dbHelper = new DBHelper(context,Utility.DBName);
            if (dbHelper.checkDataBase()) {
                dbHelper.openDataBase();
                // All rows are read and the helper is closed before the copy, because the reinsert
                // works only from these in-memory lists.
                List<ContentValues> favsContentValues = parseTable(dbHelper.getAllDataFromTable("Favourite"));
                List<ContentValues> notesContentValues = parseTable(dbHelper.getAllDataFromTable("notes"));
                List<ContentValues> azkaryContentValues = parseTable(dbHelper.getAllDataFromTable("Azkar_Mine"));
                List<ContentValues> groupsContentValues = parseTable(dbHelper.getAllDataFromTable("myGroups"));
                List<ContentValues> azkarGroupsContentValues = parseTable(dbHelper.getAllDataFromTable("Azkar_mygroupzakr"));
                dbHelper.close();
                try {
                    dbHelper.copyDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The rows stay in the old file and the flag stays unset, so the next start merges.
                    return;
                }

                // A new helper is opened on the copied file; the closed one is not reused.
                dbHelper = new DBHelper(context,Utility.DBName);
                dbHelper.openDataBase();
                insertTable(dbHelper, "Favourite",favsContentValues);
                insertTable(dbHelper, "notes",notesContentValues);
                insertTable(dbHelper, "Azkar_Mine",azkaryContentValues);
                insertTable(dbHelper, "myGroups",groupsContentValues);
                insertTable(dbHelper, "Azkar_mygroupzakr",azkarGroupsContentValues);
                dbHelper.close();
            }

            appSetting.changeSetting(USER_DATA_MERGED, "merged");
        }
    }

    /**
     * Copies every column of every row as a string keyed by its column name, then closes the
     * cursor; null cells stay null.
     */
    public static List<ContentValues> parseTable(Cursor cursor){
        List<ContentValues> contentValues = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues contentValue = new ContentValues();
            for (int i = 0; i < cursor.getColumnCount(); i++){
                contentValue.put(cursor.getColumnName(i),cursor.getString(i));
            }
            contentValues.add(contentValue);
        }
        cursor.close();
        return contentValues;
    }


    /**
     * Inserts each row in list order; an empty list inserts nothing.
     */
    public static void insertTable(DBHelper dbHelper,String tableName, List<ContentValues> contentValues){
        for (int i = 0; i < contentValues.size(); i++) {
            dbHelper.insertInToTable(contentValues.get(i),tableName);
        }
    }
}
