/*
 * Loads categories from the main database and maps each row into a Category by column position:
 * id, name, sort, theme, then columns 4, 5 and 6 into gID, notifyType and parentID. The query
 * methods differ only in their filters: by group and parent, by id, by a notification type above
 * zero, or by parent alone. Each opens a DBHelper in the shared helper field and closes it with
 * its cursor before returning.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class Category {

	public int CategoryID;
	public String CategoryName;
	public int sort;
	public String theme;
	private int gID;
	private int notifyType;
	private int parentID;
	DBHelper helper;

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public int getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	/**
	 * The table name comes from the caller; rows must have GroupID equal to bookid and ParentID
	 * equal to ParentID, and come back ordered by the Sort column.
	 */
	public ArrayList<Category> getCategoriesFromGroup(Context context,
			int bookid, int ParentID, String tbName) {
		ArrayList<Category> myZekrCategories = new ArrayList<Category>();

		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();

		Cursor c = helper.getDataFromTableBasedOnTwoConditionOrdered(tbName,
				"GroupID", "" + bookid, "ParentID", "" + ParentID, "Sort");
		while (c.moveToNext()) {
			Category MyCategory = new Category();
			MyCategory.setCategoryID(c.getInt(0));
			MyCategory.setCategoryName(c.getString(1));
			MyCategory.setSort(c.getInt(2));
			MyCategory.setTheme(c.getString(3));
			MyCategory.setgID(c.getInt(4));
			MyCategory.setNotifyType(c.getInt(5));
			MyCategory.setParentID(c.getInt(6));
			myZekrCategories.add(MyCategory);
		}

		c.close();
		helper.close();
		return myZekrCategories;
	}

	public void AddAlarmForActegory(int liID, long liTime) {

	}

	/**
	 * Returns a new Category; no match leaves the id 0 and the name and theme null, and with
	 * several matching rows the last one read wins.
	 */
	public Category getCategoryByID(Context context, int liID) {

		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();

		Category MyCategory = new Category();

		Cursor c = helper.getDataFromTableBasedOnCondition(
				Utility.TBCategories, "CategoryID", ""+liID);
		while (c.moveToNext()) {
			MyCategory.setCategoryID(c.getInt(0));
			MyCategory.setCategoryName(c.getString(1));
			MyCategory.setSort(c.getInt(2));
			MyCategory.setTheme(c.getString(3));
			MyCategory.setgID(c.getInt(4));
			MyCategory.setNotifyType(c.getInt(5));
			MyCategory.setParentID(c.getInt(6));
		}

		c.close();
		helper.close();
		return MyCategory;
	}
	
	/**
	 * Reads the Azkar_Categories_Ar table by name and keeps rows whose NotificationType is greater
	 * than 0, so a category with type 0 is never listed.
	 */
	public ArrayList<Category>getNotifiedCategories(Context context)
	{
		ArrayList<Category> myZekrCategories = new ArrayList<Category>();

		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();

		Cursor c = helper.getDataFromTableBasedOnGreaterThanCondition(
				"Azkar_Categories_Ar", "NotificationType", "0");
		while (c.moveToNext()) {
			Category myCategory = new Category();
			myCategory.setCategoryID(c.getInt(0));
			myCategory.setCategoryName(c.getString(1));
			myCategory.setSort(c.getInt(2));
			myCategory.setTheme(c.getString(3));
			myCategory.setgID(c.getInt(4));
			myCategory.setNotifyType(c.getInt(5));
			myCategory.setParentID(c.getInt(6));
			myZekrCategories.add(myCategory);
		}

		c.close();
		helper.close();
		return myZekrCategories;

	}

	public int getgID() {
		return gID;
	}

	public void setgID(int gID) {
		this.gID = gID;
	}

	public int getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}
	
	/**
	 * Returns the children of ParentID in the categories table, ordered by Sort; an unknown parent
	 * gives an empty list, and a null lang throws a NullPointerException at the equalsIgnoreCase
	 * call.
	 */
	public ArrayList<Category> getCategoriesByParentID(Context context, int ParentID, String lang)
	{
		ArrayList<Category> myCategories = new ArrayList<Category>();

		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();
		Cursor c;
		if (lang.equalsIgnoreCase("ar")) {
			c = helper.getDataFromTableBasedOnConditionOrdered(
					Utility.TBCategories, "ParentID", ""+ParentID, "Sort");
		} else {
			c = helper.getDataFromTableBasedOnConditionOrdered(
					Utility.TBCategories, "ParentID", ""+ParentID, "Sort");
		}

		
		while (c.moveToNext()) {
			Category myCategory = new Category();
			myCategory.setCategoryID(c.getInt(0));
			myCategory.setCategoryName(c.getString(1));
			myCategory.setSort(c.getInt(2));
			myCategory.setTheme(c.getString(3));
			myCategory.setgID(c.getInt(4));
			myCategory.setNotifyType(c.getInt(5));
			myCategory.setParentID(c.getInt(6));
			myCategories.add(myCategory);
		}

		c.close();
		helper.close();
		return myCategories;
	}

}
