// Replacement for the outside library com.hike.libary: GET requests on a worker thread, answered on the main thread.
package com.hike.libary.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hike.libary.http.HttpResponseHandler;
import com.hike.libary.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void sendRequest(Context context, String url, RequestParams params, HttpResponseHandler handler) {
        download(context, params == null ? url : params.appendTo(url), handler);
    }

    public void download(Context context, final String url, final HttpResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, handler);
            }
        }).start();
    }

    private void fetch(String url, final HttpResponseHandler handler) {
        int status = 0;
        Header[] headers = new Header[0];
        byte[] body = null;
        Throwable error = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            status = connection.getResponseCode();
            List<Header> headerList = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headerList.add(new BasicHeader(field.getKey(), value));
                    }
                }
            }
            headers = headerList.toArray(headers);
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? null : readAll(in);
            connection.disconnect();
            if (status >= 300) {
                error = new IOException("HTTP " + status + " for " + url);
            }
        } catch (IOException e) {
            error = e;
        }
        final int statusCode = status;
        final Header[] responseHeaders = headers;
        final byte[] responseBody = body;
        final Throwable failure = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (failure == null) {
                        handler.onSuccess(statusCode, responseHeaders, responseBody);
                    } else {
                        handler.onFailure(statusCode, responseHeaders, responseBody, failure);
                    }
                } finally {
                    handler.onFinish();
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
