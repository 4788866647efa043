/*
 * Two no-argument callbacks signalling that a note save finished or was cancelled.
 */
package com.torrador.azkar.Listener;

public interface INoteListener {
    void onSaveNoteDone();
    void onCancelAddNote();
}
