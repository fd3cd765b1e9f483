/*
 * Each run reads the shared player's position in milliseconds once and moves lrcView to it. One
 * run gives one update; repeating it is up to the caller.
 */
package com.talmeria.activity;

import android.media.MediaPlayer;

/**
 * Moves the lyrics to the player's position.
 */
class TickRunnable implements Runnable {

    final PlayerActivity activity;

    TickRunnable(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void run() {
        MediaPlayer player = TalmeRiaApplication.getInstance().getMediaPlayer();
        // With no player set, the lyrics stay where they are.
        if (player != null) {
            activity.lrcView.updateTime(player.getCurrentPosition());
        }
    }
}
