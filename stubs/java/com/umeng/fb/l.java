// Stand-in for the Umeng feedback SDK.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class l {

    public l(Context context) {
    }

    /** Opens the feedback screen. */
    public void f() {
        Log.i("UmengStandIn", "would open feedback");
    }
}
