package com.talmeria.activity;

import android.os.Handler;
import android.os.Message;

import com.talmeria.player.util.TimeFormatter;

/**
 * Message 20: shows the play position on the seek bar and as the current time.
 */
class PageHandler extends Handler {

    final PlayerActivity activity;

    PageHandler(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 20) {
            activity.progressBar.setProgress(activity.currentPosition);
            activity.currentTimeView.setText(TimeFormatter.format(activity.currentPosition));
        }
    }
}
