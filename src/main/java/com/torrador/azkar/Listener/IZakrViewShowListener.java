/*
 * Single no-argument callback invoked when a view button is clicked.
 */
package com.torrador.azkar.Listener;

public interface IZakrViewShowListener {
    public void viewBtnClicked();
}
