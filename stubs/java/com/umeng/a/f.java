// Stand-in for the Umeng analytics SDK: logs events.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class f {

    public static void b(Context context, String event) {
        Log.i("UmengStandIn", "event " + event);
    }
}
