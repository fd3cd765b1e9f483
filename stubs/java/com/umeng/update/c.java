// Stand-in for the Umeng update SDK: knows no newer build.
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class c {

    private static boolean wifiOnly;
    private static k listener;

    /** Checks for a newer build. */
    public static void c(Context context) {
        int status = 1;
        if (wifiOnly) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI) {
                status = 2;
            }
        }
        Log.i("UmengStandIn", "update check: status " + status);
        if (listener != null) {
            listener.a(status, null);
        }
    }

    /** Whether to check on wifi only. */
    public static void c(boolean wifiOnly) {
        c.wifiOnly = wifiOnly;
    }

    public static void a(k listener) {
        c.listener = listener;
    }

    /** Shows the newer build. */
    public static void a(Context context, o response) {
        Log.i("UmengStandIn", "would show the update dialog");
    }
}
