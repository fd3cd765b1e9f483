package com.talmeria.activity;

import com.hike.libary.http.HttpResponseHandler;

import org.apache.http.Header;

/**
 * Every callback only forwards to HttpResponseHandler, so responses get its default handling.
 */
class MainActivityResponseHandler extends HttpResponseHandler {

    final MainActivity activity;

    MainActivityResponseHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        super.onFailure(i, aheader, abyte0, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s) {
        super.onSuccess(i, aheader, s);
    }
}
