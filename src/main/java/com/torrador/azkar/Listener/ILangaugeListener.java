/*
 * Two no-argument callbacks, one for cancellation and one for dismissal.
 */
package com.torrador.azkar.Listener;

public interface ILangaugeListener {
    void onCancelled();
    void onDismiss();
}
