// Stand-in for the Weibo SDK's user API: logs the call and answers success.
package com.sina.weibo.sdk.e;

import android.util.Log;

import com.sina.weibo.sdk.a.AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class d {

    private final AccessToken token;

    public d(AccessToken token) {
        this.token = token;
    }

    public void a(RequestListener listener) {
        Log.i("WeiboStandIn", "user request, signed in " + token.a());
        listener.onComplete("{\"result\":true}");
    }
}
