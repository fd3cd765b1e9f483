/*
 * Seeks the shared MediaPlayer when the user drags the seek bar; progress is in milliseconds, the
 * unit seekTo expects.
 */
package com.talmeria.activity;

import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * Moving the seek bar by hand moves the player there.
 */
class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {

    final PlayerActivity activity;

    SeekChangeListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MediaPlayer player = TalmeRiaApplication.getInstance().getMediaPlayer();
        // The fromUser check keeps changes made in code, such as PageHandler setting the position,
        // from seeking the player again; a null player is skipped.
        if (fromUser && player != null) {
            player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
