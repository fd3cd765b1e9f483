package com.talmeria.activity;

import android.os.Handler;

/**
 * The web page screen's load handler; nothing sends to it.
 */
class LoadHandler extends Handler {

    final MyWebViewActivity activity;

    LoadHandler(MyWebViewActivity mywebviewactivity) {
        activity = mywebviewactivity;
    }
}
