/*
 * Handles the response to a MainActivity request by passing onFailure, onFinish and the String
 * onSuccess straight to HttpResponseHandler, so the result matches the base class.
 */
package com.talmeria.activity;

import com.hike.libary.http.HttpResponseHandler;

import org.apache.http.Header;

/**
 * All three callbacks forward unchanged to HttpResponseHandler, so this behaves like its base
 * class.
 */
class CropCountResponseHandler extends HttpResponseHandler {

    final MainActivity activity;

    CropCountResponseHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        super.onFailure(statusCode, headers, body, error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Overrides the String-body variant; any other callbacks are left to the base class.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String body) {
        super.onSuccess(statusCode, headers, body);
    }
}
