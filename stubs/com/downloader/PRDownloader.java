/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves:
 * only the members that LandingActivity calls.
 */
package com.downloader;

import android.content.Context;

public class PRDownloader {

    /**
     * This stand-in downloads each file whole and keeps no state between runs, so it has nothing
     * to set up: a database-enabled config changes nothing.
     */
    public static void initialize(Context context, PRDownloaderConfig config) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
