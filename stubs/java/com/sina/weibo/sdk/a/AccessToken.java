// Stand-in for the Weibo SDK's access token.
package com.sina.weibo.sdk.a;

import android.text.TextUtils;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** Whether the token is valid. */
    public boolean a() {
        return !TextUtils.isEmpty(token);
    }
}
