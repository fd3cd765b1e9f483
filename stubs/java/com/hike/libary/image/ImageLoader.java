// Replacement for the outside library com.hike.libary: shows the cached file of a request, or downloads it there first.
package com.hike.libary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hike.libary.http.HttpResponseHandler;
import com.hike.libary.net.HttpClient;
import com.hike.libary.util.BitmapUtil;

import org.apache.http.Header;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageLoader {

    public interface Callback {
        void onImageLoaded(ImageView view, Bitmap bitmap);
    }

    private final Context context;
    private final HttpClient httpClient;
    private Callback callback;

    public ImageLoader(Context context, HttpClient httpClient) {
        this.context = context;
        this.httpClient = httpClient;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(final ImageRequest request, final ImageView view) {
        if (request.file.exists()) {
            show(request, view);
            return;
        }
        httpClient.download(context, request.url, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    request.file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(request.file);
                    out.write(body);
                    out.close();
                    show(request, view);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void show(ImageRequest request, ImageView view) {
        Bitmap bitmap = BitmapUtil.decodeFile(context, request.file);
        if (bitmap == null) {
            return;
        }
        if (request.width > 0 && request.height > 0) {
            bitmap = BitmapUtil.scaleBitmap(bitmap, request.width, request.height);
        }
        view.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onImageLoaded(view, bitmap);
        }
    }
}
