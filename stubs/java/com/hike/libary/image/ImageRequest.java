// Replacement for the outside library com.hike.libary: an image to show, its cache file, size and source.
package com.hike.libary.image;

import android.graphics.Bitmap;

import java.io.File;

public class ImageRequest {

    final File file;
    int width;
    int height;
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    String url;

    public ImageRequest(File file) {
        this.file = file;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
