/*
 * Four no-argument callbacks, one each for back, add, search and alarm presses.
 */
package com.torrador.azkar.Listener;

public interface ITitleClickListener
{
    void onBackPressed();

    void onADDPressed();

    void onSearchPressed();

    void onAlarmPressed();

}
