/*
 * Callbacks for a download to report progress, completion, cancellation and file size.
 */
package com.torrador.azkar.download.services;

public interface IDownloader {
    void downloadProgress(int progress);

    void downLoadComplete();

    void cancelDownLoad();

    void downloadedFileSize(String size);
}
