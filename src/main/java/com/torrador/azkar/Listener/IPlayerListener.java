package com.torrador.azkar.Listener;

/**
 * QuranPlayer only checks this for null before reading the clip duration.
 */
public interface IPlayerListener {
    void onCompleteZekr();

    void onPlayClicked();
    void onRepeatNetakClicked();

}
