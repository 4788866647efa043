/*
 * Holds one zekr row (text, type, repeat count, footnote link, sound URL, category) and loads
 * lists of them from the SQLite database through DBHelper. Each loader puts a fresh DBHelper in
 * the shared helper field, opens it and runs one query. It maps columns 0 to 6, 8 and sometimes 9
 * onto a new Zekr, then closes the cursor and the helper before returning, so no connection
 * outlives a call. getZekrCatID and getArabicZekr read this object's own catID or ID, so those
 * must be filled in first; only the two category loaders set catID.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class Zekr implements  Serializable {

    public int ID;

    /**
     * Category id taken from column 9 by the two category loaders; every other loader leaves it at
     * 0.
     */
    private int catID;



    public String ZekrText;
    public int Type;
    public int RepeatNum;
    public String info;

    private String searchTxt;



    public String SoundUrl;
    public Ghareeb ghareeb;

    /**
     * Replaced by every loader and closed before that loader returns; transient, so Java
     * serialization of a Zekr leaves it out.
     */
    transient DBHelper helper;

    private String tabweb;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getZekrText() {
        return ZekrText;
    }

    public void setZekrText(String zekrText) {
        ZekrText = zekrText;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getRepeatNum() {
        return RepeatNum;
    }

    public void setRepeatNum(int repeatNum) {
        RepeatNum = repeatNum;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }


    public String ReformateZekr(String zekrtext)
    {

        return "";
    }

    public String getTranslation(int id, String LangaugeCode) {
        String zekr = "";
        //todo :implement functionality
        return zekr;

    }


    /**
     * Loads every zekr of one category in cursor order, or an empty list if the cursor has no
     * rows. The id reaches DBHelper as text, so 12 becomes "12". Column 7 is never read.
     */
    public ArrayList<Zekr> getAzkarFromGroupAndCategory(Context context, int CategoryID, String langCode) {

        ArrayList<Zekr> Azkar = new ArrayList<Zekr>();
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();
        Cursor cursor = helper.getAzkarFromHasnElmuslimCategory(CategoryID + "");


        while (cursor.moveToNext()) {
            Zekr myZekr = new Zekr();
            myZekr.setID(cursor.getInt(0));
            myZekr.setZekrText(cursor.getString(1));

            myZekr.setType(cursor.getInt(2));
            myZekr.setRepeatNum(cursor.getInt(3));
            myZekr.setInfo(cursor.getString(4));//footnoteLink
            myZekr.setSoundUrl(cursor.getString(5));
            myZekr.setCatID(cursor.getInt(9));// CatId

            myZekr.setTabweb(cursor.getString(6));

            myZekr.setSearchTxt(cursor.getString(8));

            Azkar.add(myZekr);
        }
        cursor.close();
        helper.close();
        return Azkar;
    }

    /**
     * Runs the same query and column mapping as getAzkarFromGroupAndCategory, including catID from
     * column 9.
     */
    public ArrayList<Zekr> getAzkarFromGroupAndCategoryLangauge(Context context, int CategoryID) {

        ArrayList<Zekr> Azkar = new ArrayList<Zekr>();
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();
        Cursor cursor = helper.getAzkarFromHasnElmuslimCategory(CategoryID + "");

        while (cursor.moveToNext()) {
            Zekr myZekr = new Zekr();
            myZekr.setID(cursor.getInt(0));
            myZekr.setZekrText(cursor.getString(1));

            myZekr.setType(cursor.getInt(2));
            myZekr.setRepeatNum(cursor.getInt(3));
            myZekr.setInfo(cursor.getString(4));//footnoteLink
            myZekr.setSoundUrl(cursor.getString(5));
            myZekr.setCatID(cursor.getInt(9));// CatId

            myZekr.setTabweb(cursor.getString(6));

            myZekr.setSearchTxt(cursor.getString(8));

            Azkar.add(myZekr);
        }
        cursor.close();
        helper.close();
        return Azkar;
    }

    /**
     * Fills one Zekr from the azkar-table row whose ZekarID matches. If several rows match, the
     * last overwrites the earlier values. If none match, the result keeps ID 0 and null text.
     * catID is not set here.
     */
    public Zekr getAzkarByID(Context context, int zekrID) {
        Zekr myZekr = new Zekr();
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();
        Cursor cursor = helper.getDataFromTableBasedOnCondition(Utility.TBAzkarName, "ZekarID",
                zekrID + "");
        while (cursor.moveToNext()) {


            myZekr.setID(cursor.getInt(0));
            myZekr.setZekrText(cursor.getString(1));
            myZekr.setType(cursor.getInt(2));
            myZekr.setRepeatNum(cursor.getInt(3));
            myZekr.setInfo(cursor.getString(4));
            myZekr.setSoundUrl(cursor.getString(5));

            myZekr.setSearchTxt(cursor.getString(8));

            myZekr.setTabweb(cursor.getString(6));
        }

        cursor.close();
        helper.close();

        return myZekr;
    }

    /**
     * Delegates to Ghareeb.getGhareeb with the given id; no field of this object is used.
     */
    public String getGareeb(Context context, int ghareebid) {
        Ghareeb ghareeb = new Ghareeb();
        return ghareeb.getGhareeb(context, ghareebid);
    }

    public String getZekrInfo(Context context, int zekrinfoid, String lang_code) {
        AzkarFootNote azkarFootNote = new AzkarFootNote();
        return azkarFootNote.getZekrFootNote(context, zekrinfoid, lang_code);
    }


    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public String getTabweb() {
        return tabweb;
    }

    public void setTabweb(String tabweb) {
        this.tabweb = tabweb;
    }

    /**
     * Returns every row DBHelper.getSearchResults finds in the azkar table, mapped like the other
     * loaders but without catID.
     */
    public ArrayList<Zekr> getSearchResults(Context context, String searchword, String langCode) {
        ArrayList<Zekr> Azkar = new ArrayList<Zekr>();
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();

        Cursor cursor = helper.getSearchResults(Utility.TBAzkarName, searchword);
        while (cursor.moveToNext()) {
            Zekr myZekr = new Zekr();
            myZekr.setID(cursor.getInt(0));
            myZekr.setZekrText(cursor.getString(1));
            myZekr.setType(cursor.getInt(2));
            myZekr.setRepeatNum(cursor.getInt(3));
            myZekr.setInfo(cursor.getString(4));
            myZekr.setSoundUrl(cursor.getString(5));
            myZekr.setSearchTxt(cursor.getString(8));
            myZekr.setTabweb(cursor.getString(6));
            Azkar.add(myZekr);
        }

        cursor.close();
        helper.close();

        return Azkar;
    }

    /**
     * Picks one random zekr among the rows of the table "Azkar_" + langCode whose MainScreenZekar
     * column equals "1".
     */
    public Zekr getHomeAzkar(Context context, String langCode) {


        ArrayList<Zekr> Azkar = new ArrayList<Zekr>();
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();

        Cursor cursor = helper.getDataFromTableBasedOnCondition("Azkar_" + langCode, "MainScreenZekar",
                "1");
        while (cursor.moveToNext()) {
            Zekr myZekr = new Zekr();
            myZekr.setID(cursor.getInt(0));
            myZekr.setZekrText(cursor.getString(1));
            myZekr.setType(cursor.getInt(2));
            myZekr.setRepeatNum(cursor.getInt(3));
            myZekr.setInfo(cursor.getString(4));
            myZekr.setSoundUrl(cursor.getString(5));

            myZekr.setTabweb(cursor.getString(6));
            myZekr.setSearchTxt(cursor.getString(8));


            Azkar.add(myZekr);
        }

        cursor.close();
        helper.close();


        Random generatorrandom = new Random();
        // nextInt(size) gives 0 to size-1, and adding one gives 1 to size; with 3 rows i is 1, 2
        // or 3. With no rows nextInt(0) throws IllegalArgumentException.
        int i = generatorrandom.nextInt(Azkar.size() - 1 + 1) + 1;

        // Only i equal to size fails this test, and it falls back to index 0, so with 3 rows
        // indexes 0, 1 and 2 each keep a one-in-three chance.
        if (i < Azkar.size() && i >= 0) {
            return Azkar.get(i);
        } else {
            return Azkar.get(0);
        }
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }

    /**
     * Loads the rows DBHelper.getAzkarHasSound returns, mapped like getSearchResults and without
     * catID.
     */
    public ArrayList<Zekr> getAzkarHasSound(Context context) {

        ArrayList<Zekr> Azkar = new ArrayList<Zekr>();
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();
        Cursor cursor = helper.getAzkarHasSound();



        while (cursor.moveToNext()) {
            Zekr myZekr = new Zekr();
            myZekr.setID(cursor.getInt(0));
            myZekr.setZekrText(cursor.getString(1));
            myZekr.setType(cursor.getInt(2));
            myZekr.setRepeatNum(cursor.getInt(3));
            myZekr.setInfo(cursor.getString(4));
            myZekr.setSoundUrl(cursor.getString(5));

            myZekr.setTabweb(cursor.getString(6));

            myZekr.setSearchTxt(cursor.getString(8));

            Azkar.add(myZekr);
        }
        cursor.close();
        helper.close();
        return Azkar;
    }

    /**
     * Finds this zekr's category in "Azkar_Categories_" + langCode by catID and returns column 6
     * of the last matching row, or 0 when none match. If catID was never set, the lookup uses "0".
     */
    public int getZekrCatID(Context context, String langCode) {
        int ZekrCatID=0;

        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();
        Cursor zekrCategoryCursor = helper.getDataFromTableBasedOnCondition("Azkar_Categories_"+langCode, "CategoryID",
                "" + getCatID() );
        while (zekrCategoryCursor.moveToNext()){
             ZekrCatID =zekrCategoryCursor.getInt(6);
        }
        zekrCategoryCursor.close();
        helper.close();
        return ZekrCatID;

    }
    /**
     * Reads the text column of the first row in "Azkar_Ar" whose ZekarID equals this.ID. Returns
     * an empty string when no row matches.
     */
    public String getArabicZekr(Context context){
        String arabicZekr="";
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();

        Cursor zekrCursor = helper.getDataFromTableBasedOnCondition("Azkar_Ar", "ZekarID",
                this.ID + "");
        if (zekrCursor.moveToNext()) {
            arabicZekr = zekrCursor.getString(1);
        }
        zekrCursor.close();
        helper.close();
        return arabicZekr;
    }
}
