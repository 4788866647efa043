package com.torrador.azkar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrador.azkar.data.Utility;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a prebuilt SQLite file from assets/DB/ into the app's database folder and runs all
 * queries through the single handle kept in myDataBase.
 */
public class DBHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	static String DB_PATH = "/data/data/com.torrador.azkar/databases/";
	static int version = 1;

	private SQLiteDatabase myDataBase;

	private final Context myContext;
	String dbName = "";

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DBHelper(Context context, String dbName) {

		// Version stays 1 and onCreate and onUpgrade are empty, so the schema comes only from the
		// copied asset file.
		super(context, dbName, null, version);
		this.myContext = context;
		this.dbName = dbName;
		DB_PATH = Utility.InternalDBPath;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			// getReadableDatabase above creates the databases folder and an empty file at DB_PATH,
			// so the FileOutputStream in copyDataBase has a folder to write into.
			try {

				copyDataBase();

			} catch (IOException e) {

				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {

		// Existence is tested by opening the file read-only. A missing file and a file SQLite
		// cannot open both end in SQLiteException and give false.
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + dbName;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	public void copyDataBase() throws IOException {

		// An exception during the copy is passed on to the caller.
		try {
			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open("DB/" + dbName);

			// Path to the just created empty db
			String outFileName = DB_PATH + dbName;

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// The loop stops when read returns -1 at end of stream, and also on a return of 0.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception exp) {
			throw exp;
		}

	}

	/**
	 * Must run before any query method, because they all use myDataBase. It copies the asset first
	 * when no file exists yet.
	 */
	public void openDataBase() throws SQLException {
		boolean dbExist = checkDataBase();

		if (dbExist) {
			String myPath = DB_PATH + dbName;
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {

				copyDataBase();

				// Open the database
				String myPath = DB_PATH + dbName;
				myDataBase = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (IOException e) {
				// The empty or partial file goes, so the next open copies the asset again.
				myContext.deleteDatabase(dbName);
				throw new SQLException("Error copying database", e);
			}

		}
	}

	/**
	 * myDataBase is null until openDataBase succeeds, so calling this earlier throws
	 * NullPointerException.
	 */
	public boolean isOpen() {
		return myDataBase.isOpen();
	}

	@Override
	public synchronized void close() {
		// The helper's own handle is closed only when myDataBase was set.
		if (myDataBase != null) {
			myDataBase.close();
			super.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public long insertInToTable(ContentValues cv, String tbname) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be inserted.
		return myDataBase.insert(tbname, null, cv);
	}

	public int updateItemIntoTable(String tbname, ContentValues cv,
			String colname, String id) {
		// id is bound to the "?", and the number of changed rows is returned.
		return myDataBase.update(tbname, cv, colname + "=?",
				new String[] { String.valueOf(id) });
	}

	public void removeItemFromTable(String id, String colname, String tbname) {
		// id goes into the SQL text as is, so a text value must carry its own quotes. With "_id"
		// and "5" the clause is _id=5.
		myDataBase.delete(tbname, colname + "=" + id, null);
	}

	public Cursor getAllDataFromTable(String tbname) {
		
		// Table and column names cannot be bound as "?" parameters, so they are joined into the
		// SQL text.
		String SQL = "select * from " + tbname;
		return myDataBase.rawQuery(SQL, null);
	}
	
	public Cursor attachAndSelect(Context androidContext) {
	     // ATTACH fails if the alias otherDB is already attached on this connection, so calling
	     // this twice on one open database throws.
	     myDataBase.execSQL("ATTACH '/data/data/com.torrador.azkar/databases/testdb.sqlite' AS otherDB");
	     return myDataBase.rawQuery(
	"SELECT * FROM azkrgroups, otherDB.zakr " +  "WHERE azkrgroups.zakrid = otherDB.zakr.id ", null);
	} 
	
	public Cursor getAllDataFromTableOrderByCol(String tbname, String colname) {
		String SQL = "select * from " + tbname + " order by "+colname;
		
		return myDataBase.rawQuery(SQL, null);
	}
	public Cursor getAllDataFromTableOrderByTwoCol(String tbname, String firstCol, String secondCol) {
		String SQL = "select * from " + tbname + " order by "+firstCol+" , " +secondCol;
		
		return myDataBase.rawQuery(SQL, null);
	}

	public Cursor getDataFromTable(String tbname) {
		String SQL = "SELECT * FROM " + tbname;
		return myDataBase.rawQuery(SQL, null);
	}

	/** Service Methods **/
	public Cursor getDataFromTableBasedOnCondition(String tbname,
			String colname, String value) {
		String SQL = "SELECT * FROM " + tbname + " where " + colname + "=?";
		return myDataBase.rawQuery(SQL, new String[] { String.valueOf(value) });
	}
	public Cursor getDataFromTableBasedOnConditionLimitBy1(String tbname,
			String colname, String value) {
		String SQL = "SELECT * FROM " + tbname + " where " + colname + "=?"
				+ " LIMIT 1";
		return myDataBase.rawQuery(SQL, new String[] { String.valueOf(value) });
	}
	
	public Cursor getAllDataFromBook(String tbname) {
		
		// Each GroupID=N term is 0 or 1 and sorts ascending, so matching rows move later. The
		// result order is unlisted groups, then 2, 3, 5, 6, 7, 8, 9, 11, 12. Groups 1 and 10 are
		// left out.
		String SQL = "select * from " + tbname+ " where GroupID NOT IN (1,10)" +" " +
				" order by" +
				" GroupID=12 ,GroupID=11,GroupID=9,GroupID=8,GroupID=7,GroupID=6,GroupID=5,GroupID=3,GroupID=2" ;
		return myDataBase.rawQuery(SQL, null);
	}
	public Cursor getDataFromTableBasedOnGreaterThanCondition(String tbname,
			String colname, String value) {
		// value is unquoted, so "5" gives a numeric comparison colname > 5.
		String SQL = "SELECT * FROM " + tbname + " where " + colname + " > "
				 + value + "";
		
		return myDataBase.rawQuery(SQL, null);
	}
	public Cursor getDataFromTableBasedOnConditionOrdered(String tbname,
			String colname, String value,String orderby) {
		String SQL = "SELECT * FROM " + tbname + " where " + colname + "="
				 + value + " order by "+orderby;
		
		return myDataBase.rawQuery(SQL, null);
	}
	
	
	public Cursor getDataFromTableInRange(String tbname,
			String colname, String intlist) {
		// intlist is a comma-separated list put inside the parentheses, for example "1,4,7".
		String SQL = "SELECT * FROM " + tbname + " where " + colname + " in ("
				 + intlist + ")";
		
		return myDataBase.rawQuery(SQL, null);
	}

	
	public Cursor getDataFromTableBasedOnTwoCondition(String tbname,
			String firstCol, String firstValue, String secondCol,
			String secondValue) {
		// The first value goes into the text unquoted. Only the second value is bound.
		String SQL = "SELECT * FROM " + tbname + " where " + firstCol + "="
				+ firstValue + " and " + secondCol + "=?";
		
		return myDataBase.rawQuery(SQL, new String[] { String.valueOf(secondValue) });
	}
	
	public Cursor getDataFromTableBasedOnTwoConditionOrdered(String tbname,
			String firstCol, String firstValue, String secondCol,
			String secondValue, String colOrder) {
		String SQL = "SELECT * FROM " + tbname + " where " + firstCol + "="
				+ firstValue + " and " + secondCol + "=" + secondValue
				+ " order by " + colOrder;
		
		return myDataBase.rawQuery(SQL, null);
	}
	
	public Cursor getIfISFavorite(int ZekarID) {
		String SQL = "SELECT id FROM Favourite where  ZekarID=" + ZekarID
				+ " "
				;
		
		return myDataBase.rawQuery(SQL, null);
	}

	public Cursor getFavourite(String langCode, int CatID) {
		String SQL = "SELECT *  FROM " + Utility.TBAZkarOrHsn + ", Favourite where "
				+ Utility.TBAZkarOrHsn + ".ZekarID=Favourite.ZekarID and Favourite.CatID ="
				+ CatID + "";
		
		return myDataBase.rawQuery(SQL, null);
	}
	public Cursor getAzkarNote(String langCode, int CatID) {
		String SQL = "SELECT *  FROM " + Utility.TBAZkarOrHsn + ",notes where "
				+ Utility.TBAZkarOrHsn + ".ZekarID=notes.ZekarID and "
				+ " notes.CatID =" + CatID + " ";
		
		return myDataBase.rawQuery(SQL, null);
	}
	

	public Cursor getAzkarFromHasnElmuslimCategory(String CategoryID) {
		String SQL = "SELECT * FROM " + Utility.TBAZkarOrHsn + " ," + Utility.TBCategoriesAzkarORHsn
				+ " where " + Utility.TBAZkarOrHsn + ".ZekarID="
				+ Utility.TBCategoriesAzkarORHsn + ".ZekarID and  " + Utility.TBCategoriesAzkarORHsn
				+ ".CategoryID =" + CategoryID + " order by "+ Utility.TBCategoriesAzkarORHsn +".sort";
		
		return myDataBase.rawQuery(SQL, null);
	}

	public Cursor getAzkarFromDayGroup(String CategoryID) {
		String SQL = "SELECT * FROM Azkar ,DayGroups,DayGroupsAzkar where "
				+ "Azkar.ZekarID=DayGroupsAzkar.ZekarID and "
				+ "DayGroups.CategoryID=DayGroupsAzkar.CategoryID and "
				+ "DayGroups.CategoryID =" + CategoryID;
		return myDataBase.rawQuery(SQL, null);
	}
	public Cursor getAzkarFromMyGroups(String GroupID) {
		String SQL = "SELECT * FROM "+Utility.TBAZkarOrHsn+" ,myGroups,Azkar_mygroupzakr where "
				+ Utility.TBAZkarOrHsn+".ZekarID=Azkar_mygroupzakr.zakr_id and "
				+ "myGroups.id=Azkar_mygroupzakr.group_id and "
				+ "myGroups.id =" + GroupID;
		return myDataBase.rawQuery(SQL, null);
	}

	public SQLiteDatabase getDB() {
		return myDataBase;
	}

	public Cursor getSearchResults(String tableName, String strTextSearch) {
		// The text is wrapped as %text%, so "ab" matches "xaby". A % or _ in the input also acts
		// as a wildcard.
		String SQL = "select * from " + tableName + " where " + tableName
				+ ".SearchText like '%' || ? || '%'";
		
		return myDataBase.rawQuery(SQL, new String[] { String.valueOf(strTextSearch) });
	}

	public Cursor getFilterResults(String tableName, String colname,
			String strTextSearch) {
		// This is a prefix match: "ab" matches "abc" but not "cab".
		String SQL = "select * from " + tableName + " where " + tableName + "."
				+ colname + " like ? || '%'";
		
		return myDataBase.rawQuery(SQL, new String[] { String.valueOf(strTextSearch) });
	}
	public Cursor getFilterWithConditionResults(String tableName, String colname,
			String strTextSearch,String secCol,String id) {
		String SQL = "select * from " + tableName + " where " + tableName + "."
				+ colname + " like ? || '%' and "+ tableName + "."
						+ secCol + " = " + id;
		
		return myDataBase.rawQuery(SQL, new String[] { String.valueOf(strTextSearch) });
	}

	public Cursor getRangeOfCity(String minLong, String maxLong,
			String minlat, String maxlat) {
		// All four bounds are inclusive. When minLong is greater than maxLong, no row matches.
		String SQL = "select * from City where Longitude>= " + minLong + " "
				+ "and Longitude<= " + maxLong + " "
				+ "and Latitude>= " + minlat + " " + "and Latitude<= " + maxlat;
		return myDataBase.rawQuery(SQL, null);
	}
	public Cursor getCountryInfobyCountryID(String countryID) {
		String SQL = "select * from country , city where country.CountryID = city.CountryID and country.CountryID=? limit 1";
		return myDataBase.rawQuery(SQL, new String[] { String.valueOf(countryID) });
	}
	
	public Cursor getAzkarHasSound() {
		// DISTINCT drops only rows that are equal in every column. The != '' test also leaves out
		// rows whose SoundURL is NULL.
		String SQL = "select DISTINCT * from HSN_AR where SoundURL != ''";
		return myDataBase.rawQuery(SQL, null);
	}

}
