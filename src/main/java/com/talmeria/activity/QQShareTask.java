/*
 * Runs on a worker thread started by ShareTargetClickListener. It builds an ACTION_SEND text
 * intent aimed at one package and starts it on the UI thread. If that app is missing, a toast is
 * shown instead.
 */
package com.talmeria.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Run on a worker thread: builds a text share for QQ from the bundle's title, summary and
 * targetUrl and starts it on the UI thread.
 */
class QQShareTask implements Runnable {

    final AbstractActivity activity;
    final Bundle params;
    final String packageName;

    QQShareTask(AbstractActivity abstractactivity, Bundle params) {
        // The two-argument form targets the QQ package; QzoneShareTask passes its own package
        // name.
        this(abstractactivity, params, "com.tencent.mobileqq");
    }

    QQShareTask(AbstractActivity abstractactivity, Bundle params, String packageName) {
        activity = abstractactivity;
        this.params = params;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits the intent to that single app, so a missing app raises
        // ActivityNotFoundException rather than showing a chooser.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        String url = params.getString("targetUrl");
        // Example: summary "song" with targetUrl "u" gives "song u"; with no targetUrl the text is
        // the summary alone.
        intent.putExtra(Intent.EXTRA_TEXT, url == null ? params.getString("summary") : params.getString("summary") + " " + url);
        // startActivity and the toast both go through the UI thread, since this method runs on the
        // worker.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Long toast shown when no installed app accepts the intent.
                    Toast.makeText(activity, "没有可以分享的应用", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
