package com.talmeria.manager;

import android.content.Context;

/**
 * Reports the pages shown to the analytics service.
 */
public class PageHelper {

    public void onPageShown(Context context, String pageName) {
        com.umeng.a.f.b(context, pageName);
    }
}
