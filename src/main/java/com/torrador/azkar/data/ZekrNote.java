/*
 * Stores notes attached to azkar in the notes table and reads them back either as Zekr objects or
 * as ZekrNote rows. AddNote writes this object's ZekrID and NoteText, so set both before calling
 * it; UpdateNote and RemoveNote find a note by its id column. Most methods take a Context and put
 * a fresh DBHelper in the helper field, closing it before they return. getazkarNotes instead uses
 * noteContext, which setNoteContext must set first. getAllNotes and getazkarNotes share the
 * getAzkarNote query, whose rows hold zekr fields in the first columns and note fields in columns
 * 9 to 13.
 */
package com.torrador.azkar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class ZekrNote {

    public int ZekrID;
    public String NoteText;
    public int id;

    int CatID;

    public int getCatID() {
        return CatID;
    }

    public void setCatID(int catID) {
        CatID = catID;
    }

    public String getLangCode() {
        return langCode;
    }

    String langCode;

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public int getZekrID() {
        return ZekrID;
    }

    public void setZekrID(int zekrID) {
        ZekrID = zekrID;
    }

    public String getNoteText() {
        return NoteText;
    }

    public void setNoteText(String noteText) {
        NoteText = noteText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    DBHelper helper;
    private String tabweb;

    Context noteContext;

    public void setNoteContext(Context noteContext) {
        this.noteContext = noteContext;
    }

    /**
     * Maps the zekr part of each getAzkarNote row (columns 0 to 6 and 8) into Zekr objects; the
     * note text itself is not read here.
     */
    public ArrayList<Zekr> getAllNotes(Context context, String langcode, int CatID) {
        ArrayList<Zekr> noteAzkar = new ArrayList<Zekr>();
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();

        Cursor cursor = helper.getAzkarNote(langcode, CatID);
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

            noteAzkar.add(myZekr);
        }

        cursor.close();
        helper.close();

        return noteAzkar;
    }

    /**
     * Language and CatID come from the arguments, not from this object's langCode and CatID
     * fields. The insert result is not returned.
     */
    public void AddNote(Context context, String langcode, int CatID) {
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();

        ContentValues note = new ContentValues();
        note.put("ZekarID", this.getZekrID());
        note.put("desc", this.getNoteText());
        note.put("Language", langcode);
        note.put("CatID", CatID);

        helper.insertInToTable(note, Utility.TBNotesName);
        helper.close();
    }

    /**
     * Replaces only the desc column of the note whose id column equals the given string.
     */
    public void UpdateNote(Context context, String updatedNote, String id) {
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();

        ContentValues note = new ContentValues();
        note.put("desc", updatedNote);

        helper.updateItemIntoTable(Utility.TBNotesName, note, "id", id);
        helper.close();
    }

    /**
     * Deletes by the note's own id column, unlike favourites, which are removed by ZekarID.
     */
    public void RemoveNote(Context context, String ID) {
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();
        helper.removeItemFromTable(ID, "id", Utility.TBNotesName);
        helper.close();
    }


    /**
     * Opens DBHelper on noteContext, which stays null unless setNoteContext was called. Column 6
     * fills tabweb, 9 the note id, 10 the zekr id, 11 the text, 12 the language and 13 the
     * category.
     */
    public ArrayList<ZekrNote> getazkarNotes(String langcode, int CatID) {
        ArrayList<ZekrNote> azkarNotes = new ArrayList<ZekrNote>();
        helper = new DBHelper(noteContext, Utility.DBName);
        helper.openDataBase();
        Cursor noteCursor =
                helper.getAzkarNote(langcode, CatID);
        while (noteCursor.moveToNext()) {
            ZekrNote myZekrNote = new ZekrNote();
            myZekrNote.setId(noteCursor.getInt(9));
            myZekrNote.setZekrID(noteCursor.getInt(10));

            myZekrNote.setTabweb(noteCursor.getString(6));

            myZekrNote.setNoteText(noteCursor.getString(11));
            myZekrNote.setLangCode(noteCursor.getString(12));
            myZekrNote.setCatID(noteCursor.getInt(13));


            azkarNotes.add(myZekrNote);

        }
        noteCursor.close();
        helper.close();

        return azkarNotes;
    }

    //returns the note stored for zekrID
    public ZekrNote getNote(Context context, int zekrID, String langCode) {
        // Queries the notes table by ZekarID alone. If several notes match, the last row wins;
        // with none, the result keeps id 0 and null text. Columns 0 to 2 hold the id, the zekr id
        // and the text.
        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();
        Cursor cursor = helper.getDataFromTableBasedOnCondition(Utility.TBNotesName, "ZekarID",
                zekrID + "");

        ZekrNote note = new ZekrNote();

        while (cursor.moveToNext()) {

            note.setId(cursor.getInt(0));
            note.setZekrID(cursor.getInt(1));
            note.setNoteText(cursor.getString(2));

        }
        cursor.close();
        helper.close();
        return note;
    }


    //returns true if note with zekrID exist
    public boolean isNote(Context context, int zekrID, String langcode) {
        // Becomes true once the ZekarID query returns at least one row; stays false for an empty
        // cursor.
        boolean isExist = false;

        helper = new DBHelper(context, Utility.DBName);
        helper.openDataBase();
        Cursor cursor = helper.getDataFromTableBasedOnCondition(Utility.TBNotesName, "ZekarID",
                zekrID + "");


        while (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        helper.close();


        return isExist;
    }

    public String getTabweb() {
        return tabweb;
    }

    public void setTabweb(String tabweb) {
        this.tabweb = tabweb;
    }


}
