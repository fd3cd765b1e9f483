// Stand-in for the Weibo SDK's sign-in: completes at once with a fresh token.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.a.AuthInfo;
import com.sina.weibo.sdk.a.AuthListener;

import java.util.UUID;

public class a_2 {

    private final Activity activity;

    public a_2(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    /** Signs in. */
    public void a(AuthListener listener) {
        Log.i("WeiboStandIn", "sign in from " + activity.getClass().getSimpleName());
        Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        listener.onComplete(values);
    }
}
