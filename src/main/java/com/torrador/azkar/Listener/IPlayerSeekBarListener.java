/*
 * Seek-bar callbacks; QuranPlayer sends the track duration, then the position every 100 ms.
 */
package com.torrador.azkar.Listener;

public interface IPlayerSeekBarListener {
    void setProgress(int progress);

    void setMax(int finalTime);

    void onLessonComplete();
}
