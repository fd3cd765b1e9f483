/*
 * Keeps the web activity's title and loading indicators in step with page-load progress: each
 * progress callback copies the WebView's current title into titleView and shows or hides the
 * progress bar by a fixed threshold.
 */
package com.talmeria.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyWebChromeClient extends WebChromeClient {

    final MyWebViewActivity activity;

    MyWebChromeClient(MyWebViewActivity mywebviewactivity) {
        activity = mywebviewactivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.titleView.setText(activity.webView.getTitle());
        // Below 80 the bar stays visible; from 80 on it is hidden and the title-bar spinner is
        // turned off. For example, 79 shows the bar and 80 hides it.
        if (newProgress < 80)
            activity.progressBar.setVisibility(View.VISIBLE);
        else {
            activity.progressBar.setVisibility(View.GONE);
            activity.setProgressBarIndeterminateVisibility(false);
        }
    }
}
