/*
 * Downloads a URL into a local file on a background AsyncTask and reports to an IDownloader
 * listener: the size in kilobytes before copying, a percentage after each read, then complete or
 * cancel when the task ends. startDownLoad must run before cancelDownLoad or iscancelDownLoad,
 * because it creates the task and sets the listener they use.
 */
package com.torrador.azkar.download.bean;

import android.os.AsyncTask;

import com.torrador.azkar.download.services.IDownloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Downloader {

	String destFile;
	String srcFile;
	IDownloader fileIDownloader;
	DownLoadFile downLoadFile;

	public Downloader(String srcFile, String destFile) {
		super();
		this.srcFile = srcFile;
		this.destFile = destFile;
	}

	class DownLoadFile extends AsyncTask<String, Integer, String> {
		boolean fileDownloaded;

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			try {
				URL url = new URL(srcFile);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// Get file legth
				int lenghtOfFile = conexion.getContentLength();
				// download the file
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output;

				File file = new File(destFile);
				file.createNewFile();

				output = new FileOutputStream(destFile);

				byte data[] = new byte[1024];

				long total = 0;
				// Whole kilobytes, rounded down: an unknown length of -1, or one under 1024 bytes,
				// becomes 0, so the check below reports no progress.
				lenghtOfFile /= 1024;

				fileIDownloader
						.downloadedFileSize(Integer.toString(lenghtOfFile));

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					long totalKBytes = (total / 1024) * 100;
					if (lenghtOfFile > 0) {
						double result = (double) totalKBytes
								/ (double) lenghtOfFile;
						fileIDownloader.downloadProgress((int) result);
					}
					output.write(data, 0, count);
				}

				// At least one byte must arrive. An empty body or any IO error leaves this false,
				// so onPostExecute calls the listener's cancelDownLoad.
				if (total > 0) {
					fileDownloaded = true;
				}

				output.flush();
				output.close();
				input.close();
			} catch (MalformedURLException e) {
				fileDownloaded = false;
			} catch (IOException e) {
				fileDownloaded = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			super.onPostExecute(unused);

			if (fileDownloaded) {
				fileIDownloader.downLoadComplete();
			} else {
				fileIDownloader.cancelDownLoad();
			}
		}
	}

	public void startDownLoad(IDownloader DownloadObject) {
		fileIDownloader = DownloadObject;
		downLoadFile = new DownLoadFile();
		downLoadFile.execute("");
	}

	public void cancelDownLoad() {
		// Requires startDownLoad first. The listener is told at once, without waiting for the task
		// to stop, unless the task had already finished.
		if (downLoadFile.cancel(true))
			fileIDownloader.cancelDownLoad();
	}

	public boolean iscancelDownLoad() {
		return downLoadFile.isCancelled();
	}

	/**
	 * The file is created before any bytes arrive, so this is true even when a download is partial
	 * or failed.
	 */
	boolean isFileExist() {
		File mFile = new File(destFile);
		return mFile.exists();
	}
}
