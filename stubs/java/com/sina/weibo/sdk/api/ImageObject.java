// Stand-in for the Weibo share SDK: the picture of a share message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap bitmap;

    public void b(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
