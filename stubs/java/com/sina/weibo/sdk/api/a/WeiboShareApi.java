// Stand-in for the Weibo share SDK's share API: logs what it would send and answers through the Response.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class WeiboShareApi {

    private static final String TAG = "WeiboStandIn";
    private final Context context;
    private final Response response;

    public WeiboShareApi(Context context, Response response) {
        this.context = context;
        this.response = response;
    }

    /** Whether the Weibo app is installed. */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Registers the app. */
    public boolean d() {
        Log.i(TAG, "register " + context.getPackageName());
        return true;
    }

    /** Checks the environment; throws when the Weibo app is missing. */
    public boolean a(boolean showDialog) {
        if (!a()) {
            throw new com.sina.weibo.sdk.d.e("Weibo app is not installed");
        }
        return true;
    }

    /** Whether the installed app supports the API. */
    public boolean b() {
        return true;
    }

    /** Sends a share request. */
    public boolean a(n request) {
        com.sina.weibo.sdk.api.i message = request.c;
        Log.i(TAG, "share " + request.a
                + " text=" + (message.a == null ? null : message.a.n)
                + " image=" + (message.b != null)
                + " page=" + (message.c_3 == null ? null : message.c_3.k + " " + message.c_3.h));
        d answer = new d();
        answer.b = 0;
        response.a(answer);
        return true;
    }
}
