/*
 * Single no-argument callback notifying listeners that underlying data has changed.
 */
package com.torrador.azkar.Listener;

public interface OnDataChanged {
    void dataChanged();
}
