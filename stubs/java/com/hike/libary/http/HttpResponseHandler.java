// Replacement for the outside library com.hike.libary: the callbacks of a request, run on the main thread.
package com.hike.libary.http;

import org.apache.http.Header;

import java.nio.charset.Charset;

public class HttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        onSuccess(statusCode, headers, body == null ? null : new String(body, Charset.forName("UTF-8")));
    }

    public void onSuccess(int statusCode, Header[] headers, String body) {
        onSuccess(body);
    }

    public void onSuccess(String body) {
    }

    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
    }

    public void onFinish() {
    }
}
