// Stand-in for the Umeng update SDK: the newest build is the versionCode in the system property
// freshmusic.update.version (none when unset).
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class c {

    private static boolean wifiOnly;
    private static k listener;

    /** Checks for a newer build. */
    public static void c(Context context) {
        int status = 1;
        o response = null;
        if (wifiOnly) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI) {
                status = 2;
            }
        }
        int newest = Integer.getInteger("freshmusic.update.version", 0);
        try {
            if (status == 1 && newest > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
                status = 0;
                response = new o(newest);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("UmengStandIn", "update check: status " + status);
        if (listener != null) {
            listener.a(status, response);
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
        Log.i("UmengStandIn", "would offer the update to version " + response.versionCode);
    }
}
