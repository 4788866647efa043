/*
 * Single callback; TabsPagerAdapter passes the primary page index to it.
 */
package com.torrador.azkar.Listener;

public interface IPageListener {
    void onPageSelected(int pos);
}
