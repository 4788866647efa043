/*
 * Callback interface with two hooks: an integer progress report and a cancellation notice.
 */
package com.torrador.azkar.Listener;

public interface IDownloadListener {

    public void onDownload(int perc);
    public void onCancel();
}
