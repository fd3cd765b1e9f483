package com.talmeria.activity;

import android.media.MediaPlayer;

import com.talmeria.lrcview.LrcView;

/**
 * A line picked by dragging the lyrics moves the player to its time.
 */
class SeekToListener implements LrcView.OnSeekToListener {

    final PlayerActivity activity;

    SeekToListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void onSeekTo(int ms) {
        MediaPlayer player = TalmeRiaApplication.getInstance().getMediaPlayer();
        if (player != null) {
            player.seekTo(ms);
        }
    }
}
