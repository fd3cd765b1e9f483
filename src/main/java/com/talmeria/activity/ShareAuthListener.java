/*
 * Finishes a Weibo sign-in started by ShareTargetClickListener. It stores the returned token on
 * the activity and calls shareToWeibo again so the share goes ahead without another tap.
 */
package com.talmeria.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.a.AccessToken;
import com.sina.weibo.sdk.a.AuthListener;

/**
 * After the Weibo sign-in asked for by a share, keeps the token and shares again.
 */
class ShareAuthListener implements AuthListener {

    final ShareTargetClickListener listener;

    ShareAuthListener(ShareTargetClickListener shareListener) {
        listener = shareListener;
    }

    @Override
    public void onComplete(Bundle values) {
        // Replaces the activity's token with the "access_token" value from the sign-in result.
        listener.activity.accessToken = new AccessToken(values.getString("access_token"));
        listener.shareToWeibo();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.d.e e) {
        // Sign-in errors are shown as a long toast with the exception's message.
        Toast.makeText(listener.activity, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
