/*
 * Single callback delivering a chosen hour and minute as two integers.
 */
package com.torrador.azkar.Listener;

public interface ITimeListener {
    void onTimeSet(int hour, int min);
}
