/*
 * Reports a posted Weibo status with a long toast: a fixed success text on completion, or the
 * failure text followed by the exception's message.
 */
package com.talmeria.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.freshmusic.R;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Toasts the answer to a posted Weibo status.
 */
class WeiboStatusListener implements RequestListener {

    final AbstractActivity activity;
    final Bitmap bitmap;

    WeiboStatusListener(AbstractActivity abstractactivity, Bitmap bitmap) {
        activity = abstractactivity;
        this.bitmap = bitmap;
    }

    @Override
    public void onComplete(String response) {
        // The response body is ignored, so any completion counts as success.
        Toast.makeText(activity, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.d.e e) {
        Toast.makeText(activity, activity.getString(R.string.weibosdk_demo_toast_share_failed) + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
