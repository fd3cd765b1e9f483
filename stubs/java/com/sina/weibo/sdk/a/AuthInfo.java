// Stand-in for the Weibo SDK's app sign-in settings.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context) {
    }
}
