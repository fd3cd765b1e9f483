package com.talmeria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the progress bar while a page loads and hides it when the page has finished.
 */
class ProgressHandler extends Handler {

    static final int PAGE_STARTED = 0;
    static final int PAGE_FINISHED = 1;
    final MyWebViewActivity activity;

    ProgressHandler(MyWebViewActivity mywebviewactivity) {
        activity = mywebviewactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PAGE_STARTED)
            activity.progressBar.setVisibility(View.VISIBLE);
        else if (msg.what == PAGE_FINISHED)
            activity.progressBar.setVisibility(View.GONE);
    }
}
