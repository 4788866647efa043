/*
 * Item callbacks: edit and click carry the item position, delete carries none.
 */
package com.torrador.azkar.Listener;

public interface OnSebhaItemListener {

   void editClicked(int position);
   void itemClicked(int position);
   void deletClicked();
}
