/*
 * Receives the outcome of a Weibo sign-in started to share a bitmap. On completion it builds an
 * AccessToken from the bundle's access_token, stores it on the activity and, if the check passes,
 * shares the bitmap given at construction again. Cancel and error each end in a long toast.
 */
package com.talmeria.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.freshmusic.R;
import com.sina.weibo.sdk.a.AccessToken;
import com.sina.weibo.sdk.a.AuthListener;

/**
 * Keeps the token of a Weibo sign-in and shares again with it.
 */
class WeiboAuthCallback implements AuthListener {

    final MyWebViewActivity activity;
    final Bitmap bitmap;

    WeiboAuthCallback(MyWebViewActivity mywebviewactivity, Bitmap bitmap) {
        activity = mywebviewactivity;
        this.bitmap = bitmap;
    }

    @Override
    public void onComplete(Bundle values) {
        // The token is stored on the activity before the check, so it stays there even when the
        // check fails.
        activity.accessToken = new AccessToken(values.getString("access_token"));
        if (activity.accessToken.a())
            activity.shareToWeibo(bitmap);
        else
            Toast.makeText(activity, R.string.weibosdk_demo_toast_share_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.d.e e) {
        Toast.makeText(activity, activity.getString(R.string.weibosdk_demo_toast_share_failed) + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
