/*
 * Lists the books stored in the groups table, each as a Book with id, name and theme read from
 * columns 0, 1 and 2.
 */
package com.torrador.azkar.data;

import android.content.Context;
import android.database.Cursor;

import com.torrador.azkar.db.DBHelper;

import java.util.ArrayList;

public class Book {
	
	public int bookid ;
	public String bookName ;
	int book_theme ;
	
	DBHelper helper;
	
	public int getBook_theme() {
		return book_theme;
	}



	public void setBook_theme(int book_theme) {
		this.book_theme = book_theme;
	}



	public int getBookid() {
		return bookid;
	}



	public void setBookid(int bookid) {
		this.bookid = bookid;
	}



	public String getBookName() {
		return bookName;
	}



	public void setBookName(String bookName) {
		this.bookName = bookName;
	}



	
	/**
	 * Opens a DBHelper for the call, reads every row through getAllDataFromBook and closes cursor
	 * and helper before returning; an empty table yields an empty list.
	 */
	public ArrayList<Book> showBooks(Context context){
		ArrayList<Book> myBooks = new ArrayList<Book>();
		
		helper = new DBHelper(context, Utility.DBName);
		helper.openDataBase();		
		
		Cursor c = helper.getAllDataFromBook(Utility.TBGroups);
		while (c.moveToNext()) {
			Book myBook = new Book();
			myBook.setBookid(c.getInt(0));
			myBook.setBookName(c.getString(1));	
			myBook.setBook_theme(c.getInt(2));
			myBooks.add(myBook);
			
		}
		
		c.close();
		helper.close();
		return myBooks;
		
	}

}
