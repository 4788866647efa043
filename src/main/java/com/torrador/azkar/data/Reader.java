/*
 * Holds a reader id, a reader name and one linked Zekr.
 */
package com.torrador.azkar.data;

public class Reader {
	public int readerID;
	public String readerName;

	public Zekr Azkar;

	public void chooseReader(int ReaderID) {

	}


}
