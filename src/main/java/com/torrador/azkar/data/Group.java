/*
 * Stores user groups in Utility.TBGroupName and zekr-to-group links in Utility.TBGroupAzkarName as
 * zakr_id/group_id pairs. Each method builds a new DBHelper on Utility.DBName, opens it, does one
 * read or write and closes it, so no connection stays open between calls. Apart from AddGroup, the
 * methods work only on their arguments and do not read this object's id or title.
 */
package com.torrador.azkar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class Group {

	public int id;
	public String GroupTitle;
	DBHelper helper;
	public Category mycategory;

	public Group() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Trims on read while the setter stores the raw value, so a title must be set before this is
	 * called.
	 */
	public String getGroupTitlet() {
		return GroupTitle.trim();
	}

	public void setGroupTitlet(String groupTitlet) {
		GroupTitle = groupTitlet;
	}

	/**
	 * Only the trimmed title column is written; this object's id is not used.
	 */
	public void AddGroup(Context context) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		ContentValues sqLiteContentValues = new ContentValues();
		sqLiteContentValues.put("title", getGroupTitlet());
		helper.insertInToTable(sqLiteContentValues, Utility.TBGroupName);
		helper.close();
	}

	/**
	 * Deletes only the group row matching ID; link rows in TBGroupAzkarName for that group are not
	 * touched here.
	 */
	public void removeGroup(Context context, String ID) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		helper.removeItemFromTable(ID, "id", Utility.TBGroupName);
		helper.close();
	}

	public void updateGroup(Context context, String title, String id) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		ContentValues sqLiteContentValues = new ContentValues();
		sqLiteContentValues.put("title", title);
		helper.updateItemIntoTable(Utility.TBGroupName, sqLiteContentValues, "id", id);
		helper.close();
	}

	/**
	 * Reads column 0 as id and column 1 as title; an empty table gives an empty list.
	 */
	public ArrayList<Group> getAllGroups(Context context) {
		ArrayList<Group> groups = new ArrayList<Group>();
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		Cursor cursor = helper.getAllDataFromTable(Utility.TBGroupName);
		while (cursor.moveToNext()) {
			Group myGroup = new Group();
			myGroup.setId(cursor.getInt(0));
			myGroup.setGroupTitlet(cursor.getString(1));
			groups.add(myGroup);
		}
		cursor.close();
		helper.close();
		return groups;
	}

	/**
	 * Builds each Zekr by column position, 0 through 6 and then 8 for the search text; column 7 is
	 * not read.
	 */
	public ArrayList<Zekr> getAzkarInGroup(Context context, int GroupId) {
		ArrayList<Zekr> Azkar = new ArrayList<Zekr>();
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		Cursor cursor = helper.getAzkarFromMyGroups(GroupId + "");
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
	 * There is no check for an existing pair, so calling twice stores the link twice.
	 */
	public void AddZekrToGroup(Context context, int zekrid, int groupid) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		ContentValues sqLiteContentValues = new ContentValues();
		sqLiteContentValues.put("zakr_id", zekrid);
		sqLiteContentValues.put("group_id", groupid);
		helper.insertInToTable(sqLiteContentValues, Utility.TBGroupAzkarName);
		helper.close();
	}

	/**
	 * Removes every link of this zekr, from all groups at once.
	 */
	public void removeZekrGroups(Context context, int zekrid) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		helper.removeItemFromTable(zekrid + "", "zakr_id", Utility.TBGroupAzkarName);
		helper.close();
	}

	public void removeZekrFromGroup(Context context, int zekrid, int groupid) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		helper.getDB().delete(Utility.TBGroupAzkarName, "zakr_id=? and group_id=?",
				new String[] { zekrid + "", groupid + "" });
		helper.close();
	}

	/**
	 * Joins the second column of each link row for this zekr, each followed by a comma: two rows
	 * holding 3 and 7 yield "3,7,", and no rows yields an empty string.
	 */
	public String getZakrGroups(Context context, String zakrID) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		String gIDS = "";
		Cursor cursor = helper.getDataFromTableBasedOnCondition(Utility.TBGroupAzkarName, "zakr_id", zakrID);
		while (cursor.moveToNext()) {
			gIDS += (cursor.getInt(1) + ",");
		}
		cursor.close();
		helper.close();
		return gIDS;
	}

	/**
	 * If several rows match, the last one wins; if none match, the returned Group keeps id 0 and a
	 * null title.
	 */
	public Group loadGroup(Context context, String id) {
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		Cursor cursor = helper.getDataFromTableBasedOnCondition(Utility.TBGroupName, "id", id);
		Group myGroup = new Group();
		while (cursor.moveToNext()) {

			myGroup.setId(cursor.getInt(0));
			myGroup.setGroupTitlet(cursor.getString(1));

		}
		cursor.close();
		helper.close();
		return myGroup;
	}
	
	/**
	 * Trims the name before the lookup and returns true if at least one row has that title.
	 */
	public boolean isExist(Context context, String name) {
		boolean isExist = false;
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		Cursor cursor = helper.getDataFromTableBasedOnCondition(Utility.TBGroupName, "title", name.trim());
		while (cursor.moveToNext()) {
			isExist = true;
		}
		cursor.close();
		helper.close();
		return isExist;
	}

}
