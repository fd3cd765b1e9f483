/*
 * Set as the WebView's download listener: it opens the download URL with ACTION_VIEW for an
 * installed app to handle, instead of downloading inside the page.
 */
package com.talmeria.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the page to the system.
 */
class WebDownloadListener implements DownloadListener {

    final MyWebViewActivity activity;

    WebDownloadListener(MyWebViewActivity mywebviewactivity) {
        activity = mywebviewactivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; with no app to handle it, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
