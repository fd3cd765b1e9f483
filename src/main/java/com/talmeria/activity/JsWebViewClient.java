package com.talmeria.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links inside the web view and tells the progress handler when a page starts and finishes.
 * Also the page's "Android" JavaScript object.
 */
class JsWebViewClient extends WebViewClient {

    final Handler handler;

    JsWebViewClient(Handler progressHandler) {
        handler = progressHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        handler.sendEmptyMessage(ProgressHandler.PAGE_STARTED);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        handler.sendEmptyMessage(ProgressHandler.PAGE_FINISHED);
    }
}
