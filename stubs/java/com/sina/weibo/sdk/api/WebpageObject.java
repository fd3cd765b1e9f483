// Stand-in for the Weibo share SDK: the web page of a share message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    /** Identifier, title, description, url, default text. */
    public String j, k, l, h, o;
    private Bitmap thumb;

    public void a(Bitmap thumb) {
        this.thumb = thumb;
    }
}
