/*
 * Applies message 0 by reading the shared player's state into PlayerActivity.playing. It then sets
 * the play button icon and starts or stops the cover rotation to match.
 */
package com.talmeria.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.freshmusic.R;

/**
 * Message 0: sets the play button and the turning cover by the player's state.
 */
class UpdateHandler extends Handler {

    final PlayerActivity activity;

    UpdateHandler(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message is ignored.
        if (msg.what != 0) {
            return;
        }
        MediaPlayer player = TalmeRiaApplication.getInstance().getMediaPlayer();
        // A missing player counts as not playing.
        activity.playing = player != null && player.isPlaying();
        if (activity.playing) {
            // While playing, the button shows the pause icon, and the cover keeps turning through
            // resumeAlbumRotation.
            activity.playButton.setImageResource(R.drawable.desktop_pausebt_b);
            activity.resumeAlbumRotation();
        } else {
            activity.playButton.setImageResource(R.drawable.desktop_playbt_b);
            activity.albumImage.stopRotation();
        }
    }
}
