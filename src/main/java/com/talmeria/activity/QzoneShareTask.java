/*
 * Sends QQShareTask's text share to the com.qzone package, with the same toast when that app is
 * missing.
 */
package com.talmeria.activity;

import android.os.Bundle;

/**
 * QQShareTask's share, sent to Qzone.
 */
class QzoneShareTask extends QQShareTask {

    QzoneShareTask(AbstractActivity abstractactivity, Bundle params) {
        super(abstractactivity, params, "com.qzone");
    }
}
