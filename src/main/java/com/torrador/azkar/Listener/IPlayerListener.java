/*
 * Three no-argument callbacks; QuranPlayer.setPlayerListener stores one implementation.
 */
package com.torrador.azkar.Listener;

public interface IPlayerListener {
    void onCompleteZekr();

    void onPlayClicked();
    void onRepeatNetakClicked();

}
