/*
 * Two no-argument callbacks: one when a count finishes, one on a page click.
 */
package com.torrador.azkar.Listener;

public interface ITransferAutoListener {
    void onCountFinish();

    void onPageClicked();
}
