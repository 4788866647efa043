/*
 * Loads the rows of the products table from a SQLite file into beans exposing three localized
 * names, a picture URL and a link. getAllProducts creates new beans itself, so any instance, even
 * an empty one, can be used to load the list.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

/**
 * Row model for the products table of the downloaded products.sqlite.
 */
public class ProductBean {

	private String name_ar;
	private String name_en;
	private String name_fr;
	private String pic_url;
	private String url;

	/**
	 * Reads the file ProductsView downloaded, in id order. A missing or unreadable file gives an
	 * empty list.
	 */
	public ArrayList<ProductBean> getAllProducts(Context context) {
		ArrayList<ProductBean> products = new ArrayList<ProductBean>();
		SQLiteDatabase db = null;
		try {
			// Opened read-only. When the file is missing, openDatabase throws SQLiteException,
			// which the catch turns into the empty list.
			db = SQLiteDatabase.openDatabase(Utility.InternalDBPath + Utility.ProductsDBName, null,
					SQLiteDatabase.OPEN_READONLY);
			// The getString indices 0 to 4 below follow this column order.
			Cursor c = db.query("products", new String[] { "name_ar", "name_en", "name_fr",
					"pic_url", "url" }, null, null, null, null, "id");
			while (c.moveToNext()) {
				ProductBean bean = new ProductBean();
				bean.name_ar = c.getString(0);
				bean.name_en = c.getString(1);
				bean.name_fr = c.getString(2);
				bean.pic_url = c.getString(3);
				bean.url = c.getString(4);
				products.add(bean);
			}
			c.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally also covers a query that fails after the open succeeded.
			if (db != null)
				db.close();
		}
		return products;
	}

	public String getName_ar() {
		return name_ar;
	}

	public String getName_en() {
		return name_en;
	}

	public String getName_fr() {
		return name_fr;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getUrl() {
		return url;
	}
}
