/*
 * Stores and reads favourite azkar in the favourites table, keyed by zekr id, language code and
 * category id. The Context constructor keeps its argument in favContext, and every database method
 * opens a new DBHelper on it. The no-argument constructor leaves favContext null; it is used for
 * the plain rows getazkarFavourits builds. AddFavourite calls IsFavourite first, so a zekr already
 * stored is not inserted again.
 */
package com.torrador.azkar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class ZekrFavourit {


    private int id;
    public int ZekrID; // referce to Azkar.ID
    public String zekrLangCode; // support diffrent languages in favourit Azkar.ID

   public  int getZekrID() {
        return ZekrID;
    }

    public void setZekrID(int zekrID) {
        ZekrID = zekrID;
    }

    public String getZekrLangCode() {
        return zekrLangCode;
    }

    public void setZekrLangCode(String zekrLangCode) {
        this.zekrLangCode = zekrLangCode;
    }

    Context favContext;


    public ZekrFavourit() {
    }

    public ZekrFavourit(Context context) {
        favContext = context;
    }

    DBHelper dbHelper;


    /**
     * Returns column 0 of the last row getIfISFavorite finds for the zekr id, or 0 when there is
     * none. AddFavourite treats any positive value as already present.
     */
    public int IsFavourite(int zekrid, String langcode) {

        int id = 0;
        dbHelper = new DBHelper(favContext, Utility.DBName);
        dbHelper.openDataBase();
        Cursor cursor = dbHelper.getIfISFavorite(zekrid);


        while (cursor.moveToNext()) {
            id = cursor.getInt(0);


        }
        cursor.close();
        dbHelper.close();
        return id;
    }


    /**
     * Returns the existing row id when one is found. Otherwise it inserts ZekarID, Language and
     * CatID and returns whatever insertInToTable gives back.
     */
    public long AddFavourite(int zekrID, String langcode, int CatID) {


        long id = this.IsFavourite(zekrID, langcode);

        //favorite not already exist in current language
        if (id > 0)
            return id;
        else {
            dbHelper = new DBHelper(favContext, Utility.DBName);
            dbHelper.openDataBase();

            ContentValues fav = new ContentValues();
            fav.put("ZekarID", zekrID);
            fav.put("Language", langcode);
            fav.put("CatID", CatID);


            id = dbHelper.
                    insertInToTable(fav, Utility.TBFavouriteName);

            this.dbHelper.close();
        }
        return id;
    }

    /**
     * Matches on the ZekarID column, so pass a zekr id here, not a favourites row id.
     */
    public void RemoveFavourite(String ID) {

        dbHelper = new DBHelper(favContext, Utility.DBName);
        dbHelper.openDataBase();
        dbHelper.removeItemFromTable(ID, "ZekarID", Utility.TBFavouriteName);
        this.dbHelper.close();
    }

    /**
     * Returns full Zekr objects for the favourites of one language and category. They use the same
     * column positions as the Zekr loaders and carry no catID.
     */
    public ArrayList<Zekr> getFavorites(String langCode, int CatID) {
        ArrayList<Zekr> favAzkar = new ArrayList<Zekr>();
        dbHelper = new DBHelper(favContext, Utility.DBName);
        dbHelper.openDataBase();

        Cursor favCursor =
                dbHelper.getFavourite(langCode, CatID);
        while (favCursor.moveToNext()) {
            Zekr myZekr = new Zekr();
            myZekr.setID(favCursor.getInt(0));
            myZekr.setZekrText(favCursor.getString(1));
            myZekr.setType(favCursor.getInt(2));
            myZekr.setRepeatNum(favCursor.getInt(3));
            myZekr.setInfo(favCursor.getString(4));
            myZekr.setSoundUrl(favCursor.getString(5));

            myZekr.setTabweb(favCursor.getString(6));


            myZekr.setSearchTxt(favCursor.getString(8));

            favAzkar.add(myZekr);

        }
        favCursor.close();
        dbHelper.close();

        return favAzkar;
    }

    /**
     * Returns the raw favourite rows filtered by Language and CatID, reading row id, zekr id and
     * language from columns 0 to 2. The new objects carry no Context.
     */
    public ArrayList<ZekrFavourit> getazkarFavourits(String langCode, int CatID) {
        ArrayList<ZekrFavourit> azkarFavourits = new ArrayList<ZekrFavourit>();
        dbHelper = new DBHelper(favContext, Utility.DBName);
        dbHelper.openDataBase();
        Cursor favCursor = dbHelper.getDataFromTableBasedOnTwoCondition(Utility.TBFavouriteName,
                "Language", langCode, "CatID"
                , CatID + "");
        while (favCursor.moveToNext()) {
            ZekrFavourit myZekrFavourit = new ZekrFavourit();
            myZekrFavourit.setId(favCursor.getInt(0));
            myZekrFavourit.setZekrID(favCursor.getInt(1));
            myZekrFavourit.setZekrLangCode(favCursor.getString(2));


            azkarFavourits.add(myZekrFavourit);

        }
        favCursor.close();
        dbHelper.close();

        return azkarFavourits;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


}
