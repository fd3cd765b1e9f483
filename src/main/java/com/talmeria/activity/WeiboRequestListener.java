/*
 * Turns the answer to a Weibo request from MainActivity into a long toast: the raw response text
 * on success, the exception's message on failure.
 */
package com.talmeria.activity;

import android.widget.Toast;

import com.sina.weibo.sdk.net.RequestListener;

/**
 * Shows Weibo's answer to MainActivity's request, or its error, as a toast.
 */
class WeiboRequestListener implements RequestListener {

    final MainActivity activity;

    WeiboRequestListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onComplete(String response) {
        // The response string is shown as is, without parsing.
        Toast.makeText(activity, response, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.d.e e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
