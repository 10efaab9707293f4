/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves:
 * only the members that LandingActivity calls.
 */
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
