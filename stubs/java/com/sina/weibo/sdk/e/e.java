// Stand-in for the Weibo SDK's status API: logs the post and answers success.
package com.sina.weibo.sdk.e;

import android.graphics.Bitmap;
import android.util.Log;

import com.sina.weibo.sdk.a.AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class e {

    private final AccessToken token;

    public e(AccessToken token) {
        this.token = token;
    }

    /** Posts a status with a picture. */
    public void a(String text, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        Log.i("WeiboStandIn", "post status, signed in " + token.a() + ", picture " + (bitmap != null) + ": " + text);
        listener.onComplete("{\"id\":" + System.currentTimeMillis() + "}");
    }
}
